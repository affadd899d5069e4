package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The icon pack app's own icon, the small image of a question about the pack. */
class PackAppIconLoader(val assistant: IconAssistant, val pack: ChangelogConfig, completion: Continuation<*>?) : suspend (Context) -> Drawable? {
    /**
     * The package manager call runs on the IO dispatcher; a pack that is not installed yields null
     * rather than an exception.
     */
    override suspend fun invoke(context: Context): Drawable? = withContext(Dispatchers.IO) {
        try {
            context.packageManager.getApplicationIcon(pack.packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
