package app.core;

/** A container key, bound and handed on; its store makes labels' search forms. */
public class Mapper {
    /**
     * Each Mapper makes its own store; none is shared.
     */
    public final PreferenceStore store = new PreferenceStore();
}
