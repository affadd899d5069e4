/*
 * Java-callable bridge to the kotlinx.serialization helper that throws MissingFieldException.
 */
package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginExceptionsKt;

/** Throws kotlinx.serialization's MissingFieldException for the fields absent from seen. */
public final class SerializationHelper {
    private SerializationHelper() {
    }

    /**
     * Bit i marks element i; seen 0b01 with goldenMask 0b11 names element 1 as missing.
     */
    public static void throwMissingFields(int seen, int goldenMask, SerialDescriptor descriptor) {
        PluginExceptionsKt.throwMissingFieldException(seen, goldenMask, descriptor);
    }
}
