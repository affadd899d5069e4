package app.core;

/** The launcher's screen that items are opened from and that list items report clicks to. */
public interface ActionHandler {
}
