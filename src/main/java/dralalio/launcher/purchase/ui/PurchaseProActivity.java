/*
 * Shows the Pro screen. On creation it pulls its dependencies from the scope the service locator
 * gives this activity. It starts the Pro sheet with the current pro status and shows the plan
 * sheet through the purchase dialog factory. Dismissing the plan sheet's dialog finishes the
 * activity. Destroying the activity cancels the Pro sheet's coroutine scope. getContext returns
 * the activity itself.
 */
package dralalio.launcher.purchase.ui;

import android.content.Context;
import android.os.Bundle;

import app.core.AnalyticsTracker;
import app.core.DialogPresenter;
import app.core.Key;
import app.core.PurchaseDialogFactory;
import app.core.PurchasePlanSheet;
import app.core.PurchaseProSheet;
import app.core.Scope;
import app.core.ServiceLocator;
import app.core.SheetHost;
import app.core.SheetUpdates;
import app.core.StateUpdate;
import app.core.TripleServiceImpl;
import app.core.ViewHost;
import dralalio.launcher.R;
import dralalio.launcher.ui.BaseActivity;
import kotlinx.coroutines.CoroutineScopeKt;

/** The Pro screen: what Pro offers, with the plans on offer in their sheet, for the purchase state at opening. */
public class PurchaseProActivity extends BaseActivity implements SheetHost {
    public static final Companion Companion = new Companion();
    public PurchasePlanSheet planSheet;
    public SheetUpdates sheetHost;
    public PurchaseProSheet proSheet;

    public static final class Companion {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_activity);
        Scope scope = ServiceLocator.scope(this);
        // The sheet updates start from a FAQ state wrapped around the scope's SheetState.
        sheetHost = new SheetUpdates(new StateUpdate.FaqState((SheetHost.SheetState) scope.get(null, Key.of(SheetHost.SheetState.class), null)));
        // The Pro sheet reads the pro status once, from the ViewHost the scope provides, so it
        // reflects the state at opening.
        proSheet = new PurchaseProSheet(this, ((ViewHost) scope.get(null, Key.of(ViewHost.class), null)).getStatus().pro,
                (TripleServiceImpl) scope.get(null, Key.of(TripleServiceImpl.class), null),
                (AnalyticsTracker) scope.get(null, Key.of(AnalyticsTracker.class), null));
        proSheet.enter();
        // The object bound under DialogPresenter is cast to PurchaseDialogFactory, so the scope
        // must bind that type under this key.
        PurchaseDialogFactory dialogs = (PurchaseDialogFactory) scope.get(null, Key.of(DialogPresenter.class), null);
        planSheet = dialogs.show(this);
        // Any dismissal of the plan sheet, whether by back or by outside tap, ends the activity.
        planSheet.dialog.setOnDismissListener(dialog -> finish());
    }

    @Override
    protected void onDestroy() {
        // proSheet stays null if onCreate stopped before creating it, so the check keeps destroy
        // from failing then.
        if (proSheet != null) {
            CoroutineScopeKt.cancel(proSheet.getScope(), null);
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
