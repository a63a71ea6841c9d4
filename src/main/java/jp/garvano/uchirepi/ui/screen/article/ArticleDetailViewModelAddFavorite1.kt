package jp.garvano.uchirepi.ui.screen.article

import app.article.ArticleRecipeItem2
import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom

/**
 * Sign-in opens with AllFavorite so the recipe can be handled after sign-in.
 */
internal suspend fun ArticleDetailViewModel.navigateToSignInForAddFavorite(item: ArticleRecipeItem2) {
    navigator.navigateToSignIn(
        openedFrom = SignInOpenedFrom.AllFavorite(item.id),
    )
}
