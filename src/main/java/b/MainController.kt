package b

/** The search page's name for the drawer that holds its toolbar. */
typealias MainController = DrawerPages
