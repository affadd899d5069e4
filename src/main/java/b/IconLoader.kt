package b

// The search page's icon loader: the items' payload (icon cache, icon packs, icon shape), which the
// container also hands to the items and to the Sesame shortcut items as their icon loader.
typealias IconLoader = app.core.DataHost.Payload
