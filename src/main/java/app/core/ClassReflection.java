package app.core;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** The Kotlin class of a Java class, as the container's lookups take it. */
public final class ClassReflection {
    private ClassReflection() {
    }

    public static KClass<?> getOrCreateKotlinClass(Class<?> type) {
        // Returns the Kotlin class for a Java class, creating it if needed.
        return Reflection.getOrCreateKotlinClass(type);
    }
}
