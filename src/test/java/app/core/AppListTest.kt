package app.core

import android.content.pm.PackageInfo
import android.content.pm.ApplicationInfo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class AppListTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var model: LauncherModel

    @Before
    fun setUp() {
        val labels = arrayOf("Clock", "camera", "Maps")
        SearchSuggestionsFetchTest.installApps(context, *labels)
        for (label in labels) {
            Shadows.shadowOf(context.packageManager).installPackage(PackageInfo().apply {
                packageName = "app." + label.lowercase()
                applicationInfo = ApplicationInfo().also { it.packageName = packageName }
            })
        }
        model = ServiceLocator.scope(null).get(null, Key.of(LauncherModel::class.java), null) as LauncherModel
    }

    private fun labels() = model.getSortedItems().map { it.label }

    @Test
    fun resetLoadsTheInstalledAppsInLabelOrder() {
        assertEquals(emptyList<String>(), labels())
        model.reset()
        assertEquals(listOf("camera", "Clock", "Maps"), labels())
        assertEquals(listOf(1, 2, 3), model.getVisibleItems().map { it.ref.id })
    }
}
