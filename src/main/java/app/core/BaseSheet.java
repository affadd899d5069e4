/*
 * Extends the bottom sheet with the remote config, the view and application contexts, and a
 * coroutine scope taken from the application context. It also makes a SheetContract over this
 * sheet and that scope. Subclasses supply the footer and the header.
 */
package app.core;

import android.content.Context;
import android.widget.TextView;

import kotlinx.coroutines.CoroutineScope;

/** A purchase bottom sheet over remote config, with a header of links and a footer text. */
public abstract class BaseSheet extends BottomSheetBase {
    public final DataSource remoteConfig;
    public final Context viewContext;
    public final Context appContext;
    public final CoroutineScope scope;
    public final SheetContract sheetContract;

    public BaseSheet(SheetHost host, DataSource remoteConfig, int layoutRes) {
        super(host, remoteConfig, layoutRes);
        this.remoteConfig = remoteConfig;
        // context is the superclass field, already set from the host by the super constructor.
        this.viewContext = context;
        this.appContext = context.getApplicationContext();
        this.scope = CoroutineScopes.fromContext(appContext);
        this.sheetContract = new SheetContract(this, scope);
    }

    public abstract TextView getFooterTextView();

    public abstract void updateHeader();
}
