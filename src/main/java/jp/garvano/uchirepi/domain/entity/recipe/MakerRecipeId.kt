/*
 * Wraps an Int id and serializes with both kotlinx.serialization and Java serialization.
 */
package jp.garvano.uchirepi.domain.entity.recipe

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * メーカーレシピID
 */
@Serializable
@JvmInline
value class MakerRecipeId(
    val value: Int
) : JavaSerializable {
    /**
     * Gives the plain number, e.g. "7".
     */
    override fun toString(): String = value.toString()
}
