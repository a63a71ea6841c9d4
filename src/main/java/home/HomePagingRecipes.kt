/*
 * Bundles six separate Flow<PagingData<RecipeItem>> streams, one per recipe list, so HomeUiState
 * carries them as one value while each flow pages on its own.
 */
package home

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

data class HomePagingRecipes(
    val quick: Flow<PagingData<RecipeItem>>,
    val smartReceipt: Flow<PagingData<RecipeItem>>,
    val best: Flow<PagingData<RecipeItem>>,
    val cooked: Flow<PagingData<RecipeItem>>,
    val specialDay: Flow<PagingData<RecipeItem>>,
    val favorite: Flow<PagingData<RecipeItem>>,
)
