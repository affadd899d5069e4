/*
 * Tests the Sesame shortcut integration end to end on the real container. It covers whether Pro
 * has been bought and consent given, the promotion the navigator offers at each step, and the
 * dialogs that turn the feature on and off from a promotion, the settings row and the home card.
 * It also checks the shortcuts served per app. Purchases go through the billing client's test hook
 * followed by a PermissionChecker refresh, after which the offered promotions change.
 */
package app.core

import android.content.ComponentName
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.ui.HomeActivity
import org.robolectric.Robolectric
import dralalio.launcher.dialog.DialogHostActivity
import dralalio.launcher.dialog.DialogManager
import ninja.sesame.lib.bridge.v1.SesameFrontend
import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.ShortcutAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SesameIntegrationTest {
    /** A paid order set here stays with the process's billing client (BillingHolder): the next test starts unpaid. */
    @org.junit.After fun startUnpaid() { app.core.BillingHolder.instance = null }

    /** The device gets the Sesame app (installed and enabled for the user); the application. */
    private fun installSesame() = RuntimeEnvironment.getApplication().also { context ->
        shadowOf(context.getSystemService(LauncherApps::class.java)).addEnabledPackage(Process.myUserHandle(), SesameFrontend.PACKAGE)
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = SesameFrontend.PACKAGE })
    }

    @Test
    fun sesameTurnsOnWithProAndConsentThenOffAndItsShortcutsFollow() {
        val context = installSesame()
        val koin = GlobalContext.get()
        val sesame = koin.get<SesameIntegration>()
        val promotions = koin.get<Navigator>().promotions
        // Before paying, only the Pro promotion is on offer. Once paid and refreshed, it is
        // replaced by the permission prompt, while the feature stays off until the user agrees.
        assertEquals(setOf(PromotionType.SESAME_PRO_PROMOTION), promotions.keys)
        (koin.get<ViewHost>() as PurchaseManager).billing.setPaidForTest("GPA.1")
        koin.get<PermissionChecker>().refresh()
        assertEquals(setOf(PromotionType.SESAME_PERMISSION_PROMPT), promotions.keys)
        assertFalse(sesame.isEnabled)

        // The dialog host activity observes the dialog manager, so the promotion's click opens its
        // dialog there, and idle lets it appear.
        val host = DialogHostActivity.start()
        koin.get<DialogManager>().observeDialogs(host)
        // The promotion's click handler is called directly, with null for both arguments.
        promotions.values.single().onClick.invoke(null, null)
        host.idle()
        host.click(R.id.dialog_positive_button)
        // Agreeing enables the integration and leaves no promotion at all.
        assertTrue(sesame.isEnabled)
        assertTrue(promotions.isEmpty())
        // Shortcut s1 is added for com.example.mail and is then served for that package's
        // component, read by its label Ann.
        SesameFrontend.addShortcut(SesameShortcut("s1", "contact", "Ann", "com.example.mail", "com.example.mail/com.example.mail.Main",
            null, listOf(ShortcutAction("sms", Intent("android.intent.action.SENDTO")))))
        val app = ComponentName("com.example.mail", "com.example.mail.Main")
        assertEquals(listOf("Ann"), sesame.getShortcutsFor(app).map { it.label })
        // After a Mail app (package app.mail) is installed and the model reset, Dee, added for it,
        // is the only entry getAllShortcuts lists.
        SearchSuggestionsFetchTest.installAppPackages(context, "Mail")
        koin.get<LauncherModel>().reset()
        SesameFrontend.addShortcut(SesameShortcut("s2", "contact", "Dee", "app.mail", "app.mail/app.mail.Main", null, emptyList()))
        assertEquals(listOf("Dee"), sesame.getAllShortcuts().map { it.label })

        // Turning off is not immediate: setEnabled returns false, and the dialog must be answered,
        // here with the negative button. After that the integration is off and no shortcuts are
        // served for the app.
        assertFalse(sesame.setEnabled(false))
        host.idle()
        host.click(R.id.dialog_negative_button)
        assertFalse(sesame.isEnabled)
        assertTrue(sesame.getShortcutsFor(app).isEmpty())
    }

    @Test
    fun theSettingsRowTurnsSesameOnAndOffThroughItsDialog() {
        val context = installSesame()
        val koin = GlobalContext.get()
        val sesame = koin.get<SesameIntegration>()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        fun row(button: Int) {
            // Laying the list out gives it child rows to search by title. Each call opens the
            // row's dialog, checks its title and taps one button.
            settings.list.measure(0, 0); settings.list.layout(0, 0, 480, 4000)
            (0 until settings.list.childCount).map { settings.list.getChildAt(it) }.first { it.findViewById<TextView>(android.R.id.title).text == "Sesame integration" }.performClick()
            shadowOf(settings.mainLooper).idle()
            assertEquals("Sesame integration", settings.findViewById<TextView>(R.id.dialog_title).text.trim().toString())
            settings.findViewById<TextView>(button).performClick()
            shadowOf(settings.mainLooper).idle()
        }
        // Without Pro: Keep disabled dismisses the Pro promotion.
        row(R.id.dialog_negative_button)
        assertTrue(koin.get<Navigator>().promotions.isEmpty())
        (koin.get<ViewHost>() as PurchaseManager).billing.setPaidForTest("GPA.1")
        // Once paid and refreshed, the same row's positive button turns the feature on and its
        // negative button turns it off again.
        koin.get<PermissionChecker>().refresh()
        row(R.id.dialog_positive_button)
        assertTrue(sesame.isEnabled)
        row(R.id.dialog_negative_button)
        assertFalse(sesame.isEnabled)
    }

    @Test
    fun withoutProTheHomePageShowsTheSesameCardWhoseMoreOpensTheDialogAndKeepDisabledTakesItAway() {
        val context = installSesame()
        // Each build idles the main looper after setup, so the home card's content is in place
        // before it is read.
        fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().also { shadowOf(Looper.getMainLooper()).idle() }
        val home = home()
        val activity = home.get()
        // Without Pro, the home card carries the Pro promotion's title, and its button reads More.
        assertEquals(context.getString(R.string.sesame_pro_promotion_title), activity.findViewById<TextView>(R.id.tutorial_text).text.toString())
        val more = activity.findViewById<TextView>(R.id.tutorial_dismiss)
        assertEquals(context.getString(R.string.button_more), more.text.toString())
        more.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Sesame integration", activity.findViewById<TextView>(R.id.dialog_title).text.trim().toString())
        activity.findViewById<View>(R.id.dialog_negative_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Keeping it disabled takes the card's views off the home page.
        assertNull(activity.findViewById<View>(R.id.tutorial_text))
        // Dismissed for good: a restarted home activity (in a restarted container) shows no card.
        home.pause().stop().destroy()
        GlobalContext.stopKoin()
        (context as dralalio.launcher.LauncherApp).onCreate()
        assertNull(home().get().findViewById<View>(R.id.tutorial_text))
    }

    @Test
    fun sesameItemsKeepTheirIdUntilTheIconShapeChangesAndNeedAnId() {
        val koin = GlobalContext.get()
        val sesame = koin.get<SesameIntegration>()
        val shortcut = SesameShortcut("b1", "contact", "Bo", "com.example.mail", null, null, emptyList())
        val first = sesame.toEntry(shortcut)!!
        // The same shortcut maps to the same entry object, while one with a null id gets no entry.
        assertSame(first, sesame.toEntry(shortcut))
        assertNull(sesame.toEntry(SesameShortcut(null, "contact", "Cy", "com.example.mail", null, null, emptyList())))
        // commit writes the icon shape path synchronously, so the next toEntry sees the new shape
        // and builds an entry with a new component key.
        koin.get<android.content.SharedPreferences>().edit().putString("dralalio.launcher.key.ADAPTIVE_ICON_SHAPE_PATH", "M0 0").commit()
        assertNotEquals(first.componentKey, sesame.toEntry(shortcut)!!.componentKey)
    }
}
