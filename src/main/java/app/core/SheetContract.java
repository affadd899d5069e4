package app.core;

import kotlinx.coroutines.CoroutineScope;

/** What a sheet's links change: whether all plans are shown (true) or only the subscriptions. */
public final class SheetContract {
    public final BaseSheet sheet;
    public final CoroutineScope scope;
    /**
     * Starts false until a link sets it; call refresh after changing it.
     */
    public boolean showOnlySubPlans;

    public SheetContract(BaseSheet sheet, CoroutineScope scope) {
        this.sheet = sheet;
        this.scope = scope;
    }

    /** A sheet told of purchase state changes and of its events. */
    public interface Callbacks {
        /**
         * Called with each purchase state change.
         */
        void onStateUpdate(StateUpdate update);

        Object onEvent(Event event);
    }

    /** Binds the sheet's views again after a change. */
    public void refresh() {
        sheet.bindViews();
    }
}
