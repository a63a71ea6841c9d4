package jp.garvano.uchirepi.domain.entity.recipe

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
@JvmInline
value class RecipeId(
    val value: Int
) : JavaSerializable {
    /**
     * Prints the bare number: RecipeId(5) gives "5", not "RecipeId(value=5)".
     */
    override fun toString(): String = value.toString()

    companion object {
        /** The id of no recipe, as in RoomRecipeItem.EMPTY. */
        fun empty() = RecipeId(0)
    }
}
