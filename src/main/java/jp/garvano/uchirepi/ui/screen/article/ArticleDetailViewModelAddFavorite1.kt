/*
 * Sends a guest who tries to add a favorite to sign-in, passing the recipe's id as origin.
 */
package jp.garvano.uchirepi.ui.screen.article

import app.article.ArticleRecipeItem
import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom

internal suspend fun ArticleDetailViewModel.navigateToSignInForAddFavorite(item: ArticleRecipeItem) {
    navigator.navigateToSignIn(
        from = SignInOpenedFrom.AllFavorite(item.id),
    )
}
