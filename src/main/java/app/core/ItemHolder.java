/*
 * RecyclerView view holder that keeps its item view together with the Context it was built with
 * and a dynamic flag, read back through isDynamic().
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ItemHolder extends RecyclerView.ViewHolder {
    /**
     * Starts empty for every holder; nothing in this class adds to it.
     */
    public final ArrayList items = new ArrayList<>();
    public final Context context;
    public final View view;
    public final boolean dynamic;

    public ItemHolder(Context context, View view, boolean dynamic) {
        super(view);
        this.context = context;
        this.view = view;
        this.dynamic = dynamic;
    }

    public boolean isDynamic() {
        return dynamic;
    }
}
