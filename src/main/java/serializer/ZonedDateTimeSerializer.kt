/*
 * Lets kotlinx.serialization read and write ZonedDateTime as a single ISO offset string.
 */
package serializer

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** ISO-8601 with offset, e.g. "2024-04-01T10:00:00+09:00". */
object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {
    /**
     * Declared as a string primitive, so formats store the value as a plain string.
     */
    override val descriptor = PrimitiveSerialDescriptor("ZonedDateTime", PrimitiveKind.STRING)

    /**
     * Only the offset is written, not the zone id. A value in a named zone comes back with a fixed
     * offset instead.
     */
    override fun serialize(encoder: Encoder, value: ZonedDateTime) =
        encoder.encodeString(value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))

    /**
     * Text without an offset, or otherwise malformed, makes parse throw DateTimeParseException.
     */
    override fun deserialize(decoder: Decoder): ZonedDateTime =
        ZonedDateTime.parse(decoder.decodeString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}
