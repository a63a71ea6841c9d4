/*
 * Shows a confirmation dialog that previews a gohan memo built from ConfirmRegisterUiState and
 * reports button taps as intents. ConfirmRegisterDialog gets a Hilt view model, collects its
 * formState and passes it to the stateless ConfirmRegisterDialogContent. That content's callbacks
 * go straight to viewModel::onUiEventCall. In parallel, a LaunchedEffect feeds the view model's
 * uiEvents through SnackbarMessageCollector, which shows error messages in a SnackbarHost at the
 * bottom of a full-screen Box.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.confirmregister

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.theme.AppShapes
import gohanmemo.GohanLogFeedback
import app.register.ConfirmRegisterUiState
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.account.FirebaseId
import jp.garvano.uchirepi.domain.entity.recipe.Reaction
import jp.garvano.uchirepi.domain.entity.room.RoomRecipeItem
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.domain.entity.users.Profile
import jp.garvano.uchirepi.domain.entity.users.ProfileId
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.CommonMainTextButton
import jp.garvano.uchirepi.ui.widget.GohanMemoCard
import jp.garvano.uchirepi.ui.widget.IndicatorView
import recipe.SelectedRecipe

//サンプルデータ
val sampleState = ConfirmRegisterUiState(
    profile = Profile(
        avatarUrl = "",
        name = "太郎",
        groupType = GroupType.Other,
        firebaseUid = FirebaseId(""),
        id = ProfileId(0),
    ),
    selectedRecipeItem = RoomRecipeItem.EMPTY,
    selectedReaction = Reaction.Thank,
    selectedChildReaction = null,
    selectedGroupRecipeTag = null,
    freeWord = null,
    isLoading = false
)

/**
 * Holds no state of its own, so any ConfirmRegisterUiState can drive it, such as sampleState. The
 * caller's modifier is applied to the outer IndicatorView, so an alignment set by the parent
 * positions the whole dialog.
 */
@Composable
fun ConfirmRegisterDialogContent(
    state: ConfirmRegisterUiState,
    onEvent: (ConfirmRegisterIntent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here: 16dp side and 40dp vertical margins and the system bar insets
    // come first, and clip comes last so the dialog shape rounds the dialog itself and not the
    // padded margin around it.
    IndicatorView(
        enabled = state.isLoading,
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 40.dp)
            .systemBarsPadding()
            .clip(AppShapes.dialog)
    ) {
        // The background is set before verticalScroll and the inner padding, so it fills the
        // clipped dialog while the padded content scrolls when the card is taller than the space
        // left.
        Column (
            modifier = Modifier
                .background(LocalThemeColors.current.background)
                .verticalScroll(state = rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Text(
                text = stringResource(R.string.confirm_register_modal_title),
                style = LocalThemeTypography.current.titleM.copy(color = LocalThemeColors.current.textPrimary)
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Previews what will be registered: the selected recipe plus a GohanLogFeedback built
            // from the profile, reaction, group tag, child reaction and freeWord memo; tag, child
            // reaction and memo may be null, as in sampleState.
            GohanMemoCard(
                selectedRecipe = SelectedRecipe(state.selectedRecipeItem.recipe),
                gohanMemoCardItem = GohanLogFeedback(
                    author = state.profile,
                    reaction = state.selectedReaction,
                    groupRecipeTag = state.selectedGroupRecipeTag,
                    childReaction = state.selectedChildReaction,
                    memo = state.freeWord,
                ),
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Only reports the tap as ConfirmRegisterIntentFirst.instance; what registering does
            // is left to the view model.
            CommonMainButton(
                text = stringResource(R.string.general_register),
                onClick = {
                    onEvent(ConfirmRegisterIntent.ConfirmRegisterIntentFirst.instance)
                          }
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Uses the same onEvent path as the register button, sending
            // ConfirmRegisterIntentSecond.instance.
            CommonMainTextButton(
                text = stringResource(R.string.general_close),
                onClick = {
                    onEvent(ConfirmRegisterIntent.ConfirmRegisterIntentSecond.instance)
                }
            )
        }
    }
}

@Composable
@Suppress("LongMethod")
fun ConfirmRegisterDialog(
    viewModel: ConfirmRegisterViewModel = hiltViewModel()
) {
    // remember keeps one SnackbarHostState across recompositions, so the collector and the
    // SnackbarHost below share the same host.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Keyed on uiEvents, so collection starts once, restarts only if a different flow is exposed,
    // and is cancelled when the dialog leaves composition.
    LaunchedEffect(viewModel.uiEvents) {
        viewModel.uiEvents.collect(SnackbarMessageCollector(snackbarHostState, context))
    }

    // Lifecycle-aware collection pauses while the screen is below STARTED, and recomposes the
    // content on each new state.
    val formState by viewModel.formState.collectAsStateWithLifecycle()

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        ConfirmRegisterDialogContent(
            modifier = Modifier.align(alignment = Alignment.Center),
            state = formState,
            onEvent = viewModel::onUiEventCall,
        )
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(alignment = Alignment.BottomCenter)
        ) { snackbarData ->
            Snackbar(snackbarData = snackbarData)
        }
    }
}
