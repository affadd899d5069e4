package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import dralalio.launcher.R;
import dralalio.launcher.backend.model.common.purchasing.ProLicenseType;
import dralalio.launcher.purchase.ui.PurchaseProActivity;
import dralalio.launcher.ui.LauncherTileState;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The purchase manager: Pro is on only while the store reports a paid order that the user has not
 * asked to ignore. Purchases go through the store, whose answer alone decides.
 */
public final class PurchaseManager implements ViewHost, ProStatus {
    /**
     * Preference key of the order ids the user chose to ignore, which isPro skips.
     */
    static final String IGNORED_ORDERS = "ignored_order_ids";

    public final Context context;
    public final StoreBilling billing;
    public final SharedPreferences preferences;

    public PurchaseManager(Context context, StoreBilling billing, SharedPreferences preferences) {
        this.context = context;
        this.billing = billing;
        this.preferences = preferences;
    }

    @Override
    public boolean isPro() {
        // Asks the store on each call. Pro is on as soon as one owned order is not ignored, and
        // off when the store reports none.
        Set<String> ignored = preferences.getStringSet(IGNORED_ORDERS, Collections.emptySet());
        for (String orderId : billing.queryOwnedOrderIds()) {
            if (!ignored.contains(orderId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean purchase(ProLicenseType type) {
        // True only when the store answers OK. The product asked for is the lower-case type name,
        // so YEARLY asks for "yearly".
        return billing.launchPurchase(type.name().toLowerCase()) == BillingClient.BillingResponseCode.OK;
    }

    /** Ignores the purchase with this order id, or takes it back when it is already ignored. */
    public boolean toggleIgnoredOrder(String orderId) {
        // A copy is needed because the set getStringSet returns must not be modified.
        Set<String> ignored = new LinkedHashSet<>(preferences.getStringSet(IGNORED_ORDERS, Collections.emptySet()));
        // add succeeds for a new id, which is now ignored; otherwise remove takes the id out and
        // the result is false.
        boolean nowIgnored = ignored.add(orderId) || !ignored.remove(orderId);
        preferences.edit().putStringSet(IGNORED_ORDERS, ignored).apply();
        return nowIgnored;
    }

    @Override
    public PurchaseButtonData buildButtonData(boolean z, FeatureFlag featureFlag) {
        // The button opens the Pro screen, where the plans are offered.
        return new PurchaseButtonData(context.getText(R.string.purchase_get_pro), null,
                (Function3) new PurchaseLaunchLambda(purchaseRequest(), null, null));
    }

    /** The purchase state now: no signed-in account (the sign-in service refuses), and whether Pro is paid. */
    public PurchaseRequest2 purchaseRequest() {
        return new PurchaseRequest2(null, new PurchaseDetails(isPro()));
    }

    /** The plans on offer as the store prices them: yearly first (compared to monthly), monthly, lifetime. */
    public SheetHost.SheetState sheetState() {
        // Monthly is queried once and reused as the yearly plan's comparison.
        PlanDetails monthly = billing.queryPlan("monthly");
        PlanInfo yearly = new PlanInfo(billing.queryPlan("yearly"), monthly);
        return new SheetHost.SheetState(new PurchasePlanPair<>(yearly, new PlanInfo(monthly, null)),
                new PlanInfo(billing.queryPlan("lifetime"), null), purchaseRequest());
    }

    @Override
    public Object awaitPurchase(LauncherTileState launcherTileState, Continuation<? super VoidValue> continuation) {
        // Always starts a yearly purchase whatever the tile state, and returns without waiting for
        // its outcome.
        purchase(ProLicenseType.YEARLY);
        return VoidValue.INSTANCE;
    }

    @Override
    public void bindView(View view, FeatureFlag featureFlag) {
        view.setOnClickListener(v -> context.startActivity(new Intent(context, PurchaseProActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }

    @Override
    public void dismiss() {
    }

    @Override
    public Set<String> getEnabledFeatures() {
        Set<String> names = new LinkedHashSet<>();
        // With Pro every FeatureFlag name is enabled; without it the set is empty.
        if (isPro()) {
            for (FeatureFlag flag : EnumSet.allOf(FeatureFlag.class)) {
                names.add(flag.name());
            }
        }
        return names;
    }

    @Override
    public PurchaseStatus getStatus() {
        return new PurchaseStatus(isPro());
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.purchase_get_pro);
    }

    @Override
    public void init() {
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Object lookupValue(String key, SuspendFrame continuation) {
        return null;
    }

    /** The trial label for a plan with this many free days; none without a trial. */
    @Override
    public String formatLabel(int i, boolean z) {
        // For example, 7 gives the plural text for 7 days, while 0 or a negative count gives null.
        return i > 0 ? context.getResources().getQuantityString(R.plurals.purchase_trial_days, i, i) : null;
    }

    @Override
    public ValueStream<String> observeSummaries() {
        return new ValueStream<>(FlowKt.flowOf(getTitle()));
    }

    @Override
    public ValueStream<String> observeTitles() {
        return new ValueStream<>(FlowKt.flowOf(getTitle()));
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onViewAttached(View view) {
    }
}
