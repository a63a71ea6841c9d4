/*
 * Holds a recipe selection callback and the enclosing call's change flags, and draws the tab
 * layout with that callback each time it is invoked with a composer.
 */
package jp.garvano.uchirepi.ui.screen.log_favorite

import androidx.compose.runtime.Composer
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import w.x_2

internal class TabScreenLambda(
    val outerChanged: Int,
    val onRecipeSelected: (RecipeId) -> Unit,
) : Function3<x_2, Composer, Int, Unit> {

    override fun invoke(it: x_2, composer: Composer, changed: Int) {
        // Skips only when the flags mark the inputs unchanged and the composer allows skipping.
        if ((changed and 0b1010001) != 0b0010000 || !composer.skipping) {
            // Passes on the change flags of onRecipeSelected from the enclosing call.
            tabLayout(onRecipeSelected, composer, outerChanged and 0b1110)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
