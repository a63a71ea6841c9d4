/*
 * Captures the modifier, recipe list, click handler and flags for a HomeObon3 call, and repeats
 * that call each time it is invoked with a Composer.
 */
package jp.garvano.uchirepi.ui.screen.home.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

internal class HomeObon3Recipes(
    private val changed: Int,
    private val changedMask: Int,
    private val modifier: Modifier,
    private val recipes: List<NoFavoriteRecipeItem>,
    private val onRecipeClick: (RecipeId) -> Unit,
) : Function2<Composer, Int, Unit> {
    /**
     * The flags argument is discarded. The saved changed value, with its lowest bit forced on,
     * goes through updateChangedFlags instead.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        HomeObon3(
            updateChangedFlags(changed or 1),
            changedMask,
            composer,
            modifier,
            recipes,
            onRecipeClick,
        )
    }
}
