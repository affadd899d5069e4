package app.core;

/** The content view of a dialog that a {@link DialogController} controls. */
public interface DialogContentView {
}
