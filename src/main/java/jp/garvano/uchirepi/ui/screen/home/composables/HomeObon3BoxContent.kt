/*
 * Draws the three-dish tray inside a BoxWithConstraints: the full-size tray image first, then
 * dishes anchored top-start, bottom-start and bottom-end, each sized to 41% of the box. Every
 * offset is a fraction of maxHeight, including the horizontal ones, so the dishes shift with the
 * box's height rather than its width. The scope check and skip test run before any drawing. Only
 * the first recipe is mandatory, and recipes two and three fall back to null through getOrNull.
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

private class HomeObon3BoxContent(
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
        // The scope is queried only when the bits in 14 are clear. For example, flags 16 with an
        // unchanged scope give 18, which passes the skip test below.
        if (changedFlags and 14 == 0) {
            val scopeChanged = composer.changed(scope)
            dirty = dirty or if (scopeChanged) 4 else 2
        }
        // Skip when the scope is unchanged and the composer allows skipping
        if (dirty and 91 == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val contentModifier = Modifier.Companion

            val painter = painterResource(R.drawable.img_home_obon_3, composer)
            Image(
                painter = painter,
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
            val alignment = Alignment.Companion.TopStart
            // With maxHeight 300.dp, the first dish shifts 78.dp right and 9.dp down from the
            // top-start corner.
            val offsetX = scope.maxHeight * 0.26f
            val offsetY = scope.maxHeight * 0.03f
            val firstModifier = with(scope) { contentModifier.align(alignment) }
                .offset(offsetX, offsetY)
                .fillMaxSize(0.41f)
            RecipeOnDish(
                recipes.first(),
                onRecipeClick,
                firstModifier,
                composer,
                changed and 112,
                0
            )
            val alignment2 = Alignment.Companion.BottomStart
            // At maxHeight 300.dp, this second dish moves 12.dp right and 18.dp up from the
            // bottom-start corner.
            val offsetX2 = scope.maxHeight * 0.04f
            val offsetY2 = scope.maxHeight * -0.06f
            val secondModifier = with(scope) { contentModifier.align(alignment2) }
                .offset(offsetX2, offsetY2)
                .fillMaxSize(0.41f)
            RecipeOnDish(
                recipes.getOrNull(1),
                onRecipeClick,
                secondModifier,
                composer,
                changed and 112,
                0
            )
            val alignment3 = Alignment.Companion.BottomEnd
            // At maxHeight 300.dp, the third dish moves 33.dp left and 18.dp up from the
            // bottom-end corner, the same upward shift as the second dish.
            val offsetX3 = scope.maxHeight * -0.11f
            val offsetY3 = scope.maxHeight * -0.06f
            val thirdModifier = with(scope) { contentModifier.align(alignment3) }
                .offset(offsetX3, offsetY3)
                .fillMaxSize(0.41f)
            RecipeOnDish(
                recipes.getOrNull(2),
                onRecipeClick,
                thirdModifier,
                composer,
                changed and 112,
                0
            )
        }
    }
}
