package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import dralalio.launcher.R;
import dralalio.launcher.backend.model.common.purchasing.ProLicenseType;
import dralalio.launcher.ui.LauncherTileState;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The purchase manager: Pro is on only while the store reports a paid order that the user has not
 * asked to ignore. Purchases go through the store, whose answer alone decides.
 */
public final class PurchaseManager implements ViewHost, ProStatus {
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
        Set<String> ignored = preferences.getStringSet(IGNORED_ORDERS, Collections.emptySet());
        for (String orderId : billing.queryOwnedOrderIds()) {
            if (!ignored.contains(orderId)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the purchase of a licence; true only when the store answers that it was paid. */
    public boolean purchase(ProLicenseType type) {
        return billing.launchPurchase(type.name().toLowerCase()) == BillingClient.BillingResponseCode.OK;
    }

    /** Ignores the purchase with this order id, or takes it back when it is already ignored. */
    public boolean toggleIgnoredOrder(String orderId) {
        Set<String> ignored = new LinkedHashSet<>(preferences.getStringSet(IGNORED_ORDERS, Collections.emptySet()));
        boolean nowIgnored = ignored.add(orderId) || !ignored.remove(orderId);
        preferences.edit().putStringSet(IGNORED_ORDERS, ignored).apply();
        return nowIgnored;
    }

    @Override
    public PurchaseButtonData buildButtonData(boolean z, FeatureFlag featureFlag) {
        return new PurchaseButtonData(context.getText(R.string.purchase_get_pro), null, view -> {
            purchase(ProLicenseType.YEARLY);
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public Object awaitPurchase(LauncherTileState launcherTileState, Continuation<? super VoidValue> continuation) {
        purchase(ProLicenseType.YEARLY);
        return VoidValue.INSTANCE;
    }

    @Override
    public void bindView(View view, FeatureFlag featureFlag) {
        PurchaseButtonData data = buildButtonData(false, featureFlag);
        view.setOnClickListener(data.getOnClick()::invoke);
    }

    @Override
    public void dismiss() {
    }

    @Override
    public Set<String> getEnabledFeatures() {
        Set<String> names = new LinkedHashSet<>();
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
