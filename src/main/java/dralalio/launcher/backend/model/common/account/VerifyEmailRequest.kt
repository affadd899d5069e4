package dralalio.launcher.backend.model.common.account

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.Locale

/** Body of an e-mail verification request: the address, the user's languages (as tags) and whether a copy is sent. */
@Serializable
data class VerifyEmailRequest(
    val email: String,
    val locales: List<@Serializable(LanguageTag::class) Locale>,
    val sendCopy: Boolean,
) {
    /** A locale as its language tag, such as "en-US". */
    object LanguageTag : KSerializer<Locale> {
        /**
         * A primitive string descriptor: each locale is one JSON string, not an object.
         */
        override val descriptor = PrimitiveSerialDescriptor("Locale", PrimitiveKind.STRING)
        override fun serialize(encoder: Encoder, value: Locale) = encoder.encodeString(value.toLanguageTag())
        /**
         * forLanguageTag doesn't throw on bad input. An ill-formed tag yields a partial or empty
         * locale.
         */
        override fun deserialize(decoder: Decoder): Locale = Locale.forLanguageTag(decoder.decodeString())
    }
}
