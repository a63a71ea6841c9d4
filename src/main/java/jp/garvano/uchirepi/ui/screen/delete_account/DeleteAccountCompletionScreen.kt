/*
 * Shows the screen after account deletion: a scrollable, centred column with the logo, a
 * completion message and an exit button. DeleteAccountCompletionScreen logs the screen view, then
 * finishes the hosting Activity on either a back press or the exit button. CompletionContent only
 * lays out the UI and reports the tap through onExit, so it can be rendered without a view model.
 */
package jp.garvano.uchirepi.ui.screen.delete_account

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonMainTextButton

@Composable
fun DeleteAccountCompletionScreen(
    model: DeleteAccountCompletionViewModel = hiltViewModel()
) {

    // Keyed on Unit, so the screen view is logged once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        model.analyticsService.logScreen(screen = AnalyticsScreen.FinishUnregister)
    }

    // The cast assumes the composition's context is an Activity; any other Context throws
    // ClassCastException here.
    val activity = (LocalContext.current as Activity)

    // Back finishes the Activity instead of navigating up, matching what the exit button does.
    BackHandler {
        activity.finish()
    }

    CompletionContent(
        onExit = {
            activity.finish()
        }
    )
}

@Composable
fun CompletionContent(
    onExit: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(128.dp))

        // heightIn caps the logo at 200dp tall but lets a smaller image keep its own height.
        Image(
            painter = painterResource(id = R.drawable.logo),
            contentDescription = stringResource(id = R.string.logo),
            modifier = Modifier
                .heightIn(max = 200.dp)
        )

        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = stringResource(R.string.delete_account_completion_text),
            modifier = Modifier.padding(horizontal = 32.dp),
            style = LocalThemeTypography.current.body,
            color = LocalThemeColors.current.text
        )

        // This weighted spacer takes any height left over in the column. The 64dp spacer below
        // still keeps a minimum gap above the button when no height is left over.
        Spacer(modifier = Modifier.weight(1f))

        Spacer(modifier = Modifier.height(64.dp))

        CommonMainTextButton(
            text = stringResource(R.string.delete_account_completion_exit),
            onClick = onExit
        )

        Spacer(modifier = Modifier.height(96.dp))
    }

}
