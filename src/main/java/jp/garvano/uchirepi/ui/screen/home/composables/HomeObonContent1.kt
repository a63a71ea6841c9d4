/*
 * Replays a HomeObon call with the stored modifier, recipes, click handler and flags whenever it
 * is invoked with a Composer.
 */
package jp.garvano.uchirepi.ui.screen.home.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

internal class HomeObonContent1(
    private val changed: Int,
    private val changedMask: Int,
    private val modifier: Modifier,
    private val recipes: List<NoFavoriteRecipeItem>,
    private val onRecipeClick: (RecipeId) -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Passes changed or 1 through updateChangedFlags and ignores the incoming changedFlags, so
        // 4 becomes 5.
        HomeObon(updateChangedFlags(changed or 1), changedMask, composer, modifier, recipes, onRecipeClick)
    }
}
