package app.core;

import kotlin.jvm.functions.Function0;
import org.koin.core.qualifier.Qualifier;

/** What a definition sees of the container while it builds its object: lookups by key. */
public interface ComponentHolder {
    Object get(Qualifier qualifier, Key<?> key, Function0 parameters);

    /**
     * Same lookup as get, so implementers override get only.
     */
    default Object resolve(Qualifier qualifier, Key<?> key, Function0 parameters) {
        return get(qualifier, key, parameters);
    }
}
