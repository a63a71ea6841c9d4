package jp.garvano.uchirepi.ui.screen.article

import app.article.ArticleRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

/**
 * Passes the item, its RecipeId, and the list index to the click handler.
 */
class RecipeClickAction(private val onClick: (ArticleRecipeItem, RecipeId, Int) -> Unit, private val article: ArticleRecipeItem, private val index: Int) : () -> Unit {
    override fun invoke() {
        val item = this.article
        val id = item.id
        val integer = index
        onClick(item, id, integer)
    }
}
