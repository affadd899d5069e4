/*
 * Keeps the row's context and item with a label read once at construction, and routes the final
 * bindView into each subclass's bind.
 */
package app.core;

import android.view.View;

/** A list row that shows a launcher item, under the item's label. */
public abstract class BaseItem extends BaseViewHolder {
    public final ItemContext itemContext;
    public final LauncherItem item;
    public final String text;

    public BaseItem(ItemContext itemContext, LauncherItem item, int viewType) {
        super(viewType);
        this.itemContext = itemContext;
        this.item = item;
        // Items that are not a DataHost get an empty label, and since the label is copied here,
        // later label changes never reach text.
        this.text = item instanceof DataHost ? ((DataHost) item).getLabel() : "";
    }

    public abstract void bind(ItemHolder holder);

    public abstract void onClick(ActionHandler handler, ItemHolder holder, View view);

    @Override
    public final void bindView(ItemHolder holder) {
        bind(holder);
    }
}
