/*
 * Sealed set of home screen events; data subclasses carry the recipe, article or page they refer
 * to, and object subclasses are payload-free signals, so a `when` over HomeEvent2 can be
 * exhaustive.
 */
package home

import jp.garvano.uchirepi.domain.entity.analytics.RecipeOpenedFrom
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

sealed class HomeEvent2 {
    data class OnRecipeClick(
        val recipeId: RecipeId,
        val openedFrom: RecipeOpenedFrom,
    ) : HomeEvent2()

    data class OnArticleDetailClick(val articleId: Int) : HomeEvent2()

    /**
     * Both page events carry the same Int page, but as separate types a handler can treat tab-chip
     * taps and page changes differently.
     */
    data class OnTabChipClick(val page: Int) : HomeEvent2()

    data class OnPageChanged(val page: Int) : HomeEvent2()

    object OnSeeAllClick : HomeEvent2()

    object OnCreateRecipeClick : HomeEvent2()

    object OnRetry : HomeEvent2()

    object OnBackPressed : HomeEvent2()

    object OnSearchClick : HomeEvent2()

    object OnRefresh : HomeEvent2()

    object ShowIngredientsSelect : HomeEvent2()
}
