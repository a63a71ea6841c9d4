/*
 * Wraps a receiver, which must be an ArticleDetailViewModel, as a two-argument function that
 * passes a recipe and a result callback on to its addFavorite.
 */
package jp.garvano.uchirepi.ui.screen.article

import app.article.ArticleRecipeItem
import kotlin.jvm.internal.FunctionReferenceImpl

internal class RecipeCardAddFavoriteReference(receiver: Any) : FunctionReferenceImpl(
    2, receiver, ArticleDetailViewModel::class.java, "addFavorite",
    "addFavorite(Lapp/article/ArticleRecipeItem;Lkotlin/jvm/functions/Function1;)V", 0,
), Function2<ArticleRecipeItem, Function1<Boolean, Unit>, Any?> {
    override fun invoke(recipe: ArticleRecipeItem, onResult: Function1<Boolean, Unit>) {
        (boundReceiver as ArticleDetailViewModel).addFavorite(recipe, onResult)
    }
}
