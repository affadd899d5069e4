package b

/** A web search: the text searched and the address that searches it. */
class WebSuggestion(val text: String, val url: String)
