/*
 * Turns a root shell command result into a boolean that resumes a waiting coroutine, true only
 * when the exit code is 0.
 */
package dralalio.launcher.lock_screen

import com.topjohnwu.superuser.Shell
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PowerKeyCallback(
    private val onResultHolder: Continuation<Boolean>,
) : Shell.ResultCallback {

    override fun onResult(result: Shell.Result) {
        onResultHolder.resume(
            result.code == 0
        )
    }
}
