package app.core;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** The Java class behind a Kotlin class (kotlin.jvm.JvmClassMappingKt). */
public final class ClassMapping {
    private ClassMapping() {
    }

    public static <T> Class<T> toJavaClass(KClass<T> kClass) {
        return JvmClassMappingKt.getJavaClass(kClass);
    }
}
