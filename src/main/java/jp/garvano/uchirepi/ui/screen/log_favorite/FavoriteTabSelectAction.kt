/*
 * Wraps onTabSelected as a () -> Unit that always reports FAVORITE_SCREEN when invoked.
 */
package jp.garvano.uchirepi.ui.screen.log_favorite

/**
 * Selects the favorite tab.
 */
private class FavoriteTabSelectAction(
    private val onTabSelected: (TabScreen) -> Unit,
) : () -> Unit {
    override fun invoke() = onTabSelected(TabScreen.FAVORITE_SCREEN)
}
