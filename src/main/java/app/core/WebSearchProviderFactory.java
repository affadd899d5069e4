/*
 * Builds a new WebSearchProvider on each create, using the SharedPreferences that the holder, cast
 * to ComponentHolder, resolves by class key.
 */
package app.core;

/** Builds the {@link WebSearchProvider} that ServiceModule binds. */
public final class WebSearchProviderFactory implements Definition {
    public static final WebSearchProviderFactory INSTANCE = new WebSearchProviderFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new WebSearchProvider((android.content.SharedPreferences) ((ComponentHolder) holder).get(null, Key.of(android.content.SharedPreferences.class), null));
    }
}
