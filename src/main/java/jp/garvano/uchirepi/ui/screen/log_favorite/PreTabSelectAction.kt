package jp.garvano.uchirepi.ui.screen.log_favorite

/**
 * Selects the gohan log tab in the preview layout.
 */
private class PreTabSelectAction(
    private val onTabSelected: (TabScreen) -> Unit,
) : () -> Unit {
    /**
     * Behaves the same as GohanLogTabSelectAction: every call passes GOHAN_LOG_SCREEN to the
     * callback.
     */
    override fun invoke() {
        onTabSelected(TabScreen.GOHAN_LOG_SCREEN)
    }
}
