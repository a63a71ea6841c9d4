/*
 * Favorites list state: a nullable count, the paged recipes flow, and whether the user is logged
 * in.
 */
package state

import androidx.paging.PagingData
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import kotlinx.coroutines.flow.Flow

data class FavoriteListState(
    val count: Int?,
    val recipes: Flow<PagingData<RecipeItem>>,
    val isLoggedIn: Boolean,
)
