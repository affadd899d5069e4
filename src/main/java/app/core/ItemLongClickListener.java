/*
 * Handles long presses on a list item view by finding the item at the holder's current position
 * and passing the press, plus the adapter's callback target, to that item.
 */
package app.core;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final ItemAdapter adapter;


    public final ItemHolder holder;

    public ItemLongClickListener(ItemAdapter adapter, ItemHolder holder) {
        this.adapter = adapter;

        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = holder.getPosition();
        // A position of -1 is treated as no item, so the press is reported as not consumed.
        if(position == -1)
            return false;
        BaseViewHolder item = adapter.getItems().get(position);
        return item.onItemLongClick(adapter.getCallbackTarget(), v);
    }
}
