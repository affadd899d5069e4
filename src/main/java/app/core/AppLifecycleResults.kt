package app.core

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The home activity that can start a resolution for a result. */
fun AppLifecycle.awaitResolution(): WeakReference<Activity> = WeakReference(activity)

/** Suspends until the home activity hands on the result for [requestCode]; null when it was cancelled. */
suspend fun AppLifecycle.awaitActivityResult(requestCode: Int): ActivityResult? = suspendCancellableCoroutine { continuation ->
    pendingResults[requestCode] = { resultCode, data ->
        continuation.resume(if (resultCode == Activity.RESULT_CANCELED) null else ActivityResult(resultCode, data ?: Intent()))
    }
}
