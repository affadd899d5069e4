/*
 * Walks the Pro purchase flow as a user does. pressGetPro shows a dialog on DialogHostActivity
 * with a feature toggle for FEATURE_PREVIEW and presses its positive button; if that starts an
 * activity, it builds PurchaseProActivity from the started intent. Tests then read and click the
 * plan sheet's buttons and header links, and check the toasts, the started intents and
 * manager.isPro. Config defaults are written into LocalConfigStore before the screen is opened, so
 * the sheet and rows built during setup see them. The PurchaseManager is whatever Koin's
 * GlobalContext has registered as ViewHost.
 */
package dralalio.launcher.purchase.ui

import android.content.Intent
import android.graphics.RectF
import android.preference.PreferenceManager
import android.text.Spanned
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ConfigStore
import com.google.android.material.shape.MaterialShapeDrawable
import app.core.FeatureFlag
import app.core.LinkClickSpan
import app.core.LocalConfigStore
import app.core.PurchaseManager
import app.core.ViewHost
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogHostActivity
import dralalio.launcher.stubserver.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProScreenTest {
    /** A paid order set here stays with the process's billing client (BillingHolder): the next test starts unpaid. */
    @org.junit.After fun startUnpaid() { app.core.BillingHolder.instance = null }

    /**
     * A getter, not a stored value: each access looks the ViewHost up again and casts it, and the
     * cast throws if the registered ViewHost is not a PurchaseManager.
     */
    private val manager get() = GlobalContext.get().get<ViewHost>() as PurchaseManager

    /** Presses "Get Pro" in a Pro feature's dialog, as the user does; the started screen, or null. */
    private fun pressGetPro(): PurchaseProActivity? {
        val host = DialogHostActivity.start()
        host.dialogs.launchDialog(null) {
            setTitleText("Preview")
            // The toggle's button data comes from the same manager the tests query later. Once the
            // restore test has made it Pro, pressing the button starts nothing.
            setFeatureToggle(manager, manager.buildButtonData(false, FeatureFlag.FEATURE_PREVIEW), false, false, {}, {})
        }
        host.idle()
        host.click(R.id.dialog_positive_button)
        // nextStartedActivity removes the intent it returns. Null means the press started no
        // activity, which is how a Pro user's press shows up.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        // setup runs create, start, postCreate, resume and visible, so the plan sheet is already
        // showing when the screen is returned.
        return Robolectric.buildActivity(PurchaseProActivity::class.java, intent).setup().get()
    }

    private fun clickLink(screen: PurchaseProActivity, label: String) {
        val header = screen.planSheet.headerTextView.text as Spanned
        // Finds the link whose spanned text equals label exactly and calls its onClick directly
        // instead of dispatching a touch. first throws NoSuchElementException when no link has
        // that label, and idling afterwards runs whatever the click posted.
        header.getSpans(0, header.length, LinkClickSpan::class.java)
            .first { header.subSequence(header.getSpanStart(it), header.getSpanEnd(it)).toString() == label }
            .onClick(screen.planSheet.headerTextView)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun getProOpensThePlansAndAPurchaseIsAnsweredUnpaid() {
        val screen = pressGetPro()!!
        val sheet = screen.planSheet
        assertTrue(sheet.dialog.isShowing)
        // The sheet root must be a SheetView with a MaterialShapeDrawable background.
        // getCornerSize is given an empty RectF, so the check passes only for a corner size that
        // does not depend on bounds.
        val corners = ((sheet.rootView as SheetView).background as MaterialShapeDrawable).shapeAppearanceModel
        assertEquals(sheet.viewContext.resources.getDimension(R.dimen.corner_radius_large), corners.topLeftCornerSize.getCornerSize(RectF()), 0f)
        // Each button shows two lines, the plan name and then its price. The asterisk on the trial
        // and monthly plans points to the renewal note that the header must contain.
        assertEquals("7 days free\nFree trial, then €29.99 per year • Save 49%*", sheet.primaryButton.text.toString())
        assertEquals("Subscribe\n€4.99 per month*", sheet.secondaryButton.text.toString())
        assertEquals("Lifetime\n€79.99 once", sheet.tertiaryButton.text.toString())
        val header = sheet.headerTextView.text.toString()
        assertTrue(header, header.contains("* Renews automatically • Cancel anytime\nCancel during the free trial"))
        assertTrue(header, header.endsWith("Help • Restore membership • Terms of service"))
        clickLink(screen, "Terms of service")
        // The terms link opens its page through a started view intent, whose data is checked.
        assertEquals("https://app.example/tos", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)

        // With no paid order on the billing client, a purchase ends in a failure toast, Pro stays
        // off and the sheet stays open for another choice.
        sheet.primaryButton.performClick()
        assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast())
        assertFalse(manager.isPro)
        assertTrue(sheet.dialog.isShowing)
    }

    @Test
    fun restoreFindsOnlyAPaidMembershipAndThenGetProNoLongerOpensTheScreen() {
        val screen = pressGetPro()!!
        // The first restore finds nothing. setPaidForTest then records an order on the billing
        // client, so the second restore grants Pro and closes the sheet.
        clickLink(screen, "Restore membership")
        assertEquals("No membership found.", ShadowToast.getTextOfLatestToast())
        manager.billing.setPaidForTest("GPA.2")
        clickLink(screen, "Restore membership")
        assertEquals("Your membership is restored.", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.planSheet.dialog.isShowing)
        // With Pro active, the Get Pro button starts no activity, so pressGetPro returns null.
        assertNull(pressGetPro())
    }

    @Test
    fun subscriptionOnlyModeHidesLifetimeUntilAllPlansAreAskedFor() {
        (GlobalContext.get().get<ConfigStore>() as LocalConfigStore).defaults["only_show_sub_plan"] = "true"
        // With only_show_sub_plan set, the lifetime button stays hidden until the View all plans
        // link is clicked, after which the header offers Go back.
        val screen = pressGetPro()!!
        assertFalse(screen.planSheet.tertiaryButton.isShown)
        clickLink(screen, "View all plans")
        assertTrue(screen.planSheet.tertiaryButton.isShown)
        assertTrue(screen.planSheet.headerTextView.text.toString().contains("Go back"))
    }

    /** The next activity started within a few seconds (backend answers arrive off the main thread). */
    private fun awaitStarted(): Intent? {
        // Up to 100 rounds, 30 ms apart, so about 3 s of real time. Each round idles the main
        // looper so results posted back from background threads are handled; returns null if
        // nothing started.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(30)
        }
        return null
    }

    @Test
    fun externalCheckoutOpensTheBackendsCheckoutPageOrSaysItFailed() {
        (GlobalContext.get().get<ConfigStore>() as LocalConfigStore).defaults["purchase_external_checkout"] = "true"
        // With purchase_external_checkout on, the secondary (monthly) button is expected to open a
        // checkout page in a view intent.
        val sheet = pressGetPro()!!.planSheet
        sheet.secondaryButton.performClick()
        // Before backend_base_url is stored, no page opens within the whole wait, and a failure
        // toast is shown instead.
        assertNull(awaitStarted())
        assertEquals("The checkout could not be opened.", ShadowToast.getTextOfLatestToast())

        // use closes the server when the block ends. commit writes the preference synchronously,
        // so the click that follows already reads the server's base URL.
        BackendServer().use { server ->
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("backend_base_url", server.baseUrl()).commit()
            sheet.secondaryButton.performClick()
            val page = awaitStarted()!!
            assertEquals(Intent.ACTION_VIEW, page.action)
            // Expected form: the base URL, then checkout/, then 36 characters of hex digits and
            // dashes (the length of a UUID's text form), then the monthly license, matching the
            // secondary button's plan.
            assertTrue(page.dataString!!, page.dataString!!.matches(Regex(Regex.escape(server.baseUrl()) + "checkout/[-0-9a-f]{36}\\?license=monthly")))
        }
        // Opening an external checkout page does not by itself make the user Pro.
        assertFalse(manager.isPro)
    }

    /** The Pro screen's rows under the plan sheet, as text. */
    private fun rows(screen: PurchaseProActivity): List<TextView> {
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Measured and laid out by hand at 480 x 6000 px so the adapter's rows are bound as
        // children. Only rows that fit that height are returned, and a child that is not a
        // TextView makes the cast throw.
        list.measure(0, 0)
        list.layout(0, 0, 480, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }
    }

    @Test
    fun theProScreenShowsWhatProOffersAndItsButtonsOpenTheirPages() {
        val screen = pressGetPro()!!
        val rows = rows(screen)
        assertEquals(listOf("Pro is not active. Choose a plan to unlock it.", "• Calendar and weather at a glance", "• Widgets in pop-ups",
            "• Support the development", "Coming soon", "• Fewer distractions", "Learn more", "All features", "Announcement"), rows.map { it.text.toString() })
        // The last row, Announcement, must open its page in a view intent.
        rows.last().performClick()
        assertEquals("https://blog.example/announcement", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    @Test
    fun remoteConfigAddsBenefitCardsReviewsAndQuestionsAndTheDisclaimerLinkOpensTheReviews() {
        (GlobalContext.get().get<ConfigStore>() as LocalConfigStore).defaults.putAll(mapOf("purchase_screen_bullet_point_look" to "2",
            "purchase_screen_show_reviews" to "true", "purchase_screen_show_faq" to "true", "purchase_screen_show_help_in_sheet" to "false"))
        // Bullet look 2 turns the first benefit row into a card with a title line and a text line.
        // The reviews and FAQ flags add a Questions row and end the list with Common questions.
        val rows = rows(pressGetPro()!!)
        val texts = rows.map { it.text.toString() }
        assertEquals("Plan your day\nYour events and the weather on the home screen.", texts[1])
        assertFalse(texts.any { it.startsWith("Satisfaction guarantee") })
        assertTrue(texts.contains("Questions"))
        assertEquals("Common questions", texts.last())
        val disclaimer = rows.first { it.text.startsWith("Reviews are shortened") }.text as Spanned
        // single() requires exactly one link in the reviews disclaimer. Clicking it opens the
        // store page for the launcher's package.
        disclaimer.getSpans(0, disclaimer.length, LinkClickSpan::class.java).single().onClick(rows[0])
        assertEquals("https://play.google.com/store/apps/details?id=dralalio.launcher",
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }
}
