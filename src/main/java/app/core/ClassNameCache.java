/*
 * Stores the JVM class name of each Kotlin class in a shared concurrent map, so each class is
 * looked up only once.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public final class ClassNameCache {
    // JVM class names, looked up once per Kotlin class
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    public static final String getClassName(kotlin.reflect.KClass<?> klass) {
        String name = (String) cache.get(klass);
        // On a miss, resolves the Java class and stores its name; if two threads miss at once,
        // both compute the same name and store it.
        if (name == null) {
            name = kotlin.jvm.JvmClassMappingKt.getJavaClass(klass).getName();
            cache.put(klass, name);
        }

        return name;
    }
}
