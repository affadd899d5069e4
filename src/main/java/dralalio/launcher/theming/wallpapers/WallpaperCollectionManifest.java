/*
 * Holds a wallpaper collection's list of WallpaperInfo entries together with a long update value,
 * and converts it to and from any kotlinx.serialization format. The nested $serializer declares
 * two required elements, updated at index 0 and wallpapers at index 1. It decodes them in whatever
 * order the decoder reports, records each one in a bitmask, and passes that mask to the
 * constructor, which rejects the object unless both bits are set. Equality, hashing and the text
 * form all use both fields, and Companion.serializer returns the one shared serializer instance.
 */
package dralalio.launcher.theming.wallpapers;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import app.core.SerializerArrays;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.InsetsComparator;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.Serializable;
import app.core.SerializationHelper;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

@Serializable
public final class WallpaperCollectionManifest {
    public static final Companion Companion = new Companion();
    public final long updated;
    public final List<WallpaperInfo> wallpapers;

    /**
     * i is the seen-elements mask built by deserialize, with bit 1 for updated and bit 2 for
     * wallpapers. Both elements are required, so i & 3 must equal 3. A mask of 1, where the list
     * is missing, makes SerializationHelper.throwMissingFields report the gap against the
     * descriptor.
     */
    public WallpaperCollectionManifest(int i, long j, List list) {
        if (3 != (i & 3)) {
            SerializationHelper.throwMissingFields(i, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.updated = j;
        this.wallpapers = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WallpaperCollectionManifest)) {
            return false;
        }
        WallpaperCollectionManifest wallpaperCollectionManifest = (WallpaperCollectionManifest) obj;
        // Two manifests match only when both the update value and the wallpaper lists agree.
        return this.updated == wallpaperCollectionManifest.updated && InsetsComparator.valuesEqual(this.wallpapers, wallpaperCollectionManifest.wallpapers);
    }

    @Override
    public final int hashCode() {
        long j = this.updated;
        // Folds the 64-bit value into 32 bits by XORing its two halves, multiplies by 31 and adds
        // the list's hash. For example, updated = 1 gives 31 + wallpapers.hashCode(). It uses the
        // same fields as equals, so equal manifests hash alike.
        return this.wallpapers.hashCode() + (((int) (j ^ (j >>> 32))) * 31);
    }

    @Override
    public final String toString() {
        return "WallpaperCollectionManifest(updated=" + this.updated + ", wallpapers=" + this.wallpapers + ')';
    }

    public static final class $serializer implements GeneratedSerializer<WallpaperCollectionManifest> {
        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // The name string identifies this type in formats that record it. The 2 is the element
            // count, and each false flag marks an element as not optional.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.theming.wallpapers.WallpaperCollectionManifest", serializer, 2);
            pluginGeneratedSerialDescriptor.addElement("updated", false);
            pluginGeneratedSerialDescriptor.addElement("wallpapers", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // The order must match the element indices: a LongSerializer for index 0, then a list
            // serializer of WallpaperInfo for index 1.
            return new KSerializer[]{LongSerializer.INSTANCE, new ArrayListSerializer<>(WallpaperInfo.$serializer.INSTANCE)};
        }

        @Override
        public final WallpaperCollectionManifest deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            beginStructure.decodeSequentially();
            Object obj = null;
            long j = 0;
            boolean z = true;
            int i = 0;
            // Loops until decodeElementIndex returns -1, which ends the structure. Each known
            // index stores its value and sets its bit, and any other index raises
            // UnknownFieldException. Input holding only wallpapers leaves i = 2, which the
            // constructor then rejects.
            while (z) {
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                        // Passing the previous obj lets the decoder merge with or replace the list
                        // if the element appears more than once.
                        obj = beginStructure.decodeSerializableElement(serialDescriptor, 1, new ArrayListSerializer<>(WallpaperInfo.$serializer.INSTANCE), obj);
                        i |= 2;
                    } else {
                        j = beginStructure.decodeLongElement(serialDescriptor, 0);
                        i |= 1;
                    }
                } else {
                    z = false;
                }
            }
            // Closes the structure once every element has been read and before the object is
            // built.
            beginStructure.endStructure(serialDescriptor);
            return new WallpaperCollectionManifest(i, j, (List) obj);
        }

        @Override
        public final void serialize(Encoder encoder, WallpaperCollectionManifest wallpaperCollectionManifest) {
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            // Writes both elements in index order every time, since neither is optional.
            beginStructure.encodeLongElement(serialDescriptor, 0, wallpaperCollectionManifest.updated);
            beginStructure.encodeSerializableElement(serialDescriptor, 1, new ArrayListSerializer<>(WallpaperInfo.$serializer.INSTANCE), wallpaperCollectionManifest.wallpapers);
            beginStructure.endStructure(serialDescriptor);
        }

        private $serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            // The type has no type parameters, so a shared empty array is returned.
            return SerializerArrays.EMPTY;
        }
    }

    public static final class Companion {
        public final KSerializer<WallpaperCollectionManifest> serializer() {
            return $serializer.INSTANCE;
        }
    }
}
