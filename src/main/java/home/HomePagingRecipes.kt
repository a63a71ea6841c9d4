package home

import androidx.paging.PagingData
import flow.PagingDataFlow
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

/**
 * Holds one paging flow per home tab; these are collected in composition to produce
 * HomeLazyPagingRecipes, so the two must list the same tabs.
 */
data class HomePagingRecipes(
    val quick: PagingDataFlow<PagingData<RecipeItem>>,
    val smartReceipt: PagingDataFlow<PagingData<RecipeItem>>,
    val best: PagingDataFlow<PagingData<RecipeItem>>,
    val cooked: PagingDataFlow<PagingData<RecipeItem>>,
    val specialDay: PagingDataFlow<PagingData<RecipeItem>>,
    val favorite: PagingDataFlow<PagingData<RecipeItem>>,
)
