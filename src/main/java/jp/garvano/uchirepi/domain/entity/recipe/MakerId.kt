/*
 * Wraps an Int id and serializes with both kotlinx.serialization and Java serialization.
 */
package jp.garvano.uchirepi.domain.entity.recipe

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * メーカーID
 */
@Serializable
@JvmInline
value class MakerId(
    val value: Int
) : JavaSerializable {
    /**
     * Renders the bare number, e.g. "42".
     */
    override fun toString(): String = value.toString()
}
