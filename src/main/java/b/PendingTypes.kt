package b

// Names the search page is built with whose types land from other branches (the Sesame integration,
// the shortcut icon loader); they stand for any object until then.
typealias SesameBridge = Any
typealias IconLoader = Any
