/*
 * Syncs profiles inside a transaction. It posts a change event for every stored id, then gathers
 * entries for each user handle, maps them through the profiles source and saves them. Each mapped
 * id keeps its change event. A failed id read skips everything after it, and a failed save leaves
 * the result false.
 */
package app.core

import android.database.SQLException
import dralalio.launcher.savesystem.Database

class UserSyncer(
    val profiles: Clock3,
    val database: Database,
    val dispatcher: AppSettings,
    val analytics: Analytics,
    val handleMapper: Repository
) {
    suspend fun syncProfiles(): Boolean {
        var didSync = false
        // didSync is only set inside this block, so the method returns false unless the block has
        // run and both database steps succeeded.
        dispatcher.transaction(9) { transaction ->
            val source = profiles.source()
            val dao = database.storageDao()

            // Post a change event for every stored id
            val storeSuccess = try {
                val ids = dao.allIds()
                for (id in ids) {
                    transaction.post(ChangeEvent(id, 2))
                }
                true
            } catch (e: SQLException) {
                ErrorLogger.log(e)
                false
            }
            if (storeSuccess) {
                val processedEntries = mutableListOf<UserHandleEntry>()
                // Collect the entries of every user profile
                analytics.userHandles().forEach { userHandle ->
                    processedEntries.addAll(handleMapper.loadSince(userHandle))
                }

                // The source is taken once per transaction and reused for every entry, whichever
                // handle it came from.
                val mapped = processedEntries.map { source.map(it) }
                // A shortcut stored before comes back as its stored row, which is not taken out.
                mapped.forEach { transaction.keep(ChangeEvent(it.id, 2)) }
                val courseSuccess = try {
                    dao.saveAll(mapped)
                    true
                } catch (e: SQLException) {
                    ErrorLogger.log(e)
                    false
                }
                if (courseSuccess) didSync = true
            }
        }
        return didSync
    }
}
