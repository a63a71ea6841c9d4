package jp.garvano.uchirepi.ui.screen.home.composables

import androidx.compose.runtime.Composable

/* Tab indicator that draws nothing for the given tab positions. */
internal val emptyTabIndicator: @Composable (List<*>) -> Unit = {}

/* Tab divider that draws nothing. */
internal val emptyTabDivider: @Composable () -> Unit = {}
