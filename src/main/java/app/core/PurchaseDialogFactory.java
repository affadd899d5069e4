package app.core;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

/** Shows the plan sheet for the purchase state it was made with. */
public final class PurchaseDialogFactory implements DialogPresenter {
    public final SheetHost.SheetState sheetState;

    public PurchaseDialogFactory(SheetHost.SheetState sheetState) {
        this.sheetState = sheetState;
    }

    /** Shows the sheet in the host; its dialog-creator job completes once it is shown. */
    public PurchasePlanSheet show(SheetHost host) {
        // The config and the view host both come from the same container scope.
        ComponentHolder holder = ServiceLocator.scope(null);
        DataSource remoteConfig = (DataSource) holder.get(null, Key.of(DataSource.class), null);
        // Completed only after show() returns, so anything waiting on it finds the sheet already
        // shown.
        CompletableJob created = JobKt.Job(null);
        PlanSheet sheet = new PlanSheet(host, sheetState, new PurchasePlanSheet.Payload(remoteConfig.router, remoteConfig,
                (ViewHost) holder.get(null, Key.of(ViewHost.class), null), created));
        sheet.show();
        created.complete();
        return sheet;
    }
}
