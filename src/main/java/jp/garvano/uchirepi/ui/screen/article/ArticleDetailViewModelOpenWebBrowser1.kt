/*
 * Forwards url to the main view messenger as an external-URI request.
 */
package jp.garvano.uchirepi.ui.screen.article

internal suspend fun ArticleDetailViewModel.openWebBrowser(url: String) =
    mainViewMessenger.sendOpenExternalUri(url)
