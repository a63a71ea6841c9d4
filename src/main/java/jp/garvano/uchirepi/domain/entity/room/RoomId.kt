/*
 * Wraps a room ID integer for kotlinx and Java serialization, and prints it as the bare number.
 */
package jp.garvano.uchirepi.domain.entity.room

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable
import kotlin.jvm.JvmInline

/**
 * ルームID
 * */
@KSerializable
@JvmInline
value class RoomId(val value: Int) : Serializable {
    override fun toString() = value.toString()
}
