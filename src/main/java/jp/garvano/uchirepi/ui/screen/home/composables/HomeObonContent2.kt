/*
 * Stores the arguments of a HomeObon call and makes the same call on each invoke. The arguments go
 * in the order HomeObon takes them: flags, mask, composer, modifier, recipes, click handler.
 */
package jp.garvano.uchirepi.ui.screen.home.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

internal class HomeObonContent2(
    private val changed: Int,
    private val changedMask: Int,
    private val modifier: Modifier,
    private val recipes: List<NoFavoriteRecipeItem>,
    private val onRecipeClick: (RecipeId) -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Only the captured flags matter here and changedFlags is unused. changed or 1 turns an
        // even value such as 2 into 3.
        HomeObon(
            updateChangedFlags(changed or 1),
            changedMask,
            composer,
            modifier,
            recipes,
            onRecipeClick,
        )
    }
}
