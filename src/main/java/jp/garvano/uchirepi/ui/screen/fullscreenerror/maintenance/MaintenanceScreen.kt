/*
 * Shows a full-screen maintenance notice made of a fixed image, a localized title and the supplied
 * message, stacked in a horizontally padded column. The public composable connects lifecycle
 * events to the view model and passes only the message string to the private content composable,
 * so the content holds no state and never calls the view model. Creation logs the screen for
 * analytics. Resuming starts a check that may navigate away from this screen.
 */
package jp.garvano.uchirepi.ui.screen.fullscreenerror.maintenance

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.maintenance.Maintenance
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography

/**
 * メンテナンス画面.
 *
 * @param maintenance メンテナンス情報
 * @param viewModel [MaintenanceViewModel]
 */
@Composable
internal fun MaintenanceScreen(
    maintenance: Maintenance,
    viewModel: MaintenanceViewModel = hiltViewModel(),
) {
    // The resume callback runs on each return to the foreground, so the view model repeats its
    // availability check every time the screen becomes visible again.
    ObserveLifecycleEvent(
        onCreate = { viewModel.onCreate() },
        onResume = { viewModel.onResume() },
    )
    // Only the message text crosses into the content, so the layout depends on neither the entity
    // nor the view model.
    MaintenanceContent(maintenance.message)
}

@Composable
private fun MaintenanceContent(
    message: String,
) {
    // A horizontal padding of 32dp keeps the centered message text away from the screen edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(R.drawable.img_error),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.maintenance_title),
            style = LocalThemeTypography.current.contentsMBold
                .copy(color = LocalThemeColors.current.textSecondary),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Center alignment matters because the message can wrap over several lines, unlike the
        // single fixed title above it.
        Text(
            text = message,
            style = LocalThemeTypography.current.captionXS
                .copy(color = LocalThemeColors.current.textSecondary),
            textAlign = TextAlign.Center,
        )
    }
}
