/*
 * Supplies the recipe search destinations: an exclusion ingredient sheet whose ColumnScope
 * receiver places it in a sheet column, and a result screen built from the entry's search
 * conditions.
 */
package jp.garvano.uchirepi.ui.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import jp.garvano.uchirepi.domain.entity.recipe.RecipeSearchConditions
import jp.garvano.uchirepi.ui.screen.recipesearch.editexclusioningredients.EditExclusionIngredientsSheet
import jp.garvano.uchirepi.ui.screen.recipesearch.result.RecipeSearchResultScreen

internal val editExclusionIngredientsSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    EditExclusionIngredientsSheet()
}

internal val recipeSearchResultScreen: @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    RecipeSearchResultScreen(
        conditions = backStackEntry.arguments?.getSerializable("RECIPE_SEARCH_CONDITIONS") as RecipeSearchConditions,
    )
}
