package dralalio.launcher.purchase.ui;

import android.content.Context;
import android.os.Bundle;

import app.core.DialogPresenter;
import app.core.Key;
import app.core.PurchaseDialogFactory;
import app.core.PurchasePlanSheet;
import app.core.ServiceLocator;
import app.core.SheetHost;
import dralalio.launcher.R;
import dralalio.launcher.ui.BaseActivity;

/** The Pro screen: the plans on offer in their sheet, for the purchase state at opening. */
public class PurchaseProActivity extends BaseActivity implements SheetHost {
    public static final Companion Companion = new Companion();
    public PurchasePlanSheet planSheet;

    public static final class Companion {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_activity);
        PurchaseDialogFactory dialogs = (PurchaseDialogFactory) ServiceLocator.scope(this).get(null, Key.of(DialogPresenter.class), null);
        planSheet = dialogs.show(this);
        planSheet.dialog.setOnDismissListener(dialog -> finish());
    }

    @Override
    public Context getContext() {
        return this;
    }
}
