package jp.garvano.uchirepi.ui.screen.article

import app.article.ArticleRecipeItem2
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

/**
 * Passes the item, its id wrapped as a RecipeId, and the list index to the click handler.
 */
class RecipeClickAction(private val onClick: (ArticleRecipeItem2, RecipeId, Int) -> Unit, private val article: ArticleRecipeItem2, private val index: Int) : () -> Unit {
    override fun invoke() {
        val item = this.article
        val rawId = item.id
        val id = RecipeId(rawId)
        val integer = index
        onClick(item, id, integer)
    }
}
