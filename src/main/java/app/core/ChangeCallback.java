package app.core;

/** Told when a setting shown on screen has changed. */
public interface ChangeCallback {
    void notifyChanged(boolean changed, long payload);
}
