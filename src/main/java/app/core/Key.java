package app.core;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** The type a binding is looked up by in the container (Koin keys its definitions by KClass). */
public final class Key<T> {
    public final KClass<T> type;

    public Key(KClass<T> type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public static <T> Key<T> of(Class<T> type) {
        // The unchecked cast holds because Reflection returns the KClass of exactly this Class.
        return new Key<>((KClass<T>) Reflection.getOrCreateKotlinClass(type));
    }
}
