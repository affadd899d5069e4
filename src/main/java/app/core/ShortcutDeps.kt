package app.core

import android.content.Context

/** What an app-options section needs for its link entry: a context, the item store and the item host. */
class ShortcutDeps(
    @JvmField val context: Context,
    @JvmField val itemStore: ItemStore,
    @JvmField val itemHost: LauncherItem.Host,
    @JvmField val payload: DataHost.Payload,
)
