package app.core;

import java.util.List;

/** A list adapter whose rows are items; long-presses go to the item of the row with the adapter's handler. */
public interface ItemAdapter {
    List<BaseViewHolder> getItems();

    ActionHandler getCallbackTarget();
}
