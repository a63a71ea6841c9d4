/*
 * Shows a full-screen prompt to update the app, with an image, a title, a description and one
 * button centred in a column. ForceUpdateScreen gets a ForceUpdateViewModel from Hilt and hands
 * its onCreate to ObserveLifecycleEvent. It also routes every UI event from ForceUpdateContent to
 * onUiEventCall. The content opens nothing itself: the button only reports an OnUpdateClick that
 * carries the app URL from a string resource.
 */
package jp.garvano.uchirepi.ui.screen.fullscreenerror.forceupdate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton

@Composable
fun ForceUpdateScreen(
    viewModel: ForceUpdateViewModel = hiltViewModel(),
) {
    // ObserveLifecycleEvent receives the view model's onCreate as its create callback, and that
    // callback logs the screen view.
    ObserveLifecycleEvent(onCreate = viewModel::onCreate)

    ForceUpdateContent(
        onUiEvent = viewModel::onUiEventCall
    )
}

/**
 * This takes only a callback and no view model, so it can be previewed or tested with a stub
 * lambda.
 */
@Composable
fun ForceUpdateContent(
    onUiEvent: (ForceUpdateUiEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the image as decorative for accessibility services.
        Image(
            painter = painterResource(id = R.drawable.img_force_update),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.size(24.dp))
        Text(
            text = stringResource(id = R.string.update_title),
            style = LocalThemeTypography.current.contentsMBold.copy(
                color = LocalThemeColors.current.contentsPrimary
            )
        )
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = stringResource(id = R.string.update_description),
            style = LocalThemeTypography.current.captionXS.copy(
                color = LocalThemeColors.current.contentsPrimary
            )
        )

        Spacer(modifier = Modifier.size(32.dp))

        // The URL is resolved here in composable scope because stringResource is composable and
        // cannot be called inside the non-composable onClick lambda.
        val appUrl = stringResource(id = R.string.force_update_url_uchirepi_apps)
        CommonMainButton(
            text = stringResource(id = R.string.update_button),
            onClick = {
                onUiEvent(ForceUpdateUiEvent.OnUpdateClick(appUrl))
            })
    }
}
