/*
 * Shows an invitation to join a group and reports the user's choice. JoinGroupScreen hands the
 * invitation to the view model and collects the view model's UI state while the lifecycle is
 * active. It passes that state to JoinGroupContent, which is stateless: it only draws the state
 * and turns button taps into AccountNavigation events. Those events go back to the view model's
 * onUiEventCall. The group name in the title and the loading flag both come from that state, so
 * the screen redraws whenever the view model emits a new one.
 */
package jp.garvano.uchirepi.ui.screen.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.group.Invitation
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.CommonSubTextButton
import jp.garvano.uchirepi.ui.widget.IndicatorView
import uistate.JoinGroupUiState
import jp.garvano.uchirepi.ui.theme.AppTheme

@Composable
fun JoinGroupScreen(
    model: JoinGroupViewModel = hiltViewModel(),
    invitation: Invitation
) {
    // Keyed on the invitation, so this runs once per distinct invitation and not on every
    // recomposition.
    LaunchedEffect(invitation) {
        model.onLaunch(invitation)
    }

    // collectAsStateWithLifecycle stops collecting when the lifecycle drops below started, so the
    // flow is not observed while the screen is in the background. The value read here is the
    // latest state emitted.
    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()

    JoinGroupContent(
        uiState = uiState,
        onEvent = { uiEvent ->
            model.onUiEventCall(uiEvent)
        }
    )
}

/**
 * Takes the state and a callback rather than the view model, so it can be drawn from any
 * JoinGroupUiState without Hilt.
 */
@Composable
fun JoinGroupContent(
    uiState: JoinGroupUiState,
    onEvent: (AccountNavigation) -> Unit
) {
    // The loading indicator follows uiState.isLoading, so it shows or hides only when the view
    // model changes that flag.
    IndicatorView(enabled = uiState.isLoading) {
        // The top bar is an empty centred column, so it shows nothing.
        Scaffold(
            topBar = {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                    modifier = Modifier.fillMaxWidth()
                ) {

                }
            },
        ) {
            Column(
                modifier = Modifier
                    .navigationBarsPadding()
            ) {

                // Weights 3 and 1 split the outer column's height between the text area and the
                // button area in a 3:1 ratio. For example, with 800dp available the text gets
                // 600dp and the buttons 200dp. The padding gives 32dp on the left and right and
                // none on the top and bottom.
                Column(
                    modifier = Modifier
                        .weight(3f)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(32.dp, 0.dp)
                ) {
                    Spacer(modifier = Modifier.height(32.dp))
                    // The title is a format resource that takes the group name as its argument.
                    Text(
                        text = stringResource(
                            R.string.join_group_title,
                            uiState.groupName,
                        ),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.headline
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = stringResource(R.string.join_group_caution),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.bodyBold
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                    Text(
                        text = stringResource(R.string.join_group_data_description_title),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.subtitle
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.join_group_data_description_text),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.body
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                    Text(
                        text = stringResource(R.string.join_group_data_description_attention),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.caption
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                }

                // The button area has its own scroll state, separate from the text area's, so
                // scrolling long text does not move the buttons and the buttons can still scroll
                // if they do not fit their share of the height.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                ) {
                    Spacer(modifier = Modifier.height(12.dp))
                    // The main button sends the forward event. What that leads to is decided in
                    // the view model's onUiEventCall, not here.
                    CommonMainButton(
                        text = stringResource(R.string.join_group_button),
                        onClick = {
                            onEvent(AccountNavigation.AccountNavigationForward.instance)
                        },
                    )

                    Spacer(modifier = Modifier.height(24.dp))

                    // The skip button sends the back event through the same onEvent callback, so
                    // both choices reach the view model by one path.
                    CommonSubTextButton(
                        text = stringResource(R.string.join_group_skip),
                        onClick = {
                            onEvent(AccountNavigation.AccountNavigationBack.instance)
                        },
                    )

                    Spacer(
                        modifier = Modifier
                            .navigationBarsPadding()
                    )
                }
            }
        }
    }
}
