/*
 * Interface pairing the encoding of a T with its serial descriptor.
 */
package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public interface Serializer2<T> {

    void serialize(Encoder encoder, T value);

    SerialDescriptor getDescriptor();
}
