/*
 * Holds one message with its sender Profile, decoded through kotlinx.serialization.
 */
package jp.garvano.uchirepi.data.api.entity.room

import java.time.ZonedDateTime
import jp.garvano.uchirepi.data.api.entity.users.Profile
import kotlinx.serialization.Serializable
import serializer.ZonedDateTimeSerializer

/**
 * Property names are the serial keys, and created_at is read through ZonedDateTimeSerializer.
 */
@Serializable
data class Message(
    val id: Int,
    val message: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val created_at: ZonedDateTime,
    val user: Profile
)
