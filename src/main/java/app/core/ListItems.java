package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The rows of a {@link BaseItemAdapter}: an item (its layout is its view type) and the holder that shows it. */
public final class ListItems {
    private ListItems() {
    }

    /** A row's data; rows are sorted by compareTo, and isSameItem/isContentSame tell a list change apart. */
    public interface ListItem extends Comparable<Object> {
        /**
         * The view type doubles as the layout the row is inflated from.
         */
        int getViewType();

        boolean isSameItem(Object other);

        boolean isContentSame(Object other);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
