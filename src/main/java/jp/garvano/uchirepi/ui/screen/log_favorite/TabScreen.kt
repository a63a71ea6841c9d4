package jp.garvano.uchirepi.ui.screen.log_favorite

/**
 * The tabs in the order TabLayout shows them; selectedTabIndex is the ordinal.
 */
enum class TabScreen { FAVORITE_SCREEN, GOHAN_LOG_SCREEN }
