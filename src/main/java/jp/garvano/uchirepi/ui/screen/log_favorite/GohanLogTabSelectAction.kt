package jp.garvano.uchirepi.ui.screen.log_favorite

/**
 * Selects the gohan log tab.
 */
private class GohanLogTabSelectAction(
    private val onTabSelected: (TabScreen) -> Unit,
) : () -> Unit {
    /**
     * Always selects the gohan log tab, whatever tab is currently selected.
     */
    override fun invoke() = onTabSelected(TabScreen.GOHAN_LOG_SCREEN)
}
