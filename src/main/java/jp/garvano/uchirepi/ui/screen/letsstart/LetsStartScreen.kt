/*
 * Renders the sign-up start screen and turns its one start-button intent into navigation. The
 * stateful overload gets a Hilt-provided LetsStartViewModel, logs a screen view on lifecycle
 * create, and passes a local onUiEvent handler to the stateless overload. The stateless overload
 * only draws text, an image and a button. Pressing the button emits LetsStartIntentDefault, which
 * launches a coroutine in the view model's scope that calls navigator steps in a fixed order.
 */
package jp.garvano.uchirepi.ui.screen.letsstart

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import kotlinx.coroutines.launch

@Composable
fun LetsStartScreen(
    model: LetsStartViewModel = hiltViewModel()
) {
    // Logging runs from the onCreate callback of ObserveLifecycleEvent rather than directly in the
    // composable body, which may run many times.
    ObserveLifecycleEvent(
        onCreate = {
            model.analyticsService.logScreen(AnalyticsScreen.SignUpStart)
        }
    )

    fun onUiEvent(uiEvent: LetsStartIntent) {
        when (uiEvent) {
            is LetsStartIntent.LetsStartIntentDefault -> {

                // Launched in viewModelScope, so the navigation sequence is bound to the view
                // model rather than to this composition.
                model.viewModelScope.launch {
                    // Order matters: a true result from the first call ends the coroutine before
                    // the second is tried, and setNavbarTab runs only when both calls return
                    // false.
                    if (model.navigator.openRecipeDetailAndAddMenu()) {
                        return@launch
                    }
                    if (model.navigator.openRecipeDetailAndAddFavorite()) {
                        return@launch
                    }
                    model.navigator.setNavbarTab(true)
                }
            }
        }
    }

    // Hands the local handler to the stateless overload, which never touches the view model.
    LetsStartScreen(
        onUiEvent = ::onUiEvent,
    )
}

@Composable
fun LetsStartScreen(onUiEvent: (LetsStartIntent) -> Unit) {
    Scaffold {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.start_screen_title),
                style = LocalThemeTypography.current.titleM.copy(color = LocalThemeColors.current.text)
            )
            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.start_screen_description),
                style = LocalThemeTypography.current.contentsS.copy(color = LocalThemeColors.current.text)
            )
            // weight(1f) gives the image all vertical space left in the Column, pushing the button
            // down above the 64dp spacer.
            Image(
                painter = painterResource(R.drawable.img_family_relation),
                contentDescription = null,
                modifier = Modifier.weight(1f),
            )
            // Sends the shared instance, which onUiEvent matches with an is-check.
            CommonMainButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(R.string.start_screen_start_button),
                onClick = { onUiEvent(LetsStartIntent.LetsStartIntentDefault.instance) },
            )
            Spacer(Modifier.height(64.dp))
        }
    }
}
