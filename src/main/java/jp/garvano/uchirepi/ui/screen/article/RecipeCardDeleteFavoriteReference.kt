/*
 * Wraps a receiver, which must be an ArticleDetailViewModel, as a two-argument function that
 * passes a RecipeItem and a result callback on to deleteFavorite. Any other receiver makes the
 * cast in invoke fail.
 */
package jp.garvano.uchirepi.ui.screen.article

import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import kotlin.jvm.internal.FunctionReferenceImpl

internal class RecipeCardDeleteFavoriteReference(receiver: Any) : FunctionReferenceImpl(
    2, receiver, ArticleDetailViewModel::class.java, "deleteFavorite",
    "deleteFavorite(Ljp/garvano/uchirepi/domain/entity/recipe/RecipeItem;Lkotlin/jvm/functions/Function1;)V", 0,
), Function2<RecipeItem, Function1<Boolean, Unit>, Any?> {
    override fun invoke(recipe: RecipeItem, onResult: Function1<Boolean, Unit>) {
        (boundReceiver as ArticleDetailViewModel).deleteFavorite(recipe, onResult)
    }
}
