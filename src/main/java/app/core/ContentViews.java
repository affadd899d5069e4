/*
 * Declares access to optional header and footer views, and whether each is currently visible.
 */
package app.core;

import android.view.View;

public interface ContentViews {
    public abstract View getFooterView();
    public abstract View getHeaderView();
    public abstract boolean isFooterVisible();
    public abstract boolean isHeaderVisible();
}
