/*
 * Holds the arguments of a HomeObon2 call and makes that call again whenever it is invoked with a
 * Composer.
 */
package jp.garvano.uchirepi.ui.screen.home.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

internal class HomeObon2Recipes(
    private val changed: Int,
    private val changedMask: Int,
    private val modifier: Modifier,
    private val recipes: List<NoFavoriteRecipeItem>,
    private val onRecipeClick: (RecipeId) -> Unit,
) : Function2<Composer, Int, Unit> {
    /**
     * changedFlags from the caller is not used. changed or 1 forces the lowest bit on before
     * updateChangedFlags, so 0 becomes 1.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        HomeObon2(
            updateChangedFlags(changed or 1),
            changedMask,
            composer,
            modifier,
            recipes,
            onRecipeClick,
        )
    }
}
