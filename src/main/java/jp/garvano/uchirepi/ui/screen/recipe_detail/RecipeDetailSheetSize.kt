package jp.garvano.uchirepi.ui.screen.recipe_detail

import androidx.compose.ui.unit.dp

/** The height of the recipe detail sheet's footer, which the snackbar keeps clear of. */
val RecipeDetailSheetSize = 80.dp
