package app.core;

/**
 * Screen dimensions and paddings that dialogs and the home page lay out with; listeners hear
 * their changes.
 */
public interface DialogFactory {
    interface Listener {
    }
}
