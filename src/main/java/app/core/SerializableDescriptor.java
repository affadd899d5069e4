/*
 * Plugin-style serial descriptor with one element, whose nullable flag is always true and also
 * serves as the isInline answer. equals accepts only another SerializableDescriptor with the same
 * serial name, equal type-parameter descriptor arrays and the same element count. It then walks
 * the elements pairwise and requires equal serial names and kinds at each index. hashCode scales
 * the base hash by 31.
 */
package app.core;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class SerializableDescriptor extends PluginGeneratedSerialDescriptor {
    public final boolean nullable;

    public SerializableDescriptor(final String s, final GeneratedSerializer generatedSerializer) {
        // The third argument is the element count passed to the base class, here 1.
        super(s, generatedSerializer, 1);
        this.nullable = true;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean b = true;
        if (this != o) {
            if (o instanceof SerializableDescriptor) {
                final SerialDescriptor serialDescriptor = (SerialDescriptor)o;
                final String otherName = serialDescriptor.getSerialName();
                if (Intrinsics.areEqual(this.getSerialName(), otherName)) {
                    final SerializableDescriptor other = (SerializableDescriptor)o;
                    // other.nullable is always true, so this test comes down to comparing the
                    // type-parameter descriptor arrays.
                    if (other.nullable && Arrays.equals((SerialDescriptor[]) this.getTypeParameterDescriptors$kotlinx_serialization_core(),
                            (SerialDescriptor[]) other.getTypeParameterDescriptors$kotlinx_serialization_core())) {
                        final int otherCount = serialDescriptor.getElementsCount();
                        final int elementsCount = this.getElementsCount();
                        if (elementsCount == otherCount) {
                            int n = 0;
                            // The loop returns true once every index up to elementsCount has
                            // matched. Any mismatch breaks out and falls through to false.
                            while (true) {
                                if (n >= elementsCount) {
                                    return b;
                                }
                                if (!Intrinsics.areEqual(this.getElementDescriptor(n).getSerialName(), serialDescriptor.getElementDescriptor(n).getSerialName())
                                        || !Intrinsics.areEqual(this.getElementDescriptor(n).getKind(), serialDescriptor.getElementDescriptor(n).getKind())) {
                                    break;
                                }
                                ++n;
                            }
                        }
                    }
                }
            }
            // Reached when any check in the chain fails, including a wrong type or a differing
            // name.
            b = false;
        }
        return b;
    }

    @Override
    public final int hashCode() {
        return super.hashCode() * 31;
    }

    @Override
    public final boolean isInline() {
        return this.nullable;
    }
}
