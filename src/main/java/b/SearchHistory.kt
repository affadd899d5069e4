package b

/** The search page is given it, but keeps no past queries in it. */
class SearchHistory
