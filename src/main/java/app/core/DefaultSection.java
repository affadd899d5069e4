package app.core;

/** A home section that shows the scroll manager's default entries instead of its own. */
public interface DefaultSection {
}
