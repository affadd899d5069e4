package app.core;

/** Builds the {@link ImageLoader} that ServiceModule binds. */
public final class ImageLoaderFactory implements Definition {
    public static final ImageLoaderFactory INSTANCE = new ImageLoaderFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new ImageLoader(coil.Coil.imageLoader((android.content.Context) ((org.koin.core.scope.Scope) holder)
                .get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(android.content.Context.class), null, null)));
    }
}
