package b

// Names the search page is built with whose types land from other branches (the shortcut icon
// loader); they stand for any object until then.
typealias IconLoader = Any
