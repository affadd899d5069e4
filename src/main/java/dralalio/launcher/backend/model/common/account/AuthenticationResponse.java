/*
 * Wraps one authentication token string and supplies the kotlinx.serialization serializer that
 * maps it to the single serial element auth_token. deserialize loops over element indices, accepts
 * only index 0, and hands a one-bit mask to the public constructor, which throws unless that bit
 * is set. serialize writes the token and closes the structure. equals and hashCode depend only on
 * the token.
 */
package dralalio.launcher.backend.model.common.account;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.InsetsComparator;
import app.core.SerializationHelper;
import kotlinx.serialization.Serializable;
import app.core.SerializerArrays;
import kotlinx.serialization.internal.StringSerializer;
import app.core.TextUtils2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

@Serializable
public final class AuthenticationResponse {
   public static final Companion Companion = new Companion();
   public final String authToken;

   @Override
   public final String toString() {
      // The prefix builder, the token and a closing parenthesis are handed to TextUtils2.append to
      // form the text.
      return TextUtils2.append(new StringBuilder("AuthenticationResponse(authToken="), this.authToken, ')');
   }

   // Used by the serializer; each bit of the mask marks a field that was read.
   public AuthenticationResponse(int seenMask, String authToken) {
      // Mask 1 means auth_token was read. A body without it leaves the mask at 0, and 0 & 1 = 0,
      // so the missing-field helper is called. The throw null after it stops construction even if
      // that helper returned.
      if (1 != (seenMask & 1)) {
         SerializationHelper.throwMissingFields(seenMask, 1, $serializer.INSTANCE.getDescriptor());
         throw null;
      }
      this.authToken = authToken;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AuthenticationResponse)) {
         return false;
      } else {
         AuthenticationResponse response = (AuthenticationResponse)other;
         // Only the token is compared, through InsetsComparator.equals, after the identity and
         // type checks.
         return InsetsComparator.equals(this.authToken, response.authToken);
      }
   }

   @Override
   public final int hashCode() {
      // The hash comes straight from the token, so the token must be non-null here.
      return this.authToken.hashCode();
   }

   public static final class Companion {
      public final KSerializer<AuthenticationResponse> serializer() {
         return $serializer.INSTANCE;
      }
   }

   public static final class $serializer implements GeneratedSerializer<AuthenticationResponse> {
      public static final $serializer INSTANCE = new $serializer();
      public static final SerialDescriptor descriptor;

      static {
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.backend.model.common.account.AuthenticationResponse", INSTANCE, 1);
         // auth_token is the serial name for the authToken field, and false marks it as required.
         serialDescriptor.addElement("auth_token", false);
         descriptor = serialDescriptor;
      }

      @Override
      public KSerializer<?>[] childSerializers() {
         return new KSerializer[]{StringSerializer.INSTANCE};
      }

      @Override
      public AuthenticationResponse deserialize(Decoder decoder) {
         SerialDescriptor serialDescriptor = this.getDescriptor();
         CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
         // The result is ignored; elements are always read by index.
         composite.decodeSequentially();
         boolean reading = true;
         String authToken = null;
         int seenMask = 0;

         while(reading) {
            int index = composite.decodeElementIndex(serialDescriptor);
            // -1 is the end-of-structure signal. Any index other than 0 is unknown and throws
            // UnknownFieldException.
            if (index == -1) {
               reading = false;
            } else {
               if (index != 0) {
                  throw new UnknownFieldException(index);
               }

               // A repeated auth_token overwrites the earlier value, and bit 0 stays set.
               authToken = composite.decodeStringElement(serialDescriptor, 0);
               seenMask |= 1;
            }
         }

         composite.endStructure(serialDescriptor);
         return new AuthenticationResponse(seenMask, authToken);
      }

      @Override
      public void serialize(Encoder encoder, AuthenticationResponse value) {
         SerialDescriptor serialDescriptor = this.getDescriptor();
         CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
         // The token is written at index 0 without any check.
         composite.encodeStringElement(serialDescriptor, 0, value.authToken);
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
