/*
 * Lays out recipe images in a fixed-width column of rows holding up to three images each, clipped
 * to the theme image shape with a shadow. Tapping an image reports its recipe's id, but only when
 * a click handler is passed; otherwise clicks are disabled.
 */
package jp.garvano.uchirepi.ui.screen.gohan_log

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import dimens.ContentDimens
import dimens.RecipeGridDimens
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.ui.theme.LocalThemeElevation
import jp.garvano.uchirepi.ui.widget.LoadableImage
import recipe.SelectedRecipe
import app.ui.theme.AppShapes as ThemeShapes

@Composable
fun RecipeGrid(
    recipes: List<SelectedRecipe>,
    onRecipeClick: ((RecipeId) -> Unit)? = null,
) {
    Column(modifier = Modifier.width(ContentDimens.width)) {
        // 3つずつに分けて表示
        recipes.chunked(3).forEach { rowRecipes ->
            Row(modifier = Modifier.fillMaxWidth()) {
                // A spacer is added only before the second and third image, so a full row has two
                // gaps and none at its edges.
                rowRecipes.forEachIndexed { index, recipe ->
                    if (index > 0) Spacer(modifier = Modifier.width(RecipeGridDimens.itemSpacing))

                    // 画像表示（LoadableImageを使用）
                    LoadableImage(
                        url = recipe.imageUrl,
                        modifier = Modifier
                            .size(RecipeGridDimens.itemSize)
                            .shadow(
                                elevation = LocalThemeElevation.current.image,
                                shape = ThemeShapes.image,
                                clip = true,
                            )
                            .clickable(enabled = onRecipeClick != null) { onRecipeClick?.invoke(recipe.recipe.id) },
                        placeholderResId = R.drawable.img_placeholder_gray,
                        errorResId = R.drawable.img_placeholder_gray,
                    )
                }
            }
            // Added after every row, including the last, so the grid ends with trailing row
            // spacing.
            Spacer(modifier = Modifier.height(RecipeGridDimens.rowSpacing))
        }
    }
}
