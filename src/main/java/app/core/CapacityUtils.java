/*
 * Lets Java code size a HashMap for an expected element count through Kotlin's mapCapacity.
 */
package app.core;

import kotlin.collections.MapsKt;

/** Kotlin's hash-collection sizing (kotlin.collections.mapCapacity). */
public final class CapacityUtils {
    private CapacityUtils() {
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
