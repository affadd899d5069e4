package app.core;

import android.view.View;
import android.widget.TextView;

/** The holder of a group's header row: its title and how many items the group holds. */
public final class AmountViewHolder extends ItemHolder {
    public final TextView titleView;
    public final TextView countView;
    public int count;

    public AmountViewHolder(ItemContext context, View view, TextView titleView, TextView countView) {
        super(context, view, false);
        this.titleView = titleView;
        this.countView = countView;
    }

    /**
     * Only the field changes; the count view's text isn't set here.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
