/*
 * Sends the user to sign-in, tagged as opened from the favorite list.
 */
package jp.garvano.uchirepi.ui.screen.favorite

import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom

suspend fun FavoriteViewModel.onSignUpClick() {
    navigator.navigateToSignIn(SignInOpenedFrom.FavoriteList)
}
