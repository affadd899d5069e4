package app.core;

/** What GestureExclusionSupport keeps per view: nothing beyond the view itself. */
public final class ViewInfo {
}
