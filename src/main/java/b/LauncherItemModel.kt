package b

import app.core.DataHost

/** A launcher item as search sees it: the item and its label in search form (see QueryNormalizer). */
class LauncherItemModel(val item: DataHost, val label: String)
