/*
 * Wraps a Koin scope so callers resolve instances either through a Key, which carries a Kotlin
 * class, or by that class directly; both paths go through resolve, which asks the wrapped Koin
 * scope.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import org.koin.core.qualifier.Qualifier;

/** A Koin scope of the one container, looked up by key or by Kotlin class. */
public final class Scope implements ComponentHolder {
    public final org.koin.core.scope.Scope koinScope;

    public Scope(org.koin.core.scope.Scope koinScope) {
        this.koinScope = koinScope;
    }

    @Override
    public Object get(Qualifier qualifier, Key<?> key, Function0 parameters) {
        return resolve(qualifier, key.type, parameters);
    }

    public Object resolve(Qualifier qualifier, KClass<?> type, Function0 parameters) {
        // Koin's get takes the type before the qualifier.
        return koinScope.get(type, qualifier, parameters);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Qualifier qualifier, KClass<T> type, Function0 parameters) {
        return (T) resolve(qualifier, type, parameters);
    }
}
