/*
 * Sends a guest who tries to remove a favorite to sign-in, using the same AllFavorite origin as
 * adding.
 */
package jp.garvano.uchirepi.ui.screen.article

import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

internal suspend fun ArticleDetailViewModel.navigateToSignInForDeleteFavorite(item: RecipeItem) {
    navigator.navigateToSignIn(
        from = SignInOpenedFrom.AllFavorite(item.id),
    )
}
