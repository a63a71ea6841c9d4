/*
 * Draws the app top bar with the account settings title and passes its clicks on to the caller.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar

@Composable
private fun TopBarContent(onNavigationClick: () -> Unit) {
    UchirepiTopAppBar(
        title = stringResource(R.string.account_information_setting),
        onClick = { onNavigationClick() },
    )
}
