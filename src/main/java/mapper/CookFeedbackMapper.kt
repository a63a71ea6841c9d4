/*
 * Gives feedback code one object for API-to-domain conversions. Each method only delegates to an
 * extension function in the mapper package.
 */
package mapper

import jp.garvano.uchirepi.data.api.entity.Pagination
import jp.garvano.uchirepi.data.api.entity.recipe.ChildReaction
import jp.garvano.uchirepi.data.api.entity.recipe.NoFavoriteRecipeItem
import jp.garvano.uchirepi.data.api.entity.users.Profile
import jp.garvano.uchirepi.data.api.response.users.ProfileResponse

/**
 * API の値をドメインの値に変換する。
 */
object CookFeedbackMapper {
    fun toPagination(pagination: Pagination) = pagination.toPagination()

    fun toRecipeItem(item: NoFavoriteRecipeItem) = item.toNoFavoriteRecipeItem()

    fun toDomain(item: NoFavoriteRecipeItem) = item.toNoFavoriteRecipeItem()

    fun toProfile(profile: Profile) = profile.toProfile()

    /**
     * Unlike the Profile overload, this maps gender without a null check and rebuilds housemate
     * from its raw lists.
     */
    fun toProfile(response: ProfileResponse) = response.toProfile()

    fun toChildReaction(childReaction: ChildReaction) = childReaction.toChildReaction()
}
