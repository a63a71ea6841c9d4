/*
 * Shows a read-only confirmation of the profile the user has entered: an entry composable obtains
 * the ViewModel, collects its UI state and forwards events, while a stateless overload lays out
 * the heading, description, profile card and a button. All data flows one way, from the
 * ViewModel's state into the layout, and user taps flow back only as intents passed to onEvent.
 * The card composable formats the profile fields into labelled lines.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.profileregistrationconfirmation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeElevation as LocalThemeElevations
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.AvatarIcon
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.IndicatorView
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import app.ui.theme.AppShapes
import jp.garvano.uchirepi.ui.theme.AppTheme
import app.profile.ProfileRegistrationConfirmationUiState

/**
 * プロフィール登録確認画面
 *
 * @params model: Compose View Model
 */
@Composable
fun ProfileRegistrationConfirmationScreen(
    model: ProfileRegistrationConfirmationViewModel = hiltViewModel()
) {
    // model::onCreate is handed to ObserveLifecycleEvent as its onResume callback.
    ObserveLifecycleEvent(onResume = model::onCreate)

    // collectAsStateWithLifecycle collects the flow only while the lifecycle is at least STARTED,
    // and the delegated value makes this composable recompose whenever the state changes.
    val state by model.state.collectAsStateWithLifecycle()

    // The stateless overload takes only the state and an event callback, so it can be rendered
    // with any state without a ViewModel.
    ProfileRegistrationConfirmationScreen(state = state, onEvent = model::onUiEventCall)
}

/**
 * プロフィール登録確認画面の表示内容
 *
 * @param state 画面の状態
 * @param onEvent UIイベントの通知先
 */
@Composable
fun ProfileRegistrationConfirmationScreen(
    state: ProfileRegistrationConfirmationUiState,
    onEvent: (ProfileRegistrationConfirmationIntent) -> Unit,
) {
    // The top bar click sends the First intent and the bottom button sends the Second intent; how
    // each is handled is decided by whoever receives onEvent.
    Scaffold(
        topBar = {
            UchirepiTopAppBar (
                onClick = {
                    onEvent(ProfileRegistrationConfirmationIntent.ProfileRegistrationConfirmationIntentFirst.instance)
                }
            )
        }
    ){
        // The whole scrollable content is passed to IndicatorView, with state.isLoading as its
        // enabled flag.
        IndicatorView(enabled = state.isLoading) {
            // verticalScroll lets the content scroll when the card and texts are taller than the
            // screen, and the horizontal padding comes after the scroll, so the 32dp inset applies
            // inside the scrolled content.
            Column(
                modifier = Modifier
                    .navigationBarsPadding()
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 32.dp)
            ) {
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = stringResource(R.string.preview_profile_screen_preview_profile),
                    style = LocalThemeTypography.current.headline.copy(color = LocalThemeColors.current.text)
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = stringResource(R.string.preview_profile_screen_preview_description),
                    style = LocalThemeTypography.current.body.copy(color = LocalThemeColors.current.text)
                )
                Spacer(modifier = Modifier.height(64.dp))
                // Card parameters receive differently named state fields: title gets
                // displayGender, group gets displayWork, position gets displayAddress and
                // residence gets displayFamily. The year gets a suffix here, so a displayYear of
                // "1990" becomes "1990年生まれ". selectedGroupType is passed as type, but the card
                // does not display it.
                ProfileRegistrationConfirmationCard(
                    name = state.name,
                    imageUrl = state.selectedAvatar.imageUrl,
                    type = state.selectedGroupType,
                    title = state.displayGender,
                    group = state.displayWork,
                    department = "${state.displayYear}年生まれ",
                    position = state.displayAddress,
                    residence = state.displayFamily,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(64.dp))
                // Modifier.align centres the button inside the parent Column, which otherwise
                // aligns its children to the start.
                CommonMainButton(
                    onClick = {
                        onEvent(ProfileRegistrationConfirmationIntent.ProfileRegistrationConfirmationIntentSecond.instance)
                    },
                    text = stringResource(R.string.preview_profile_screen_next),
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

/**
 * プロフィール確認カード
 *
 * @param type 表示には使用しない
 */
@Composable
fun ProfileRegistrationConfirmationCard(
    name: String,
    imageUrl: String,
    type: GroupType,
    title: String,
    group: String,
    department: String,
    position: String,
    residence: String,
    modifier: Modifier = Modifier,
) {
    // The shape comes from AppShapes, and the elevation and background from the Local theme
    // providers, while the texts below are styled through AppTheme.
    Card(
        modifier = modifier,
        shape = AppShapes.card,
        elevation = LocalThemeElevations.current.card,
        backgroundColor = LocalThemeColors.current.cardBackground,
    ) {
        // Padding is applied before fillMaxWidth, giving a 40dp inset on every side, and spacedBy
        // places 24dp between each pair of children.
        Column(
            modifier = Modifier.padding(40.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image URL is passed to AvatarIcon through its text parameter.
            AvatarIcon(
                modifier = Modifier.size(72.dp),
                text = imageUrl
            )
            Text(
                text = name,
                style = AppTheme.typography.title.copy(color = AppTheme.colors.text)
            )
            // Three texts share one line, and the first two carry a trailing separator, so title
            // "A", group "B" and department "1990年生まれ" render as "A / B / 1990年生まれ".
            Row {
                Text(
                    text = "$title / ",
                    style = AppTheme.typography.body.copy(color = AppTheme.colors.text)
                )
                Text(
                    text = "$group / ",
                    style = AppTheme.typography.body.copy(color = AppTheme.colors.text)
                )
                Text(
                    text = "$department",
                    style = AppTheme.typography.body.copy(color = AppTheme.colors.text)
                )
            }
            // The 在住 suffix is appended to position, which on this screen holds displayAddress.
            Text(
                text = "${position}在住",
                style = AppTheme.typography.body.copy(color = AppTheme.colors.text)
            )
            // Unlike the row above, this row holds a single text, residence, which on this screen
            // holds displayFamily.
            Row {
                Text(
                    text = "$residence",
                    style = AppTheme.typography.body.copy(color = AppTheme.colors.text)
                )
            }
        }
    }
}
