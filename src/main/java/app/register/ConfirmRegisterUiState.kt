/*
 * Holds an immutable snapshot of a profile, a chosen recipe and reaction, and optional extras.
 */
package app.register

import jp.garvano.uchirepi.domain.entity.recipe.ChildReaction
import jp.garvano.uchirepi.domain.entity.recipe.GroupRecipeTag
import jp.garvano.uchirepi.domain.entity.recipe.Reaction
import jp.garvano.uchirepi.domain.entity.room.RoomRecipeItem
import jp.garvano.uchirepi.domain.entity.users.Profile

/**
 * Profile, recipe and reaction are required, while child reaction, tag and free word may be null.
 */
data class ConfirmRegisterUiState(
    val profile : Profile,
    val selectedRecipeItem: RoomRecipeItem,
    val selectedReaction: Reaction,
    val selectedChildReaction: ChildReaction?,
    val selectedGroupRecipeTag: GroupRecipeTag?,
    val freeWord: String?,
    val isLoading: Boolean,
)
