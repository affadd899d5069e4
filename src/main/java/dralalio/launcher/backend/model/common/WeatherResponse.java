/*
 * Holds one weather response (a timestamp, the provider, lat, long and lang strings, and a nested
 * WeatherForecast) and carries its own kotlinx.serialization serializer. The $serializer singleton
 * declares six elements in a descriptor. serialize writes them in index order. deserialize reads
 * elements by index until the decoder signals the end, recording each one in a bit mask. That mask
 * is passed to the public constructor, which throws unless all six bits are set. equals, hashCode
 * and toString cover the same six fields.
 */
package dralalio.launcher.backend.model.common;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.Hashing;
import app.core.InsetsComparator;
import kotlinx.serialization.internal.LongSerializer;
import app.core.SerializationHelper;
import kotlinx.serialization.Serializable;
import app.core.SerializerArrays;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

@Serializable
public final class WeatherResponse {
   public static final Companion Companion = new Companion();
   public final long timestamp;
   public final String provider;
   public final String lat;
   public final String longitude;
   public final String language;
   public final WeatherForecast forecast;

   @Override
   public final int hashCode() {
      long time = this.timestamp;
      // The 64-bit timestamp is folded to an int by XOR-ing its high and low halves, then
      // multiplied by 31 to seed the chain. For example, 0x100000002 folds to 1 ^ 2 = 3 and seeds
      // 93. Each string field is then passed to Hashing.combine with the running hash and 31, in
      // declaration order.
      int hash = Hashing.combine(this.provider, (int)(time ^ time >>> 32) * 31, 31);
      hash = Hashing.combine(this.lat, hash, 31);
      hash = Hashing.combine(this.longitude, hash, 31);
      hash = Hashing.combine(this.language, hash, 31);
      // The forecast's hash is added last instead of going through Hashing.combine, and it is
      // dereferenced directly, so hashing needs a non-null forecast.
      return this.forecast.hashCode() + hash;
   }

   // Used by the serializer; each bit of the mask marks a field that was read.
   public WeatherResponse(int seenMask, long timestamp, String provider, String lat, String longitude, String language, WeatherForecast forecast) {
      // 63 is binary 111111, one bit per element index 0 to 5. If the forecast was never read, the
      // mask is 31, and 31 & 63 = 31 differs from 63. The helper then gets the seen mask, the
      // required mask and the descriptor.
      if (63 != (seenMask & 63)) {
         SerializationHelper.throwMissingFields(seenMask, 63, $serializer.INSTANCE.getDescriptor());
         // throw null raises a NullPointerException, so even if the helper returned, no object
         // with unread fields is built.
         throw null;
      }
      this.timestamp = timestamp;
      this.provider = provider;
      this.lat = lat;
      this.longitude = longitude;
      this.language = language;
      this.forecast = forecast;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WeatherResponse)) {
         return false;
      } else {
         WeatherResponse response = (WeatherResponse)other;
         // The primitive timestamp is compared first. Each later field goes through
         // InsetsComparator.equals, and the first mismatch returns false.
         if (this.timestamp != response.timestamp) {
            return false;
         } else if (!InsetsComparator.equals(this.provider, response.provider)) {
            return false;
         } else if (!InsetsComparator.equals(this.lat, response.lat)) {
            return false;
         } else if (!InsetsComparator.equals(this.longitude, response.longitude)) {
            return false;
         } else if (!InsetsComparator.equals(this.language, response.language)) {
            return false;
         } else {
            return InsetsComparator.equals(this.forecast, response.forecast);
         }
      }
   }

   @Override
   public final String toString() {
      // The labels long and lang match the serial names, not the field names longitude and
      // language.
      return "WeatherResponse(timestamp=" + this.timestamp + ", provider=" + this.provider + ", lat=" + this.lat + ", long=" + this.longitude + ", lang=" + this.language + ", forecast=" + this.forecast + ")";
   }

   public static final class Companion {
      public final KSerializer<WeatherResponse> serializer() {
         return $serializer.INSTANCE;
      }
   }

   public static final class $serializer implements GeneratedSerializer<WeatherResponse> {
      public static final $serializer INSTANCE = new $serializer();
      public static final SerialDescriptor descriptor;

      static {
         // The order of the addElement calls sets the indices 0 to 5 that childSerializers,
         // deserialize, serialize and the mask bits all rely on, so reordering one without the
         // others breaks the format. false marks each element as required.
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.backend.model.common.WeatherResponse", INSTANCE, 6);
         serialDescriptor.addElement("timestamp", false);
         serialDescriptor.addElement("provider", false);
         serialDescriptor.addElement("lat", false);
         serialDescriptor.addElement("long", false);
         serialDescriptor.addElement("lang", false);
         serialDescriptor.addElement("forecast", false);
         descriptor = serialDescriptor;
      }

      @Override
      public KSerializer<?>[] childSerializers() {
         // Serializers are listed in element index order: one long, four strings, then the
         // WeatherForecast serializer.
         return new KSerializer[]{LongSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, WeatherForecast.Companion.serializer()};
      }

      @Override
      public WeatherResponse deserialize(Decoder decoder) {
         SerialDescriptor serialDescriptor = this.getDescriptor();
         CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
         // The result is ignored; elements are always read by index.
         composite.decodeSequentially();
         // The forecast is held as Object and cast only when the constructor is called. Unread
         // fields keep these null or 0 defaults, which the constructor's mask check rejects.
         Object forecast = null;
         String provider = null;
         String lat = null;
         String longitude = null;
         String language = null;
         long timestamp = 0L;
         boolean reading = true;
         int seenMask = 0;

         while(reading) {
            int index = composite.decodeElementIndex(serialDescriptor);
            switch(index) {
            // -1 is the decoder's end-of-structure signal and stops the loop.
            case -1:
               reading = false;
               break;
            case 0:
               // A repeated element overwrites the earlier value, and its mask bit is already set.
               timestamp = composite.decodeLongElement(serialDescriptor, 0);
               seenMask |= 1;
               break;
            case 1:
               provider = composite.decodeStringElement(serialDescriptor, 1);
               seenMask |= 2;
               break;
            case 2:
               lat = composite.decodeStringElement(serialDescriptor, 2);
               seenMask |= 4;
               break;
            case 3:
               longitude = composite.decodeStringElement(serialDescriptor, 3);
               seenMask |= 8;
               break;
            case 4:
               language = composite.decodeStringElement(serialDescriptor, 4);
               seenMask |= 16;
               break;
            case 5:
               forecast = composite.decodeSerializableElement(serialDescriptor, 5, WeatherForecast.Companion.serializer(), null);
               seenMask |= 32;
               break;
            default:
               // Any index outside 0 to 5 throws instead of being skipped.
               throw new UnknownFieldException(index);
            }
         }

         composite.endStructure(serialDescriptor);
         return new WeatherResponse(seenMask, timestamp, provider, lat, longitude, language, (WeatherForecast)forecast);
      }

      @Override
      public void serialize(Encoder encoder, WeatherResponse value) {
         SerialDescriptor serialDescriptor = this.getDescriptor();
         CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
         // All six elements are written unconditionally, in the order the descriptor declares.
         composite.encodeLongElement(serialDescriptor, 0, value.timestamp);
         composite.encodeStringElement(serialDescriptor, 1, value.provider);
         composite.encodeStringElement(serialDescriptor, 2, value.lat);
         composite.encodeStringElement(serialDescriptor, 3, value.longitude);
         composite.encodeStringElement(serialDescriptor, 4, value.language);
         composite.encodeSerializableElement(serialDescriptor, 5, WeatherForecast.Companion.serializer(), value.forecast);
         composite.endStructure(serialDescriptor);
      }

      private $serializer() {
      }

      @Override
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public KSerializer<?>[] typeParametersSerializers() {
         // Returns SerializerArrays.EMPTY, as the class declares no type parameters.
         return SerializerArrays.EMPTY;
      }
   }
}
