package app.core

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IconPackTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun installedPackIsListedAndItsAppfilterGivesTheAppItsIcon() {
        IconPackFixture.install(context)
        val packs = IconPackRepository(context).loadInstalledIconPacks()
        assertEquals(listOf(IconPackFixture.PACK), packs.map { it.packageName })
        assertEquals("Green Pack", packs[0].label)

        val packContext = context.createPackageContext(IconPackFixture.PACK, 0)
        val provider = IconSetLoader.parse(ChangelogConfig(packContext.resources, IconPackFixture.PACK)) as XmlIconProvider
        // The entry whose key is not a component is kept but never matches an app.
        assertEquals(2, provider.entries.size)
        val key = ComponentKey(IconPackFixture.APP, null)
        assertTrue(provider.getIcon(context, ColorDrawable(0), key, 0) is GradientDrawable)
        assertNull(provider.getIcon(context, ColorDrawable(0), ComponentKey("com.example.other", null), 0))
    }

    @Test
    fun componentKeysParseOnlyInTheirAppfilterForm() {
        assertEquals("com.a/com.a.B", XmlIconProvider.parseComponent("ComponentInfo{com.a/com.a.B}")!!.flattenToString())
        assertEquals("com.a/com.a.B", XmlIconProvider.parseComponent("ComponentInfo{com.a/.B}")!!.flattenToString())
        assertNull(XmlIconProvider.parseComponent("com.a/com.a.B"))
        assertNull(XmlIconProvider.parseComponent("ComponentInfo{com.a}"))
    }
}
