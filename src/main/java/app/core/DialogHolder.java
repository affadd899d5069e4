/*
 * An immutable pair: both references are final and set once.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Pairs a shown dialog with its presenter.
 */
public final class DialogHolder {
    public final Dialog dialog;
    public final DialogPresenter presenter;

    public DialogHolder(DialogPresenter presenter, AlertDialog dialog) {
        this.presenter = presenter;
        // The AlertDialog is stored under the wider Dialog type.
        this.dialog = dialog;
    }
}
