package app.core;

import android.view.View;

import kotlin.jvm.functions.Function2;

/** A long press on a row calls the function with the view and the row's item; its answer says whether the press was used. */
public final class ImageLongClickListener implements View.OnLongClickListener {
    public final BaseItemAdapter<?>.BaseViewHolder<?> holder;
    public final Function2<? super View, Object, Boolean> onLongClick;
    public final BaseItemAdapter<?> adapter;

    @SuppressWarnings("unchecked")
    public ImageLongClickListener(BaseItemAdapter<?>.BaseViewHolder<?> holder, Function2 onLongClick, BaseItemAdapter<?> adapter) {
        this.holder = holder;
        this.onLongClick = onLongClick;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        // The row's item is read at press time, so a recycled holder reports its current item; a
        // true answer consumes the press, and no click follows.
        return onLongClick.invoke(view, holder.item);
    }
}
