/*
 * Interface for a dialog: checks whether it is showing, dismisses it and exposes its content view.
 */
package app.core;

public interface DialogController {

    boolean isShowing();

    void dismiss();

    void getRenderer();

    DialogContentView getContentView();
}
