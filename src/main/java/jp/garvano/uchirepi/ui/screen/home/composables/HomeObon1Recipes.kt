/*
 * Wraps a call to HomeObon1 in a (Composer, Int) function so the call can be made again later with
 * the arguments captured here.
 */
package jp.garvano.uchirepi.ui.screen.home.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

internal class HomeObon1Recipes(
    private val changed: Int,
    private val changedMask: Int,
    private val modifier: Modifier,
    private val recipes: List<NoFavoriteRecipeItem>,
    private val onRecipeClick: (RecipeId) -> Unit,
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming changedFlags is ignored. The stored changed value gets its lowest bit set
     * before updateChangedFlags, so 6 becomes 7.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        HomeObon1(
            updateChangedFlags(changed or 1),
            changedMask,
            composer,
            modifier,
            recipes,
            onRecipeClick,
        )
    }
}
