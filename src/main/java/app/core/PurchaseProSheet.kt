/*
 * Builds and runs the "go Pro" purchase sheet: it assembles a list of adapter rows from
 * configuration flags, shows them in a RecyclerView, and plays the sheet's entrance animations.
 * Construction registers the sheet as a listener on the activity's sheet host, builds every row in
 * a fixed order (price, quotes, benefits, reviews, FAQ, learn-more buttons), hands them to the
 * adapter, and then applies the host's initial state. Later state updates may append one extra
 * benefit row about regional pricing. animateEntrance unregisters the listener before awaiting the
 * rubber-band animator, so no state updates reach the sheet after that point. playLayoutAnimation
 * suspends until the RecyclerView's layout animation reports its end.
 */
package app.core

import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.purchase.ui.PurchaseProActivity
import dralalio.launcher.ui.MotionLayoutRubberBandChild
import dralalio.launcher.ui.RubberBandLayout
import dralalio.launcher.util.SwitchCaseException
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay

/**
 * The sheet is also a SheetContract.Callbacks, so the sheet host's listener list can deliver state
 * updates and events to it. The isPro flag turns off both the price row and the regional-pricing
 * row.
 */
class PurchaseProSheet(
    activity: PurchaseProActivity,
    val isPro: Boolean,
    services: TripleServiceImpl,
    val analytics: AnalyticsTracker
) : PurchaseSheetBase(
    activity,
    R.layout.purchase_activity_locked
), SheetContract.Callbacks {

    /**
     * Receives the entrance animator and is handed to the motion layout as its rubber-band partner
     * at the end of init.
     */
    val rubberBandLayout: RubberBandLayout = rootView.findViewById(R.id.rubber_band_layout)
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)

    /**
     * Row-building helpers come from here, such as avatars, star icons, link handling and colors.
     * Several rows and click actions keep a reference to it.
     */
    val itemFactory = PurchaseItemFactory(isPro, activity, services.dataSource, services.viewHost, services.stringResolver, services.notifier)
    /**
     * The adapter's rows collection is filled once in init and is only appended to afterwards, by
     * onStateUpdate.
     */
    val adapter = PurchaseAdapter(activity, scope)
    /**
     * Holds the RecyclerView's bottom padding from before any inset is added. applyBottomPadding
     * adds to this saved value instead of the current padding, so repeated calls do not stack.
     */
    var savedPaddingBottom = 0

    init {
        // Registering first lets the host deliver updates while the sheet is open. The
        // registration is undone in animateEntrance.
        activity.sheetHost.listeners.add(this)

        // Pro users get no status at all, so they never see a price row.
        val purchaseStatus = if (!isPro) services.viewHost.status else null
        // Wraps the status through the PriceItem constructor reference. The result is null when
        // the status is null, and the price row is then left out.
        val priceItem = purchaseStatus?.let(PurchaseAdapter::PriceItem)

        // The "== true" comparison treats a missing flag (null) the same as false, so no quotes
        // row is built. The other "== true" flag checks in this file follow the same rule.
        val quotesItem = if (services.dataSource.configStore.getFlag("purchase_screen_show_quotations") == true) {
            PurchaseAdapter.QuotesItem(
                activity,
                listOf(
                    PurchaseAdapter.QuoteItem(
                        R.string.quote_author_name_joe_fedewa,
                        R.string.quote_author_job_joe_fedewa,
                        R.string.quote_text_joe_fedewa,
                        R.drawable.quote_author_joe_fedewa
                    ),
                    PurchaseAdapter.QuoteItem(
                        R.string.quote_author_name_joe_maring,
                        R.string.quote_author_job_joe_maring,
                        R.string.quote_text_joe_maring,
                        R.drawable.quote_author_joe_maring
                    ),
                    PurchaseAdapter.QuoteItem(
                        R.string.quote_author_name_jr_raphael,
                        R.string.quote_author_job_jr_raphael,
                        R.string.quote_text_jr_raphael,
                        R.drawable.quote_author_jr_raphael
                    ),
                    PurchaseAdapter.QuoteItem(
                        R.string.quote_author_name_lewis_hilsenteger,
                        R.string.quote_author_job_lewis_hilsenteger,
                        R.string.quote_text_lewis_hilsenteger,
                        R.drawable.quote_author_lewis_hilsenteger
                    ),
                    PurchaseAdapter.QuoteItem(
                        R.string.quote_author_name_marton_barcza,
                        R.string.quote_author_job_marton_barcza,
                        R.string.quote_text_marton_barcza,
                        R.drawable.quote_author_marton_barcza
                    ),
                    PurchaseAdapter.QuoteItem(
                        R.string.quote_author_name_ryne_hager,
                        R.string.quote_author_job_ryne_hager,
                        R.string.quote_text_ryne_hager,
                        R.drawable.quote_author_ryne_hager
                    ),
                    PurchaseAdapter.QuoteItem(
                        R.string.quote_author_name_michael_fisher,
                        R.string.quote_author_job_michael_fisher,
                        R.string.quote_text_michael_fisher,
                        R.drawable.quote_author_michael_fisher
                    )
                )
            )
        } else {
            null
        }

        // The palette of 5 colors is the receiver of run, which gives colorAt to
        // createBenefitItem. with(itemFactory) adds the factory as a second receiver.
        val benefits = PaletteFactory(5).run {
            with(itemFactory) {
                // Returns null when condition is false so that filterNotNull can drop the row.
                // Only the satisfaction-guarantee rows pass a condition other than the default
                // true.
                fun createBenefitItem(index: Int, paletteIndex: Int, drawableResId: Int, titleResId: Int, summaryResId: Int, condition: Boolean = true): PurchaseAdapter.BenefitItem? {
                    return if (condition) {
                        // paletteIndex chooses the icon tint separately from the row index. For
                        // example, in look 1 the row with index 4 uses palette color 3, because
                        // the header at index 3 takes no color, so the icon colors stay
                        // consecutive.
                        PurchaseAdapter.BenefitItem(
                            activity,
                            index,
                            TintedDrawable(activity, drawableResId, colorAt(activity, paletteIndex)),
                            titleResId,
                            summaryResId,
                        )
                    } else {
                        null
                    }
                }

                // Config value selecting the benefit layout. A missing value falls back to 0,
                // which gives plain text list rows.
                when (services.dataSource.configStore.getInt("purchase_screen_bullet_point_look") ?: 0) {
                    0 -> {
                        // Look 0 builds plain ListItem text rows with no icons, and it never shows
                        // the satisfaction guarantee.
                        listOf(
                            PurchaseAdapter.ListItem(
                                0,
                                activity.getString(R.string.purchase_pro_benefit_calendar_and_weather),
                                1
                            ),
                            PurchaseAdapter.ListItem(
                                1,
                                activity.getString(R.string.pop_up_pro_benefit_widgets_title),
                                1
                            ),
                            PurchaseAdapter.ListItem(
                                2,
                                activity.getString(R.string.purchase_pro_benefit_support_development),
                                1
                            ),
                            PurchaseAdapter.HeaderItem(
                                3,
                                3,
                                activity.getString(R.string.purchase_pro_upcoming_title)
                            ),
                            PurchaseAdapter.ListItem(
                                4,
                                activity.getString(R.string.purchase_pro_upcoming_less_distractions),
                                3
                            )
                        )
                    }
                    1 -> {
                        // Look 1 uses icon rows with titles only, passing 0 as the summary
                        // resource id, plus an upcoming-features header. The optional guarantee
                        // row is removed by filterNotNull when its flag is not true.
                        listOf(
                            createBenefitItem(
                                0,
                                0,
                                R.drawable.ic_calendar_24dp,
                                R.string.purchase_pro_benefit_calendar_and_weather,
                                0
                            ),
                            createBenefitItem(
                                1,
                                1,
                                R.drawable.ic_widget_24dp,
                                R.string.pop_up_pro_benefit_widgets_title,
                                0
                            ),
                            createBenefitItem(
                                2,
                                2,
                                R.drawable.ic_heart,
                                R.string.purchase_pro_benefit_support_development,
                                0
                            ),
                            PurchaseAdapter.HeaderItem(
                                3,
                                3,
                                activity.getString(R.string.purchase_pro_upcoming_title)
                            ),
                            createBenefitItem(
                                4,
                                3,
                                R.drawable.ic_lotus,
                                R.string.purchase_pro_upcoming_less_distractions,
                                0
                            ),
                            createBenefitItem(
                                5,
                                4,
                                R.drawable.ic_sentiment_satisfied_24dp,
                                R.string.purchase_satisfaction_guarantee_title,
                                R.string.purchase_satisfaction_guarantee_summary,
                                condition = services.dataSource.configStore.getFlag("purchase_screen_show_satisfaction_guarantee") == true
                            )
                        ).filterNotNull()
                    }
                    2 -> {
                        // Look 2 uses icon rows that each have a title and a summary, with no
                        // header. The guarantee row is again optional.
                        listOf(
                            createBenefitItem(
                                0,
                                0,
                                R.drawable.ic_calendar_24dp,
                                R.string.purchase_pro_benefit_plan_your_day_title,
                                R.string.purchase_pro_benefit_plan_your_day_summary
                            ),
                            createBenefitItem(
                                1,
                                1,
                                R.drawable.ic_brush,
                                R.string.purchase_pro_benefit_customization_title,
                                R.string.purchase_pro_benefit_customization_summary
                            ),
                            createBenefitItem(
                                2,
                                2,
                                R.drawable.ic_pop_up,
                                R.string.purchase_pro_benefit_organized_title,
                                R.string.purchase_pro_benefit_organized_summary
                            ),
                            createBenefitItem(
                                3,
                                3,
                                R.drawable.ic_heart,
                                R.string.purchase_pro_benefit_support_development,
                                R.string.purchase_pro_benefit_support_development_summary
                            ),
                            createBenefitItem(
                                4,
                                4,
                                R.drawable.ic_sentiment_satisfied_24dp,
                                R.string.purchase_satisfaction_guarantee_title,
                                R.string.purchase_satisfaction_guarantee_summary,
                                condition = services.dataSource.configStore.getFlag("purchase_screen_show_satisfaction_guarantee") == true
                            )
                        ).filterNotNull()
                    }
                    else -> {
                        // Any configured value other than 0, 1 or 2 throws here, during
                        // construction of the sheet.
                        throw SwitchCaseException(services.dataSource.configStore.getInt("purchase_screen_bullet_point_look") ?: 0)
                    }
                }
            }
        }

        // Row order on screen follows the order of these additions: price, quotes, benefits,
        // reviews, FAQ, then the learn-more buttons.
        val items = mutableListOf<PurchaseAdapter.Row>()
        if (priceItem != null) {
            items.add(priceItem)
        }
        if (quotesItem != null) {
            items.add(quotesItem)
        }
        items.addAll(benefits)

        // The review block is the header, five reviews and an italic disclaimer, or no rows at all
        // when the flag is not true.
        val reviews: List<PurchaseAdapter.Row> = if (services.dataSource.configStore.getFlag("purchase_screen_show_reviews") == true) {
            buildList {
                // A new palette of the same size is built here, so review i uses the same color i
                // as the benefit icons.
                val paletteFactory = PaletteFactory(5)
                val avatarBackground0 = paletteFactory.colorAt(activity, 0)
                val avatarBackground1 = paletteFactory.colorAt(activity, 1)
                val avatarBackground2 = paletteFactory.colorAt(activity, 2)
                val avatarBackground3 = paletteFactory.colorAt(activity, 3)
                val avatarBackground4 = paletteFactory.colorAt(activity, 4)

                // The header comes first in this section, and the reviews that follow are numbered
                // 1 to 5.
                add(
                    PurchaseAdapter.HeaderItem(
                        4,
                        0,
                        activity.getString(R.string.purchase_pro_review_header)
                    )
                )

                // The review's avatar and its filled and outlined star icons all use the same
                // palette color, so each review is tinted as one unit. The rating comes from an
                // integer resource.
                add(
                    PurchaseAdapter.ReviewItem(
                        1,
                        activity.getString(R.string.review_author_0),
                        activity.getString(R.string.review_text_0),
                        itemFactory.avatar(
                            activity.getString(R.string.review_author_0),
                            avatarBackground0
                        ),
                        activity.resources.getInteger(R.integer.review_rating_0),
                        itemFactory.starIcon(R.drawable.ic_star_round_fill, avatarBackground0.argb),
                        itemFactory.starIcon(R.drawable.ic_star_round_outline, avatarBackground0.argb)
                    )
                )

                add(
                    PurchaseAdapter.ReviewItem(
                        2,
                        activity.getString(R.string.review_author_1),
                        activity.getString(R.string.review_text_1),
                        itemFactory.avatar(activity.getString(R.string.review_author_1), avatarBackground1),
                        activity.resources.getInteger(R.integer.review_rating_1),
                        itemFactory.starIcon(R.drawable.ic_star_round_fill, avatarBackground1.argb),
                        itemFactory.starIcon(R.drawable.ic_star_round_outline, avatarBackground1.argb)
                    )
                )

                add(
                    PurchaseAdapter.ReviewItem(
                        3,
                        activity.getString(R.string.review_author_2),
                        activity.getString(R.string.review_text_2),
                        itemFactory.avatar(activity.getString(R.string.review_author_2), avatarBackground2),
                        activity.resources.getInteger(R.integer.review_rating_2),
                        itemFactory.starIcon(R.drawable.ic_star_round_fill, avatarBackground2.argb),
                        itemFactory.starIcon(R.drawable.ic_star_round_outline, avatarBackground2.argb)
                    )
                )

                add(
                    PurchaseAdapter.ReviewItem(
                        4,
                        activity.getString(R.string.review_author_3),
                        activity.getString(R.string.review_text_3),
                        itemFactory.avatar(activity.getString(R.string.review_author_3), avatarBackground3),
                        activity.resources.getInteger(R.integer.review_rating_3),
                        itemFactory.starIcon(R.drawable.ic_star_round_fill, avatarBackground3.argb),
                        itemFactory.starIcon(R.drawable.ic_star_round_outline, avatarBackground3.argb)
                    )
                )

                add(
                    PurchaseAdapter.ReviewItem(
                        5,
                        activity.getString(R.string.review_author_4),
                        activity.getString(R.string.review_text_4),
                        itemFactory.avatar(activity.getString(R.string.review_author_4), avatarBackground4),
                        activity.resources.getInteger(R.integer.review_rating_4),
                        itemFactory.starIcon(R.drawable.ic_star_round_fill, avatarBackground4.argb),
                        itemFactory.starIcon(R.drawable.ic_star_round_outline, avatarBackground4.argb)
                    )
                )

                // The disclaimer row closes the review section and gets a LinkOpener built on the
                // item factory for its link handling.
                add(
                    PurchaseAdapter.DisclaimerItem(
                        SpannableStringBuilder().apply {
                            // Appending with a span applies the italic StyleSpan across exactly
                            // the appended disclaimer text.
                            append(
                                activity.getString(R.string.purchase_pro_review_disclaimer),
                                StyleSpan(Typeface.ITALIC),
                                0
                            )
                        },
                        LinkOpener(itemFactory)
                    )
                )
            }
        } else {
            emptyList()
        }

        items.addAll(reviews)

        // The FAQ section is a header plus three question rows, or nothing when the flag is not
        // true.
        items.addAll(
            if (services.dataSource.configStore.getFlag("purchase_screen_show_faq") == true) {
                listOf(
                    PurchaseAdapter.HeaderItem(
                        5,
                        0,
                        activity.getString(R.string.pro_faq_header)
                    ),
                    PurchaseAdapter.FaqItem(
                        1,
                        activity.getString(R.string.pro_faq_purchase_failed_question),
                        activity.getString(R.string.pro_faq_purchase_failed_answer),
                        "https://support.google.com/googleplay/answer/1267137",
                        activity.getString(R.string.pro_faq_purchase_failed_action)
                    ),
                    PurchaseAdapter.FaqItem(
                        2,
                        activity.getString(R.string.pro_faq_pro_expensive_question),
                        activity.getString(R.string.pro_faq_pro_expensive_answer),
                        "https://help.app.example/article/104-price-of-pro"
                    ),
                    PurchaseAdapter.FaqItem(
                        3,
                        activity.getString(R.string.pro_faq_more_questions_question),
                        activity.getString(R.string.pro_faq_more_questions_answer),
                        "https://help.app.example",
                        activity.getString(R.string.pro_faq_more_questions_action)
                    )
                )
            } else {
                emptyList()
            }
        )

        // The learn-more header and the two buttons are always added. A third button is added
        // depending on the help flag.
        items += listOf(
            PurchaseAdapter.HeaderItem(
                6,
                0,
                activity.getString(R.string.button_learn_more)
            ),
            PurchaseAdapter.ButtonItem(
                1,
                activity.getString(R.string.purchase_pro_button_all_features),
                AllFeaturesAction(itemFactory)
            ),
            PurchaseAdapter.ButtonItem(
                2,
                activity.getString(R.string.purchase_pro_button_announcement),
                OpenProPageAction(itemFactory)
            ),
            // Shown only when the config explicitly disables help in the sheet
            if (services.dataSource.configStore.getFlag("purchase_screen_show_help_in_sheet") == false) {
                // Because this is an "== false" check, a missing flag (null) does not add this
                // button, unlike the "== true" checks above.
                PurchaseAdapter.ButtonItem(
                    3,
                    activity.getString(R.string.button_common_questions),
                    CommonQuestionsAction(itemFactory)
                )
            } else {
                null
            }
        ).filterNotNull()

        // The full list must be in place before onStateUpdate runs, because that method appends to
        // it.
        adapter.rows.setItems(items)
        // Replays the host's current state right away, so an update that already exists is shown
        // without waiting for the next change.
        onStateUpdate(activity.sheetHost.initialState)

        recyclerView.adapter = adapter
        // Set after the adapter, and it applies to later row changes such as the row onStateUpdate
        // appends.
        recyclerView.itemAnimator = PurchaseItemAnimator(recyclerView.context)

        // Toolbar and RecyclerView sizes are valid only after layout. If layout is still pending,
        // the work is handed to a layout-change listener.
        if (ViewCompat.isLaidOut(recyclerView) &&
            !recyclerView.isLayoutRequested
        ) {
            // Saved before the top padding changes below, so applyBottomPadding has the original
            // bottom padding to build on.
            savedPaddingBottom = recyclerView.paddingBottom

            val toolbar = rootView.findViewById<View>(R.id.toolbar_background)
            val toolbarHeight = toolbar.height
            // Integer division: for example, a toolbar height of 113 gives a clip top of 56.
            val halfToolbarHeight = toolbarHeight / 2

            // Clip everything above the middle of the toolbar
            recyclerView.clipBounds = Rect(
                0,
                halfToolbarHeight,
                recyclerView.width,
                Int.MAX_VALUE
            )
            // The first row starts below the full toolbar height, while the clip set just above
            // lets scrolled rows show up to the toolbar's midpoint. With a 112 px toolbar and a
            // top padding of 8, the padding becomes 120 and the clip starts at 56.
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop + toolbarHeight,
                recyclerView.paddingRight,
                recyclerView.paddingBottom
            )
            // Scrolls back to the top, so the new top padding is visible and content does not
            // start partly scrolled.
            recyclerView.scrollToPosition(0)
        } else {
            // Wait until the recycler view is laid out
            recyclerView.addOnLayoutChangeListener(
                RecyclerLayoutListener(
                    this@PurchaseProSheet,
                    recyclerView
                )
            )
        }

        rootView.findViewById<MotionLayoutRubberBandChild>(R.id.motion_layout).apply {
            // Applies the sheet motion style to the motion layout, then connects it to the
            // rubber-band layout.
            IconRegistry.bind(this, MotionStyle.sheet)
            setRubberBandLayout(this@PurchaseProSheet.rubberBandLayout)
        }
    }

    override suspend fun animateEntrance() {
        // Removing the listener first means state updates from this point on no longer reach
        // onStateUpdate.
        activity.sheetHost.listeners.remove(this)

        // Suspends until the rubber-band layout's animator finishes, and only then runs the base
        // class entrance.
        ActivityOptionsHelper.animatorFor(rubberBandLayout).await()

        super.animateEntrance()
    }

    /**
     * Example: with a saved bottom padding of 16 and an inset of 48, the padding becomes 64.
     * Calling again with 48 still gives 64, and calling with 0 restores 16.
     */
    override fun applyBottomPadding(padding: Int) {
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            savedPaddingBottom + padding
        )
    }

    override fun onStateUpdate(update: StateUpdate) {
        // Pro users never get the regional-pricing row.
        if (isPro) {
            return
        }

        // Only FaqState updates are handled. Every other update type is ignored.
        val faqState = update as? StateUpdate.FaqState ?: return

        // flow() returns a triple of prices, or null, in which case the method returns. The
        // destructuring order is year 2, year 1, year 0.
        val (perpetualYear2Price, perpetualYear1Price, perpetualYear0Price) = faqState.flow() ?: return

        // Uses the currency code of the first price that has details, checked in the order year 2,
        // year 1, year 0. If none has details, no row is added.
        val currencyCode = perpetualYear2Price?.detail?.code ?: perpetualYear1Price?.detail?.code
        ?: perpetualYear0Price?.detail?.code ?: return

        // Currencies with no catalog entry produce no row.
        val priceCatalogItem = PriceCatalog.entries[currencyCode] ?: return

        // Everything inside this block has the item factory as a receiver, so context and
        // appendLink refer to the factory's members.
        val item = with(itemFactory) {
            val percentInstance = NumberFormat.getPercentInstance()
            // The percent format multiplies the value by 100 and rounds down. With a default
            // locale that shows no fractional digits, a price value of 0.456 is formatted as 45%
            // rather than 46%.
            percentInstance.roundingMode = RoundingMode.FLOOR
            val percent = percentInstance.format(priceCatalogItem.price)

            val description = SpannableStringBuilder()
            // The rounded percentage goes into the localized template. The next lines add a
            // newline and then a link.
            description.append(context.getString(R.string.purchase_pro_fair_prices_text, percent))
            description.append('\n')
            appendLink(context, description, "https://help.app.example/article/139-price-localization")

            // Turn the letters into regional indicator symbols, which render as a flag
            val flag = StringBuilder()
            // Locale.ENGLISH keeps the case mapping the same on every device, so no
            // locale-specific mapping such as the Turkish dotless i can change the letters.
            val upperCode = priceCatalogItem.currency.uppercase(Locale.ENGLISH)
            for (i in upperCode.indices) {
                // Each letter is offset by the same constant. For example, 'D' (68) becomes code
                // point 127465 and 'E' (69) becomes 127466.
                flag.appendCodePoint(upperCode[i].code + 127397)
            }

            // Int.MAX_VALUE as the index sets this row apart from the benefit rows built in init,
            // whose indexes run from 0 to 5. The row is black text with no tint.
            PurchaseAdapter.BenefitItem(
                context,
                Int.MAX_VALUE,
                EmojiIconDrawable(flag.toString(), ColorPair(Color.BLACK, 0), null),
                R.string.purchase_pro_fair_prices_title,
                descriptionBuilder = description
            )
        }

        // The event is recorded each time the row is built, just before it is appended.
        AnalyticsTracker.trackEvent(analytics, "fair_prices_item_shown")

        // Appends to the list that was filled in init. This runs for every qualifying update
        // received while the sheet is still registered.
        adapter.rows.addItem(item)
    }

    override suspend fun playLayoutAnimation() {
        // Both views start invisible. The rubber-band layout is passed to the enter animation, and
        // the list stays hidden until its layout animation starts.
        rubberBandLayout.alpha = 0f
        recyclerView.alpha = 0f

        ActivityOptionsHelper.startEnterAnimation(rubberBandLayout)

        // Delays the fall-down row animation by 400 ms after the layout's enter animation has
        // started.
        delay(400L)

        // Suspends the caller until LayoutAnimationEndListener resumes the continuation from
        // onAnimationEnd.
        suspendCoroutine<Unit> { continuation: Continuation<Unit> ->
            recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                recyclerView.context,
                R.anim.layout_animation_fall_down_long_item_delay
            )

            // The listener must be attached before scheduling, so it receives both the start and
            // the end of this run.
            recyclerView.setLayoutAnimationListener(
                LayoutAnimationEndListener(
                    recyclerView,
                    continuation
                )
            )

            // Scheduling only marks the animation to run at the next layout pass. The invalidate
            // call that follows requests a redraw so the animation actually plays.
            recyclerView.scheduleLayoutAnimation()

            recyclerView.invalidate()
        }
    }

    /**
     * Every event is accepted and ignored, and Unit is returned.
     */
    override fun onEvent(event: Event): Any = Unit

    /**
     * Connects the view's layout animation to the suspended playLayoutAnimation call. It shows the
     * list when the animation starts and resumes the coroutine when it ends.
     */
    class LayoutAnimationEndListener(
        val recyclerView: RecyclerView,
        val continuation: Continuation<Unit>
    ) : AnimationListenerAdapter() {

        override fun onAnimationStart(animation: Animation) {
            // Restoring the alpha at the start of the animation keeps the rows from appearing
            // before the animation moves them.
            recyclerView.alpha = 1f
        }

        override fun onAnimationEnd(animation: Animation) {
            // Resumes playLayoutAnimation, which then returns to its caller.
            continuation.resume(Unit)
        }
    }
}
