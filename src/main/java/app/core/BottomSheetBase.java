/*
 * Inflates its layout once, at construction. Each show makes a new BottomSheetDialog over that
 * same root view, binds the views, then shows the dialog. dismiss closes the dialog made last.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A bottom sheet inflated from a layout; {@link #show()} binds its views and shows it. */
public abstract class BottomSheetBase {
    public final SheetHost host;
    public final DataSource dataSource;
    public final Context context;
    public final View rootView;
    public BottomSheetDialog dialog;

    public BottomSheetBase(SheetHost host, DataSource dataSource, int layoutRes) {
        this.host = host;
        this.dataSource = dataSource;
        this.context = host.getContext();
        // Inflating with no parent gives a detached view that the dialog can take as its content.
        this.rootView = LayoutInflater.from(context).inflate(layoutRes, null, false);
    }

    public abstract void bindViews();

    public void show() {
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(rootView);
        // Binding runs before show, so the sheet first appears already filled.
        bindViews();
        dialog.show();
    }

    public void dismiss() {
        // Before any show there is no dialog, and dismiss does nothing.
        if (dialog != null) dialog.dismiss();
    }
}
