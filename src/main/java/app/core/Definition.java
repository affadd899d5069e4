package app.core;

import kotlin.jvm.functions.Function2;

/** Builds one bound object from the container (a Koin definition: holder and parameters in). */
@SuppressWarnings("rawtypes")
public interface Definition extends Function2 {
    Object create(Object holder, Object params);

    @Override
    default Object invoke(Object holder, Object params) {
        // Koin calls invoke; implementers write create, which gets the same arguments.
        return create(holder, params);
    }
}
