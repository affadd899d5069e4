package app.core

import dralalio.launcher.notification.MediaTrackerContract

/**
 * The parts the popup list is made with, under the names the popup controller reads them: its
 * config, the notification-dots manager, the row loader and updater, the item factory, the load
 * parameters, the style, the layout helper and the view binder.
 */
class LayoutInfo(
    val position: ListConfig,
    val flags: MediaTrackerContract,
    val label: ListLoader,
    val id: ItemUpdater,
    val isDynamic: ItemFactory,
    val isSuspended: LoadParams,
    val sortKey: Config,
    val canBindView: LayoutHelper,
    val tag: ViewBinder,
)
