package state

import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem

/** Today's menu: the chosen recipes, a delete in progress, and whether the group's memo is in. */
data class TodaysMenuUiState(
    val isDeleting: Boolean,
    val recipes: List<NoFavoriteRecipeItem>,
    val isRegistered: Boolean,
)
