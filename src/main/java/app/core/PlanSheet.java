package app.core;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import dralalio.launcher.R;
import dralalio.launcher.backend.model.common.purchasing.ProLicenseType;

/**
 * The plan sheet of the Pro screen: one button per plan on offer, each starting that plan's
 * purchase in the store; the lifetime plan only while all plans are shown.
 */
public final class PlanSheet extends PurchasePlanSheet {
    public PlanSheet(SheetHost host, SheetHost.SheetState sheetState, Payload payload) {
        super(host, sheetState, payload);
    }

    @Override
    public boolean isPriceAsteriskDisabled() {
        return false;
    }

    @Override
    public void bindViews() {
        updateHeader();
        PurchasePlanPair<PlanInfo, PlanInfo> plans = sheetState.getPlanPair();
        // Without a plan pair, both the primary and secondary buttons are hidden.
        bindPlan(primaryButton, plans == null ? null : plans.primary);
        bindPlan(secondaryButton, plans == null ? null : plans.fallback);
        // The contract's flag is true while all plans are shown (after "view plans").
        boolean allPlans = !isShowOnlySubPlans() || sheetContract.showOnlySubPlans;
        bindPlan(tertiaryButton, allPlans ? sheetState.lifetime : null);
    }

    private void bindPlan(TextView button, PlanInfo plan) {
        button.setVisibility(plan == null ? View.GONE : View.VISIBLE);
        if (plan == null) {
            return;
        }
        button.setText(buildPriceText(plan));
        // The button hands its plan's licence to the licence flow, which buys it through this sheet.
        ProLicenseType type = ProLicenseType.valueOf(plan.plan.period.name());
        button.setOnClickListener(view -> new ProLicenseTask(new LicenseFlow.LicenseHandler(this), type).invoke());
    }

    /**
     * Pro turns on only when the store answers that the purchase was paid. Where remote config asks
     * for the web checkout, the plan is bought there instead, outside the store.
     */
    public boolean purchase(ProLicenseType type) {
        // Boolean.TRUE.equals counts a missing (null) flag as false, so the store path is the
        // default.
        if (Boolean.TRUE.equals(remoteConfig.router.getBoolean("purchase_external_checkout"))) {
            ExternalCheckout.start(scope, viewContext, type);
            // False because nothing was paid here; the sheet stays open.
            return false;
        }
        boolean paid = purchaseUiManager.purchase(type);
        Toast.makeText(viewContext, paid ? R.string.purchase_completed : R.string.purchase_not_completed, Toast.LENGTH_SHORT).show();
        if (paid) {
            // Closed only after a paid purchase; on failure the user can pick again.
            dismiss();
        }
        return paid;
    }
}
