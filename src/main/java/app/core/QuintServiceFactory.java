/*
 * Builds a QuintServiceImpl: create pulls a CoroutineScope3, AppSettings, FeedRepository, Config
 * and Options from the ComponentHolder, each keyed by its class, and passes them positionally to
 * the constructor.
 */
package app.core;

/** Creates a QuintServiceImpl from five dependencies resolved through the holder. */
public final class QuintServiceFactory extends AbstractFactory implements Definition {
    public static final QuintServiceFactory INSTANCE = new QuintServiceFactory();

    public QuintServiceFactory() {
        super(2);
    }

    @Override
    public final Object create(Object holder, Object params) {
        // The cast fails with ClassCastException for a non-ComponentHolder; params is not
        // consulted, and a new instance is built per call.
        ComponentHolder ctx = (ComponentHolder) holder;
        CoroutineScope3 s = (CoroutineScope3) ctx.get(null, Key.of(CoroutineScope3.class), null);
        AppSettings a = (AppSettings) ctx.get(null, Key.of(AppSettings.class), null);
        FeedRepository f = (FeedRepository) ctx.get(null, Key.of(FeedRepository.class), null);
        Config c = (Config) ctx.get(null, Key.of(Config.class), null);
        Options o = (Options) ctx.get(null, Key.of(Options.class), null);
        return new QuintServiceImpl(s, a, f, c, o);
    }
}
