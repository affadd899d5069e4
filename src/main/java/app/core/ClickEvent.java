package app.core;

/** A click on a home list item, passed to the item beside the view that was clicked. */
public final class ClickEvent {
}
