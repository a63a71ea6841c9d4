/*
 * Pairs a recipe with its maker ID and maker recipe ID. It is Java-serializable, and two items are
 * equal only when all three fields are equal.
 */
package jp.garvano.uchirepi.domain.entity.room

import java.io.Serializable
import jp.garvano.uchirepi.domain.entity.recipe.MakerId
import jp.garvano.uchirepi.domain.entity.recipe.MakerRecipeId
import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

class RoomRecipeItem(
    val recipe: NoFavoriteRecipeItem,
    val makerId: MakerId,
    val makerRecipeId: MakerRecipeId,
) : Serializable {
    companion object {
        @JvmField
        val EMPTY = RoomRecipeItem(
            recipe = NoFavoriteRecipeItem(
                RecipeId(0),
                "うまい飯",
                null,
                "",
                null,
            ),
            makerId = MakerId(0),
            makerRecipeId = MakerRecipeId(0),
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomRecipeItem) return false

        if (recipe != other.recipe) return false
        if (makerId != other.makerId) return false
        if (makerRecipeId != other.makerRecipeId) return false

        return true
    }

    /**
     * Hashes the same three fields that equals checks, in the same order, so equal items always
     * share a hash code.
     */
    override fun hashCode(): Int {
        var result = recipe.hashCode()
        result = 31 * result + makerId.hashCode()
        result = 31 * result + makerRecipeId.hashCode()
        return result
    }

    override fun toString() = "RoomRecipeItem(recipe=$recipe, makerId=$makerId, makerRecipeId=$makerRecipeId)"
}
