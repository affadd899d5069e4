/*
 * Describes one wallpaper with three strings, name, path and thumb, and converts it to and from
 * any kotlinx.serialization format. The nested $serializer lists these as required string elements
 * at indices 0 to 2. It decodes them in any order, sets one bit per element, and passes the mask
 * to the constructor, which fails unless all three arrived. Instances sort by name alone, while
 * equality, hashing and the text form use all three fields. Companion.serializer hands out the
 * shared serializer instance.
 */
package dralalio.launcher.theming.wallpapers;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import app.core.SerializerArrays;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.Hashing;
import app.core.InsetsComparator;
import kotlinx.serialization.Serializable;
import app.core.SerializationHelper;
import kotlinx.serialization.internal.StringSerializer;
import app.core.TextUtils2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

@Serializable
public final class WallpaperInfo implements Comparable {
    public static final Companion Companion = new Companion();
    public final String name;
    public final String path;
    public final String thumb;

    /**
     * i is the mask from deserialize, with bits 1, 2 and 4 for name, path and thumb. All three are
     * required, so i & 7 must be 7. For example, input lacking thumb yields 3, and
     * throwMissingFields reports the gap against the descriptor.
     */
    public WallpaperInfo(int i, String str, String str2, String str3) {
        if (7 != (i & 7)) {
            SerializationHelper.throwMissingFields(i, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.name = str;
        this.path = str2;
        this.thumb = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WallpaperInfo)) {
            return false;
        }
        WallpaperInfo wallpaperInfo = (WallpaperInfo) obj;
        // Unlike compareTo, equality needs all three fields to agree, so two entries with the same
        // name can sort as equal yet not be equal.
        return InsetsComparator.valuesEqual(this.name, wallpaperInfo.name) && InsetsComparator.valuesEqual(this.path, wallpaperInfo.path) && InsetsComparator.valuesEqual(this.thumb, wallpaperInfo.thumb);
    }

    @Override
    public final int compareTo(Object obj) {
        // Orders by name only, using String.compareTo. That comparison is case-sensitive over
        // UTF-16 code units, so "Z" sorts before "a". An argument that is not a WallpaperInfo
        // fails with ClassCastException.
        return this.name.compareTo(((WallpaperInfo) obj).name);
    }

    @Override
    public final int hashCode() {
        // Starts from the name's hash times 31, lets Hashing.combine mix in path, then adds
        // thumb's hash. It relies on the same three fields as equals.
        return this.thumb.hashCode() + Hashing.combine(this.path, this.name.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sbAppend = new StringBuilder("WallpaperInfo(name=");
        sbAppend.append(this.name);
        sbAppend.append(", path=");
        sbAppend.append(this.path);
        sbAppend.append(", thumb=");
        return TextUtils2.appendLast(sbAppend, this.thumb, ')');
    }

    public static final class $serializer implements GeneratedSerializer<WallpaperInfo> {
        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // Registers the three elements in index order. Each false flag marks an element as
            // required, which matches the mask check in the constructor.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.theming.wallpapers.WallpaperInfo", serializer, 3);
            pluginGeneratedSerialDescriptor.addElement("name", false);
            pluginGeneratedSerialDescriptor.addElement("path", false);
            pluginGeneratedSerialDescriptor.addElement("thumb", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // The same StringSerializer instance serves all three elements, in index order.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public final WallpaperInfo deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            beginStructure.decodeSequentially();
            String string = null;
            String string2 = null;
            String string3 = null;
            boolean z = true;
            int i = 0;
            // Reads elements until decodeElementIndex returns -1. Index 0, 1 or 2 stores its
            // string and sets bit 1, 2 or 4, and any other index throws UnknownFieldException.
            // When all three are present, i ends at 7.
            while (z) {
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                            if (decodeElementIndex != 2) {
                                throw new UnknownFieldException(decodeElementIndex);
                            }
                            string3 = beginStructure.decodeStringElement(serialDescriptor, 2);
                            i |= 4;
                        } else {
                            string2 = beginStructure.decodeStringElement(serialDescriptor, 1);
                            i |= 2;
                        }
                    } else {
                        string = beginStructure.decodeStringElement(serialDescriptor, 0);
                        i |= 1;
                    }
                } else {
                    z = false;
                }
            }
            // Closes the structure after the loop and before the constructor checks the mask.
            beginStructure.endStructure(serialDescriptor);
            return new WallpaperInfo(i, string, string2, string3);
        }

        @Override
        public final void serialize(Encoder encoder, WallpaperInfo wallpaperInfo) {
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            // Writes all three fields in index order on every call, since none is optional.
            beginStructure.encodeStringElement(serialDescriptor, 0, wallpaperInfo.name);
            beginStructure.encodeStringElement(serialDescriptor, 1, wallpaperInfo.path);
            beginStructure.encodeStringElement(serialDescriptor, 2, wallpaperInfo.thumb);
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
            return SerializerArrays.EMPTY;
        }
    }

    public static final class Companion {
        public final KSerializer<WallpaperInfo> serializer() {
            return $serializer.INSTANCE;
        }
    }
}
