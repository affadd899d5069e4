/*
 * Keeps the rows currently shown, sorted by their natural order, so ListItems.ListItem must be
 * comparable. submitList swaps in a new sorted copy and lets DiffUtil send only the changes to the
 * RecyclerView. onCreateViewHolder inflates the view type as a layout. onBindViewHolder hands each
 * row to its BaseViewHolder, which stores it as item and calls bind.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * A list of sorted rows whose view types are their layouts: the layout is inflated and handed to
 * {@link #onCreateViewHolder(View, int)}; a new list only changes the rows that differ.
 */
public abstract class BaseItemAdapter<T extends ListItems.ListItem> extends RecyclerView.Adapter<ListItems.ViewHolder> {
    public final Class<T> itemClass;
    private List<T> items = new ArrayList<>();

    protected BaseItemAdapter(Class<T> itemClass) {
        this.itemClass = itemClass;
    }

    public abstract Context getContext();

    public abstract ListItems.ViewHolder onCreateViewHolder(View view, int viewType);

    /** Shows the given rows in their order. */
    public void submitList(List<? extends T> list) {
        // The old list is held for the diff callback, which compares its positions against the new
        // sorted copy.
        List<T> old = items;
        // Sorting a copy leaves the caller's list untouched, and Collections.sort is stable, so
        // equal rows keep their submitted order.
        List<T> sorted = new ArrayList<>(list);
        Collections.sort(sorted);
        // The list is swapped before the updates are dispatched, so that when the RecyclerView
        // reacts to them, getItemCount and binding already see the new rows.
        items = sorted;
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return sorted.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                // Rows that count as the same item become moves or in-place updates. Their
                // contents check then decides whether the row is bound again.
                return old.get(oldPosition).isSameItem(sorted.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return old.get(oldPosition).isContentSame(sorted.get(newPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @NonNull
    @Override
    public ListItems.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type is a layout resource id, so a row's type and its layout are one number.
        // The view is inflated against the parent without being attached, and the RecyclerView
        // attaches it itself.
        return onCreateViewHolder(LayoutInflater.from(getContext()).inflate(viewType, parent, false), viewType);
    }

    /**
     * Every holder must be one of this adapter's BaseViewHolders, as onCreateViewHolder makes
     * them; any other holder type fails at the cast.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull ListItems.ViewHolder holder, int position) {
        ((BaseViewHolder<T>) holder).bindItem(items.get(position));
    }

    /** A tap on the view calls the function with the view and the holder's item. */
    public <V extends T> void setupClick(BaseViewHolder<V> holder, View view, Function2<? super View, ? super V, ?> onClick) {
        // holder.item is read when the tap happens, so the click reports the row bound last, not
        // the one present at setup.
        view.setOnClickListener(v -> onClick.invoke(v, holder.item));
    }

    public abstract class BaseViewHolder<V extends T> extends ListItems.ViewHolder {
        /** The item bound last. */
        public V item;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        final void bindItem(T value) {
            // The cast is unchecked, so a row of the wrong subtype fails only where bind uses it.
            item = (V) value;
            bind(item);
        }

        public abstract void bind(V item);
    }
}
