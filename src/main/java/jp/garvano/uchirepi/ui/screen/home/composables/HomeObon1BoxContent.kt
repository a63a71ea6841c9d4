/*
 * Draws the one-dish tray inside a BoxWithConstraints: a full-size tray image, then a single
 * RecipeOnDish centred on it at half the box size. invoke first works out whether the scope
 * changed and skips the whole group when the flags and the composer allow it. The image is drawn
 * before the dish, so the dish sits on top. Only the first recipe is shown, and recipes.first()
 * throws on an empty list.
 */
package jp.garvano.uchirepi.ui.screen.home.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

private class HomeObon1BoxContent(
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
            // When no bit in 14 is set, the scope's state is looked up and recorded as 4 or 2. For
            // example, incoming flags 16 with an unchanged scope give dirty 18, and 18 and 91 is
            // 18, so the group may be skipped. Incoming flags 0 give dirty 2, which never matches
            // 18.
            dirty = dirty or if (scopeChanged) 4 else 2
        }
        // Skip when the scope is unchanged and the composer allows skipping
        if (dirty and 91 == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val contentModifier = Modifier.Companion

            val painter = painterResource(R.drawable.img_home_obon_1, composer)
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
            val alignment = Alignment.Companion.Center
            // align is only reachable through the BoxScope receiver, so it needs with(scope).
            // fillMaxSize(0.5f) then makes the dish half the box in each direction, for example
            // 120.dp in a 240.dp box.
            val dishModifier = with(scope) { contentModifier.align(alignment) }.fillMaxSize(0.5f)
            RecipeOnDish(
                recipes.first(),
                onRecipeClick,
                dishModifier,
                composer,
                changed and 112,
                0
            )
        }
    }
}
