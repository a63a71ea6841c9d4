/*
 * Maps back stack entries to bottom sheet content. It reads each route's arguments from the
 * entry's Bundle and hands them to a sheet composable, which is laid out in the ColumnScope
 * receiver.
 */
package jp.garvano.uchirepi.ui.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import jp.garvano.uchirepi.domain.entity.analytics.RecipeOpenedFrom
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.ui.screen.ingredientfilter.IngredientFilterSheet
import jp.garvano.uchirepi.ui.screen.recipe_detail.RecipeDetailSheet

internal val recipeDetailSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val recipeId = (backStackEntry.arguments?.getSerializable("RECIPE_ID") as RecipeId).value
    val from = backStackEntry.arguments?.getSerializable("OPENED_FROM") as RecipeOpenedFrom?
    val addMenu = backStackEntry.arguments?.getBoolean("ADD_MENU") ?: false
    val addFavorite = backStackEntry.arguments?.getBoolean("ADD_FAVORITE") ?: false

    RecipeDetailSheet(
        recipeId = recipeId,
        from = from,
        addMenu = addMenu,
        addFavorite = addFavorite,
    )
}

internal val ingredientFilterSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    IngredientFilterSheet()
}
