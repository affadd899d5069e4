package app.core;

import android.content.Context;
import android.widget.TextView;

/** A list row with a title above a group of items. */
public class HeaderItem extends BaseViewHolder {
    public final Context context;
    public final int iconRes;
    public final int actionRes;
    public final String title;

    public HeaderItem(Context context, int iconRes, int actionRes, String title, int viewType) {
        super(viewType);
        this.context = context;
        this.iconRes = iconRes;
        this.actionRes = actionRes;
        this.title = title;
    }

    /** The header of a page that shows [title] (a search page: the query). */
    public HeaderItem(String title, boolean search) {
        this(null, 0, 0, title, 9);
    }

    @Override
    public void bindView(ItemHolder holder) {
        if (holder.view instanceof TextView) {
            ((TextView) holder.view).setText(title);
        }
    }
}
