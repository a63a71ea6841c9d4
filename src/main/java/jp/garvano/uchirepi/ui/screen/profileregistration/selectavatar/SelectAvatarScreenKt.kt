/*
 * Draws the avatar-selection step of profile registration with Jetpack Compose. A stateful entry
 * point gets the view model from Hilt, passes it the create lifecycle event, collects its UI state
 * and hands that state to a stateless overload. The stateless overload only draws the state and
 * reports every user action as a SelectAvatarUiEvent through one onEvent callback. Selection,
 * enabling of the next button, retry and close handling are left to the view model.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectavatar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.core.LoadResultComposable
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.screen.initial_profile_setting.AvatarList
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.NetworkErrorView
import jp.garvano.uchirepi.ui.widget.ScreenPagingIndicator
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar

import uistate.SelectAvatarUiState

/**
 * Stateful overload that wires the view model to the stateless overload below. Callers usually
 * rely on the Hilt default argument.
 */
@Composable
fun SelectAvatarScreen(
    viewModel: SelectAvatarViewModel = hiltViewModel()
) {
    // Passes the view model's onCreate as the create handler, so loading can start from the
    // screen's lifecycle rather than from composition.
    ObserveLifecycleEvent(
        onCreate = viewModel::onCreate
    )
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. The
    // delegated read recomposes this function whenever the view model emits a new state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Resolves to the stateless overload by its parameter types, not a recursive call.
    SelectAvatarScreen(
        uiState = uiState,
        onEvent = viewModel::onUiEventCall
    )
}

/**
 * Stateless overload that holds no state of its own, so it can be driven by any fixed
 * SelectAvatarUiState.
 */
@Composable
fun SelectAvatarScreen(
    uiState: SelectAvatarUiState,
    onEvent: (SelectAvatarUiEvent) -> Unit
) {
    Scaffold(
        topBar = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Closing is only reported as an event; this composable does not navigate.
                UchirepiTopAppBar(
                    onClick = { onEvent(SelectAvatarUiEvent.OnCloseClick) }
                )
                // The page position comes from uiState.pageCount, so the indicator changes only
                // when the view model publishes a new count.
                ScreenPagingIndicator(
                    uiState.pageCount,
                    2
                )
                Spacer(
                    modifier = Modifier.height(12.dp)
                )
            }
        },
        content = {
            Column(
                modifier = Modifier
                    .navigationBarsPadding()
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 32.dp)
            ) {
                Spacer(
                    modifier = Modifier.height(12.dp)
                )
                Text(
                    text = stringResource(R.string.select_avatar_screen_select_avatar),
                    style = LocalThemeTypography.current.titleM.copy(color = LocalThemeColors.current.text)
                )
                Spacer(
                    modifier = Modifier.height(64.dp)
                )
                // While loading, nothing is drawn below the title. On success, the list and the
                // next button are drawn. On error, a retry view sends OnRetryClick, and the view
                // model must publish a new load result for the content to change.
                LoadResultComposable(
                    loadResult = uiState.avatars,
                    loadingContent = {},
                    successContent = { avatars ->
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Tapping an avatar only emits OnAvatarClick. The highlight follows
                            // uiState.selectedAvatar, so it moves only after the view model
                            // updates that field.
                            AvatarList(
                                avatars = avatars,
                                onAvatarClick = { avatar ->
                                    onEvent(SelectAvatarUiEvent.OnAvatarClick(avatar))
                                },
                                modifier = Modifier
                                    .widthIn(min = 256.dp, max = 280.dp)
                                    .wrapContentHeight(),
                                selectedAvatar = uiState.selectedAvatar
                            )
                            Spacer(
                                modifier = Modifier.height(64.dp)
                            )
                            // Taps are still delivered as OnConfirmClick, but only while
                            // uiState.isNextEnabled is true.
                            CommonMainButton(
                                onClick = { onEvent(SelectAvatarUiEvent.OnConfirmClick) },
                                text = stringResource(R.string.general_next),
                                enabled = uiState.isNextEnabled
                            )
                        }
                    },
                    errorContent = {
                        NetworkErrorView(
                            modifier = Modifier.fillMaxWidth(),
                            painter = painterResource(
                                id = R.drawable.img_tag_recipe_loading_error
                            ),
                            onRetryClick = { onEvent(SelectAvatarUiEvent.OnRetryClick) }
                        )
                    }
                )
                // Bottom gap that stays inside the scrolling column, so the last content can
                // scroll clear of the navigation bar padding.
                Spacer(
                    modifier = Modifier.height(32.dp)
                )
            }
        }
    )
}
