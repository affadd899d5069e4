/*
 * Builds a TripleService from an Android Context, a Cache and a Mapper, each fetched from the
 * ComponentHolder by class key with null passed for the other two resolve arguments.
 */
package app.core;

import android.content.Context;

public final class TripleServiceFactory extends AbstractFactory implements FactoryFunction {

    public static final TripleServiceFactory INSTANCE = new TripleServiceFactory();

    @Override
    public final Object create(Object obj, Object obj2) {
        ComponentHolder componentHolder = (ComponentHolder) obj;
        CreationParams creationParams = (CreationParams) obj2;
        // Lookups run in argument order: Context, Cache, then Mapper.
        return new TripleService((Context) componentHolder.resolve(null, Key.of(Context.class), null),
            (Cache) componentHolder.resolve(null, Key.of(Cache.class), null),
            (Mapper) componentHolder.resolve(null, Key.of(Mapper.class), null));
    }

    public TripleServiceFactory() {
        super(2);
    }
}
