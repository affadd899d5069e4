package app.core

import android.content.Context
import android.content.SharedPreferences
import dralalio.launcher.savesystem.Database
import org.koin.core.context.GlobalContext

/** The icon assistant's view of the applied pack: what a run of [IconAssignmentJob] works with, and its caches. */
class IconAssistantMonitor(val context: Context, val manager: IconPackManager) {
    /** What [IconAssignmentJob] is made with, in its order. */
    class Dependencies(
        val taskRunner: Action2,
        val database: Database,
        val iconCache: AppComponents,
        val settings: Analytics,
        val appRepository: AppSettings,
        val shortcutRepository: Repository,
        val notifications: Clock3,
        val scheduler: IconPackSource,
        val iconAssistant: IconAssistantMatcher,
    )

    /**
     * This is a getter: every read resolves from koin and makes new objects, so a caller should
     * read it once per use.
     */
    val dependencies: Dependencies
        get() {
            val koin = GlobalContext.get()
            val database = koin.get<Database>()
            val components = AppComponents(context, koin.get<SettingsStore>(), PreferenceStore(), null, null, null, null, null, null)
            // The manager serves both as the job's IconPackSource and as the matcher's, so both
            // see the same applied pack.
            return Dependencies(Action2(), database, components, Analytics(context), koin.get(), koin.get(), Clock3(Mapper()),
                manager, IconAssistantMatcher(database, manager))
        }

    /** Forgets what was read of the pack (it is no longer installed). */
    fun reset() = manager.clearCaches()
}

/** What the pack status dialog is made with. */
class IconPackDialogDependencies(
    val database: Database,
    val iconCache: IconPackManager,
    val appRepository: IconPackRepository,
    val settings: SharedPreferences,
    val billing: ViewHost,
    val analytics: AnalyticsTracker,
)

/** What the manual replacement screen is made with. */
class ReplacementDependencies(
    val appRepository: IconAssistant,
    val iconCache: IconPackManager,
    val iconPackRepository: IconPackRepository,
    val workspace: PackageIdentifier,
)

/** A container key the icon-pack screens are handed; no member of it is used. */
class Archive
