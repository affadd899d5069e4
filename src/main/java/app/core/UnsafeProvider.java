/*
 * Obtains the Unsafe instance by reflectively scanning the static fields of Unsafe. It exposes
 * that lookup as a PrivilegedExceptionAction so it can run through a privileged-action call.
 */
package app.core;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeProvider implements PrivilegedExceptionAction {
    public static final Unsafe getUnsafe() throws IllegalAccessException {
        for(Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            // Passing null reads static fields. setAccessible allows private fields to be read,
            // and the first field holding an Unsafe instance is returned.
            Object value = field.get((Object)null);
            if (Unsafe.class.isInstance(value)) {
                return (Unsafe)Unsafe.class.cast(value);
            }
        }

        // Null when no declared field holds an instance.
        return null;
    }

    @Override
    public final Object run() throws IllegalAccessException {
        return getUnsafe();
    }
}
