/*
 * Calls RecipeOnDish again for one dish, using the item, click handler, modifier and flags
 * captured at construction. item may be null, matching the nullable item that RecipeOnDish
 * accepts.
 */
package jp.garvano.uchirepi.ui.screen.home.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

private class RecipeOnDishContent(
    private val item: NoFavoriteRecipeItem?,
    private val onRecipeClick: (RecipeId) -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val changedMask: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changedFlags: Int,
    ) {
        // The caller's changedFlags is ignored. changed or 1 goes through updateChangedFlags, and
        // changedMask is passed on unchanged.
        RecipeOnDish(
            item,
            onRecipeClick,
            modifier,
            composer,
            updateChangedFlags(changed or 1),
            changedMask
        )
    }
}
