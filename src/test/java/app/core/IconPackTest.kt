/*
 * Covers the icon pack lifecycle without the settings UI: list the installed packs, apply one, and
 * read icons from the provider that IconRegistry then holds. It also checks that low memory drops
 * that provider and that clearing the pack restores the default icons. A second test checks the
 * component string format that XmlIconProvider accepts.
 */
package app.core

import android.content.ComponentCallbacks2
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IconPackTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun installedPackIsListedAppliedAndGivesTheAppItsIconUntilTheDefaultIsBack() {
        IconPackFixture.install(context)
        val koin = GlobalContext.get()
        val packs = koin.get<IconPackRepository>().loadInstalledIconPacks()
        // Dots is listed although only Green Pack was installed, and it comes first, so packs[1]
        // is the fixture pack.
        assertEquals(listOf("Dots", "Green Pack"), packs.map { it.label })

        val manager = koin.get<IconPackManager>()
        manager.setIconPack(packs[1])
        assertEquals("Green Pack", manager.getPackLabel())
        val provider = IconRegistry.getIconProvider() as XmlIconProvider
        // The entry whose key is not a component is kept but never matches an app.
        assertEquals(3, provider.entries.size)
        // A drawable from the pack is returned only for the fixture app's package.
        assertTrue(provider.getIcon(context, ColorDrawable(0), ComponentKey(IconPackFixture.APP, null), 0) is GradientDrawable)
        // Null for an app the pack doesn't cover, rather than a fallback icon.
        assertNull(provider.getIcon(context, ColorDrawable(0), ComponentKey("com.example.other", null), 0))
        // Low memory drops the cached pack; it is read again when next asked for.
        context.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        // Only shows that a different provider instance is returned after the trim.
        assertNotSame(provider, IconRegistry.getIconProvider())

        // Passing null both clears the registry's provider and makes the label read "Default".
        manager.setIconPack(null)
        assertNull(IconRegistry.getIconProvider())
        assertEquals("Default", manager.getPackLabel())
    }

    @Test
    fun componentKeysParseOnlyInTheirAppfilterForm() {
        assertEquals("com.a/com.a.B", XmlIconProvider.parseComponent("ComponentInfo{com.a/com.a.B}")!!.flattenToString())
        // A class starting with "." is prefixed with the package: com.a plus .B gives com.a.B.
        assertEquals("com.a/com.a.B", XmlIconProvider.parseComponent("ComponentInfo{com.a/.B}")!!.flattenToString())
        assertNull(XmlIconProvider.parseComponent("com.a/com.a.B"))
        // Both the ComponentInfo{…} wrapper and a package/class slash are required, otherwise the
        // result is null.
        assertNull(XmlIconProvider.parseComponent("ComponentInfo{com.a}"))
    }
}
