/*
 * Supplies DynamicColorExtractor instances through the Definition create hook, via one shared
 * factory object.
 */
package app.core;

/** Builds the {@link DynamicColorExtractor} that ServiceModule binds. */
public final class DynamicColorExtractorFactory implements Definition {
    public static final DynamicColorExtractorFactory INSTANCE = new DynamicColorExtractorFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Holder and params go unused; each call returns a new extractor.
        return new DynamicColorExtractor();
    }
}
