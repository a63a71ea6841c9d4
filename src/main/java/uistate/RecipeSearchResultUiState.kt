/*
 * Search result state: the conditions used, a flow of paged recipes, and a nullable total count
 * kept beside the paging flow.
 */
package uistate

import androidx.paging.PagingData
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeSearchConditions
import kotlinx.coroutines.flow.Flow

data class RecipeSearchResultUiState(
    val conditions: RecipeSearchConditions?,
    val recipes: Flow<PagingData<RecipeItem>>,
    val totalCount: Int?,
)
