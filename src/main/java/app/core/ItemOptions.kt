package app.core

import dralalio.launcher.widget.WidgetManager

/**
 * What an item's app-options section ([ShortcutListItem]) is made with, under the names the popup
 * controller reads them: the sheet, the widget manager, the shortcut parts, the menu item factory,
 * the widget session, the section scope, the launch history, the app components, the error
 * handler and the edit-intent factory.
 */
class ItemOptions(
    val position: ItemListSection.Listener,
    val flags: WidgetManager,
    val label: ShortcutDeps,
    val id: MenuItemFactory,
    val isDynamic: Flow,
    val isSuspended: SectionScope,
    val sortKey: LaunchHistory,
    val canBindView: AppComponents?,
    val tag: Bindings,
    val extra: IntentFactory,
)
