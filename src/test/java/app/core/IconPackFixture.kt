/*
 * Builds a small icon-pack APK from test resources with aapt and registers it, together with a
 * launchable app, in Robolectric's package manager. The APK is built at most once per test JVM
 * through a lazy property. Each call to install then registers both packages again for the current
 * test. The pack's package label is the name the icon-pack tests look for in lists and in the
 * applied pack's label.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Installs the test icon pack (src/test/iconpack, built with aapt like the app's own resources) and
 * an app it has an icon for, as Android would have them installed.
 */
object IconPackFixture {
    const val PACK = "com.example.iconpack"
    const val APP = "com.example.clock"

    /**
     * Relative paths resolve against the test working directory; inheritIO sends aapt's output to
     * the test console.
     */
    private val apk: File by lazy {
        val out = File("target/iconpack/pack.apk").absoluteFile
        out.parentFile.mkdirs()
        val rc = ProcessBuilder(
            "aapt", "package", "-f", "-M", "src/test/iconpack/AndroidManifest.xml", "-S", "src/test/iconpack/res",
            "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", out.path,
        ).inheritIO().start().waitFor()
        // A non-zero aapt exit makes the first install throw IllegalStateException, so every test
        // that needs the pack fails at setup.
        check(rc == 0) { "aapt failed" }
        out
    }

    fun install(context: Context) {
        val pm = shadowOf(context.packageManager)
        pm.installPackage(packageOf(PACK, "Green Pack").apply {
            // Both source dirs point at the built APK so resources of the pack can be read from a
            // real file.
            applicationInfo.sourceDir = apk.path
            applicationInfo.publicSourceDir = apk.path
        })
        pm.addActivityIfNotPresent(ComponentName(PACK, "$PACK.Apply"))
        // The pack is marked by an activity with an intent filter for org.adw.launcher.THEMES.
        pm.addIntentFilterForActivity(ComponentName(PACK, "$PACK.Apply"), IntentFilter("org.adw.launcher.THEMES"))
        pm.installPackage(packageOf(APP, "Clock"))
        pm.addActivityIfNotPresent(ComponentName(APP, "$APP.Main"))
        // MAIN plus LAUNCHER makes the clock app a launchable entry.
        pm.addIntentFilterForActivity(ComponentName(APP, "$APP.Main"),
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun packageOf(name: String, label: String) = PackageInfo().apply {
        packageName = name
        // nonLocalizedLabel gives the package its label without any string resource.
        applicationInfo = ApplicationInfo().apply { packageName = name; nonLocalizedLabel = label }
    }
}
