/*
 * Draws the two-dish tray inside a BoxWithConstraints: the full-size tray image, then one dish at
 * the top-end and one at the bottom-start, each 47% of the box. Dish offsets are fractions of
 * maxHeight, so the positions scale with the box's height. The same scope check and skip test as
 * the other tray layouts runs before any drawing. The first recipe is required, and a missing
 * second recipe reaches RecipeOnDish as null.
 */
package jp.garvano.uchirepi.ui.screen.home.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

private class HomeObon2BoxContent(
    private val recipes: List<NoFavoriteRecipeItem>,
    private val onRecipeClick: (RecipeId) -> Unit,
    private val changed: Int
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(
        scope: BoxWithConstraintsScope,
        composer: Composer,
        changedFlags: Int
    ) {
        var dirty = changedFlags
        if (changedFlags and 14 == 0) {
            val scopeChanged = composer.changed(scope)
            dirty = dirty or if (scopeChanged) 4 else 2
        }
        // Skip when the scope is unchanged and the composer allows skipping
        if (dirty and 91 == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val contentModifier = Modifier.Companion

            val painter = painterResource(R.drawable.img_home_obon_2, composer)
            Image(
                painter,
                contentDescription = null,
                modifier = contentModifier.fillMaxSize(1f),
                alignment = null,
                contentScale = ContentScale.Companion.Fit,
                alpha = 0f,
                colorFilter = null,
                composer,
                25016,
                104,
            )
            val alignment = Alignment.Companion.TopEnd
            // The top-end dish is pushed left by 14% of maxHeight. With a 200.dp by 200.dp box
            // that is x = -28.dp, and fillMaxSize(0.47f) makes the dish 94.dp square.
            val firstModifier = with(scope) { contentModifier.align(alignment) }
                .offset(x = scope.maxHeight * -0.14f)
                .fillMaxSize(0.47f)
            RecipeOnDish(
                recipes.first(),
                onRecipeClick,
                firstModifier,
                composer,
                changed and 112,
                0
            )
            val alignment2 = Alignment.Companion.BottomStart
            // With maxHeight 200.dp, these values move the bottom-start dish 10.dp right and 6.dp
            // up.
            val offsetX = scope.maxHeight * 0.05f
            val offsetY = scope.maxHeight * -0.03f
            val secondModifier = with(scope) { contentModifier.align(alignment2) }
                .offset(offsetX, offsetY)
                .fillMaxSize(0.47f)
            RecipeOnDish(
                recipes.getOrNull(1),
                onRecipeClick,
                secondModifier,
                composer,
                changed and 112,
                0
            )
        }
    }
}
