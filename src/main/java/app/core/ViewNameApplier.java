/*
 * Runnable that assigns transition names to two parallel sets of views: for each index below count
 * it names views[i] with names[i] and otherViews[i] with otherNames[i] through ViewCompat.
 */
package app.core;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public final class ViewNameApplier implements Runnable {
    public final ArrayList otherNames;
    public final int count;
    public final ArrayList names;
    public final ArrayList otherViews;
    public final ArrayList views;

    public ViewNameApplier(int count, ArrayList views, ArrayList names, ArrayList otherViews, ArrayList otherNames) {
        this.count = count;
        this.views = views;
        this.names = names;
        this.otherViews = otherViews;
        this.otherNames = otherNames;
    }

    @Override
    public final void run() {
        // All four lists must hold at least count entries, or get throws
        // IndexOutOfBoundsException; entries past count are ignored.
        for (int i = 0; i < this.count; i++) {
            View view = (View) this.views.get(i);
            String name = (String) this.names.get(i);
            ViewCompat.setTransitionName(view, name);
            ViewCompat.setTransitionName((View) this.otherViews.get(i), (String) this.otherNames.get(i));
        }
    }
}
