package app.core;

/** Supplies a count. */
public interface Supplier {
    /**
     * The count is returned untyped, so callers cast it themselves.
     */
    Object getCount();
}
