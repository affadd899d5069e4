/*
 * Builds the plan-purchase sheet. The constructor inflates a fixed layout through the base sheet,
 * binds its header, info and button views, and takes its collaborators from a Payload.
 * updateHeader reads the current plan pair and request from the sheet state and builds a clickable
 * header line. The line can hold the account, renewal and trial notes, help, the plan toggle,
 * restore and terms. buildPriceText turns one plan into a two-line button label: a title, then a
 * smaller price line that can show a second price or a savings percentage. Subclasses decide
 * through isPriceAsteriskDisabled whether prices and the renewal note carry a matching asterisk.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.MathContext;

import dralalio.launcher.R;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.Job;

public abstract class PurchasePlanSheet extends BaseSheet {
    public static final Companion Companion = new Companion();
    public final TextView footerTextView;
    public final TextView headerTextView;
    public final TextView infoTextView;
    public final Router purchaseRepository;
    public final ViewHost purchaseUiManager;
    public final Job dialogCreator;
    public final TextView primaryButton;
    public final TextView secondaryButton;
    public final TextView tertiaryButton;
    public final boolean showOnlySubPlans;
    /**
     * updateHeader reads the plan pair and the purchase request from this state each time it
     * rebuilds the header.
     */
    public final SheetHost.SheetState sheetState;

    public static final class Companion {
    }

    /**
     * Bundles the constructor's collaborators. equals compares all four fields with null-tolerant
     * checks, and hashCode combines them with the usual 31 multiplier in declaration order.
     */
    public static final class Payload {
        public final Router purchaseRepository;
        public final DataSource purchaseRemoteConfig;
        public final ViewHost purchaseUiManager;
        public final Job dialogCreator;

        public Payload(Router router, DataSource dataSource, ViewHost viewHost, Job job) {
            this.purchaseRepository = router;
            this.purchaseRemoteConfig = dataSource;
            this.purchaseUiManager = viewHost;
            this.dialogCreator = job;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Payload)) {
                return false;
            }
            Payload payload = (Payload) obj;
            return Intrinsics.areEqual(this.purchaseRepository, payload.purchaseRepository) && Intrinsics.areEqual(this.purchaseRemoteConfig, payload.purchaseRemoteConfig) && Intrinsics.areEqual(this.purchaseUiManager, payload.purchaseUiManager) && Intrinsics.areEqual(this.dialogCreator, payload.dialogCreator);
        }

        @Override
        public final int hashCode() {
            return this.dialogCreator.hashCode() + ((this.purchaseUiManager.hashCode() + ((this.purchaseRemoteConfig.hashCode() + (this.purchaseRepository.hashCode() * 31)) * 31)) * 31);
        }

        @Override
        public final String toString() {
            return "Payload(purchaseRepository=" + this.purchaseRepository + ", purchaseRemoteConfig=" + this.purchaseRemoteConfig + ", purchaseUiManager=" + this.purchaseUiManager + ", dialogCreator=" + this.dialogCreator + ")";
        }
    }

    /**
     * Returning true drops the trailing asterisk from recurring price lines and the leading
     * asterisk before the renewal note in the header.
     */
    public abstract boolean isPriceAsteriskDisabled();

    public PurchasePlanSheet(SheetHost sheetContext, SheetHost.SheetState sheetState, Payload payload) {
        // The base sheet inflates this layout into rootView, so every findViewById call below
        // depends on super running first.
        super(sheetContext, payload.purchaseRemoteConfig, R.layout.purchase_sheet_purchase_plan);
        this.sheetState = sheetState;
        this.headerTextView = (TextView) this.rootView.findViewById(R.id.header_text_view);
        this.primaryButton = (TextView) this.rootView.findViewById(R.id.button_primary);
        this.secondaryButton = (TextView) this.rootView.findViewById(R.id.button_secondary);
        this.infoTextView = (TextView) this.rootView.findViewById(R.id.info_text_view);
        this.purchaseRepository = payload.purchaseRepository;
        this.purchaseUiManager = payload.purchaseUiManager;
        this.dialogCreator = payload.dialogCreator;
        this.tertiaryButton = (TextView) this.rootView.findViewById(R.id.button_tertiary);
        // The footer given to the base sheet is the same view as the secondary button, not a
        // separate view.
        this.footerTextView = this.secondaryButton;
        // Fixed at construction: true whenever the config has fixed plans, otherwise the
        // only_show_sub_plan flag, with a missing key meaning false.
        boolean z = true;
        if (!payload.purchaseRemoteConfig.hasFixedPlans()) {
            Boolean bool = payload.purchaseRemoteConfig.router.getBoolean("only_show_sub_plan");
            z = bool != null ? bool.booleanValue() : false;
        }
        this.showOnlySubPlans = z;
    }

    @Override
    public final TextView getFooterTextView() {
        return this.footerTextView;
    }

    /**
     * updateHeader checks this to decide whether to add the plan toggle link and its separators.
     */
    public boolean isShowOnlySubPlans() {
        return this.showOnlySubPlans;
    }

    @Override
    public void updateHeader() {
        PlanDetails planDetails;
        Integer num;
        Boolean bool;
        Boolean bool2 = this.remoteConfig.router.getBoolean("purchase_screen_show_help_in_sheet");
        // The help link is shown unless the config turns it off explicitly, so a missing key
        // counts as true.
        final boolean booleanValue = bool2 != null ? bool2.booleanValue() : true;
        SheetHost.SheetState sheetState = this.sheetState;
        PurchasePlanPair planPair = sheetState.getPlanPair();
        // The primary plan is preferred, and the fallback is used only when the primary is absent.
        PlanInfo planInfo = planPair == null ? null : (PlanInfo) planPair.primary;
        if (planInfo == null) {
            planInfo = planPair == null ? null : (PlanInfo) planPair.fallback;
        }
        // bool is true for a positive plan count, false for zero or below, and null when there is
        // no plan or count. appendTrialNotice maps these to the free-trial notice, the
        // already-participated notice, or no notice.
        if (planInfo != null && (planDetails = planInfo.plan) != null && (num = planDetails.count) != null) {
            bool = Boolean.valueOf(num.intValue() > 0);
        } else {
            bool = null;
        }
        final PurchaseRequest2 request = sheetState.getRequest();
        final String str = request != null ? request.accountName : null;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The account line appears only when the request carries an account name. Clicking it
        // launches the account action in the sheet's own scope.
        if (str != null) {
            spannableStringBuilder.append(this.viewContext.getString(R.string.account_signed_in_as, str), new LinkClickSpan(view -> {
                Builders.launch(this.scope, null, new AccountClickAction(this, request, null), 3);
                return Unit.INSTANCE;
            }), 0);
            SpanUtils.finish(spannableStringBuilder);
        }
        // The renewal note and trial notice are added only when at least one plan of the pair
        // exists.
        if ((planPair != null ? (PlanInfo) planPair.primary : null) != null || (planPair != null ? (PlanInfo) planPair.fallback : null) != null) {
            appendTrialNotice(spannableStringBuilder, bool);
            SpanUtils.finish(spannableStringBuilder);
        }
        if (booleanValue) {
            spannableStringBuilder.append(this.viewContext.getText(R.string.button_help), new LinkClickSpan(view -> {
                TextAppender.openUrl(this.appContext, "https://help.app.example/article/10-purchase-help");
                return Unit.INSTANCE;
            }), 0);
        }
        if (isShowOnlySubPlans()) {
            if (booleanValue) {
                spannableStringBuilder.append(" • ");
            }
            // While the contract's flag is false, the link offers to view plans. While it is true,
            // the link offers to go back.
            CharSequence text = this.viewContext.getText(!this.sheetContract.showOnlySubPlans ? R.string.purchase_view_plans : R.string.button_go_back);
            spannableStringBuilder.append(text, new LinkClickSpan(view -> {
                // Toggles between the subscription plans and all plans
                SheetContract contract = this.sheetContract;
                boolean z3 = !contract.showOnlySubPlans;
                contract.showOnlySubPlans = z3;
                if (z3) {
                    // The analytics event is sent only when the flag switches on, not when it
                    // switches back.
                    AnalyticsTracker.Companion.track(contract.scope, "pro_show_all_plans");
                }
                contract.refresh();
                return Unit.INSTANCE;
            }), 0);
        }
        // A bullet goes before the restore link only if help or the toggle came before it. With
        // neither, restore starts the link run.
        if (booleanValue || isShowOnlySubPlans()) {
            spannableStringBuilder.append(" • ");
        }
        spannableStringBuilder.append(this.viewContext.getText(R.string.restore_membership), new LinkClickSpan(view -> {
            // Restore runs in a scope derived from the application context, unlike the account
            // action, which uses the sheet scope.
            Builders.launch(CoroutineScopes.fromContext(this.appContext), null, new RestoreMembershipAction(this, null), 3);
            return Unit.INSTANCE;
        }), 0);
        spannableStringBuilder.append(" • ");
        spannableStringBuilder.append(this.viewContext.getText(R.string.terms_of_service), new LinkClickSpan(new TermsLinkAction(new Fragment2(this.appContext))), 0);
        TextView textView = this.headerTextView;
        textView.setVisibility(0);
        // LinkMovementMethod lets the click spans respond to taps. Without it, the links render
        // but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    public final SpannableStringBuilder buildPriceText(PlanInfo planInfo) {
        PlanDetails planDetails = planInfo.plan;
        Integer num = planDetails.count;
        String formatLabel = this.purchaseUiManager.formatLabel(num != null ? num.intValue() : 0, false);
        BillingPeriod billingPeriod = planDetails.period;
        Context context = this.viewContext;
        PlanDetails planDetails2 = planInfo.discountedPlan;
        BigDecimal bigDecimal3 = planDetails.price;
        String str2 = planDetails.formattedPrice;
        // The billing period's ordinal picks the period suffix. Any ordinal above 2 throws.
        int ordinal = billingPeriod.ordinal();
        int periodRes;
        if (ordinal == 0) {
            periodRes = R.string.sub_button_period_month;
        } else if (ordinal == 1) {
            periodRes = R.string.sub_button_period;
        } else if (ordinal == 2) {
            periodRes = R.string.iap_button_period;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        String string = context.getString(periodRes);
        BillingPeriod billingPeriod2 = BillingPeriod.LIFETIME;
        // The title is the label when one exists. Otherwise it is the one-time purchase text for
        // LIFETIME or the subscription text for other periods.
        String string2 = formatLabel == null ? billingPeriod == billingPeriod2 ? context.getString(R.string.iap_button) : context.getString(R.string.sub_button_v2) : formatLabel;
        // The two-price form is used only when the alternate plan has the same period and a higher
        // price, with the alternate's price passed first. For example, an alternate at 9.99 and a
        // plan at 4.99, both monthly, shows both prices.
        String string3 = planDetails2 != null && billingPeriod == planDetails2.period && planDetails2.price.compareTo(bigDecimal3) > 0 ? context.getString(R.string.concatenation_reduced_price_with_period, planDetails2.formattedPrice, str2, string) : context.getString(R.string.concatenation_price_with_period, str2, string);
        if (planDetails2 != null) {
            BillingPeriod billingPeriod3 = planDetails2.period;
            if (billingPeriod3 != billingPeriod) {
                int discountPercent;
                // Saving of the yearly price against twelve monthly payments, in percent
                if (billingPeriod3 == BillingPeriod.MONTHLY && billingPeriod == BillingPeriod.YEARLY) {
                    BigDecimal multiply = planDetails2.price.multiply(BigDecimal.valueOf(12L));
                    if (multiply.compareTo(bigDecimal3) >= 0) {
                        // Example: monthly 5 and yearly 48 gives 60 for twelve months, and 48/60 =
                        // 0.8, so 1 - 0.8 = 0.2, which scales to 20 percent. intValue truncates,
                        // so 0.1667 becomes 16.
                        discountPercent = BigDecimal.ONE.subtract(bigDecimal3.divide(multiply, MathContext.DECIMAL64)).scaleByPowerOfTen(2).intValue();
                    } else {
                        // A yearly price above twelve monthly payments yields no savings message.
                        discountPercent = 0;
                    }
                } else {
                    discountPercent = 0;
                }
                if (discountPercent > 0) {
                    String str = this.appContext.getString(R.string.purchase_discount_message, new Object[]{discountPercent + "%"});
                    // For a subscription with no label, the savings message replaces the title.
                    // Otherwise it is joined to the price line with the dot joiner.
                    if (billingPeriod != billingPeriod2 && formatLabel == null) {
                        string2 = str;
                    } else {
                        string3 = context.getString(R.string.concatenation_dot, string3, str);
                    }
                }
            }
        }
        if (formatLabel != null) {
            // When a label is present, the price line is wrapped in the free-trial wording, after
            // any savings text has been joined.
            string3 = context.getString(R.string.sub_button_price_free_trial, string3);
        }
        // Only recurring plans get the asterisk, which points to the asterisked renewal note in
        // the header.
        if (!isPriceAsteriskDisabled() && billingPeriod != billingPeriod2) {
            string3 = context.getString(R.string.asterisk_at_the_end, string3);
        }
        // The title goes on the first line. The price line is parsed as HTML and shrunk to about
        // 6/7 of the text size. On API 24 and up, it uses the compact mode flags (63).
        return new SpannableStringBuilder().append(string2).append('\n').append((Build.VERSION.SDK_INT >= 24 ? HtmlFormatter.fromHtml(string3, 63) : Html.fromHtml(string3)), new RelativeSizeSpan(0.85714287f), 0);
    }

    public void appendTrialNotice(SpannableStringBuilder spannableStringBuilder, Boolean bool) {
        Integer noticeRes;
        if (bool == null) {
            noticeRes = null;
        } else if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
            noticeRes = R.string.purchase_free_trial_notice;
        } else {
            if (!Intrinsics.areEqual(bool, Boolean.FALSE)) {
                throw new NoWhenBranchMatchedException();
            }
            noticeRes = R.string.purchase_trial_participated_notice_v2;
        }
        String joinText = DimenUtils.joinText(this.appContext, R.string.concatenation_dot, R.string.sub_button_renewal_automatic, R.string.sub_button_cancel, null, null, 24);
        // The asterisk prefix marks this renewal note as the footnote that starred price lines
        // refer to.
        if (!isPriceAsteriskDisabled()) {
            spannableStringBuilder.append(this.viewContext.getText(R.string.asterisk));
            spannableStringBuilder.append(' ');
        }
        spannableStringBuilder.append(joinText);
        // The trial notice goes on its own line and is skipped entirely when the plan count is
        // unknown.
        if (noticeRes != null) {
            spannableStringBuilder.append('\n');
            spannableStringBuilder.append(this.viewContext.getText(noticeRes.intValue()));
        }
    }
}
