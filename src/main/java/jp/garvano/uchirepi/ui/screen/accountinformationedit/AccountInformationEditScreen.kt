/*
 * Shows a screen for editing account information, with a modal bottom sheet for picking an avatar
 * wrapped around a scaffold that holds the edit form. On first composition it passes the given
 * profile and avatar id to the view model, then waits on the view model's completion events and
 * navigates back on each one. The view model's UI state is collected with lifecycle awareness and
 * feeds both the avatar grid and the form. Picking an avatar sends the index to the view model and
 * hides the sheet, while tapping the avatar in the form opens it.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.users.Profile
import jp.garvano.uchirepi.ui.screen.initial_profile_setting.AvatarImageGrid
import jp.garvano.uchirepi.ui.screen.initial_profile_setting.AvatarImageItem
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import app.ui.theme.SheetHandleShape
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * When the caller passes no view model, hiltViewModel() supplies one from Hilt.
 */
@Composable
fun AccountInformationEditScreen(
    profile: Profile,
    avatarId: Int,
    model: AccountInformationEditViewModel = hiltViewModel(),
    navigateUp: () -> Unit
) {
    // Keyed on Unit, so it runs once when the screen enters composition and not on recomposition;
    // later changes to profile or avatarId do not call setup again. collectLatest suspends for the
    // life of the effect, so every completion event triggers navigateUp.
    LaunchedEffect(key1 = Unit) {
        model.setup(avatarId = avatarId, profile = profile)
        model.completedEvents.collectLatest {
            navigateUp()
        }
    }

    val scaffoldState = rememberScaffoldState()
    // The sheet starts hidden and opens only through onAvatarClick below.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    // The State holder is kept as well as the delegated value because the content composable takes
    // the holder itself and reads it in its own scope.
    val uiStateHolder = model.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    val isLoading = uiState.indicating
    val loadError by model.loadErrorState.collectAsStateWithLifecycle()

    // The sheet content stays composed while hidden, so it reads uiState just like the visible
    // form.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(374.dp)
            ) {
                // Drag handle of the bottom sheet
                Box(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .width(48.dp)
                        .height(4.dp)
                        .background(LocalThemeColors.current.sheetHandle, SheetHandleShape)
                        .align(Alignment.CenterHorizontally)
                )
                // Title style copies the theme title style with only the colour changed.
                Text(
                    text = stringResource(R.string.account_information_setting_avatar_list_title),
                    modifier = Modifier.padding(start = 32.dp, top = 20.dp),
                    style = LocalThemeTypography.current.title.copy(color = LocalThemeColors.current.textPrimary)
                )
                // The grid appears only once avatars is non-null; until then the sheet shows just
                // the handle and title.
                uiState.avatars?.let { avatars ->
                    AvatarImageGrid(
                        avatars = avatars.map { AvatarImageItem(it.imageUrl) },
                        selectedIndex = uiState.avatarIndex,
                        onSelect = { index ->
                            model.selectAvatar(index)
                            scope.launch { sheetState.hide() }
                        },
                        contentPadding = PaddingValues(start = 48.dp, top = 24.dp, end = 48.dp, bottom = 24.dp)
                    )
                }
            }
        },
        sheetState = sheetState
    ) {
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = { navigateUp() }) {
                            // With a null contentDescription, screen readers announce nothing for
                            // this back arrow.
                            Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                        }
                    }
                )
            }
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                // Focus is cleared before the sheet opens, so any focused field in the form loses
                // focus while the user picks an avatar.
                AccountInformationEditContent(
                    uiState = uiStateHolder,
                    profile = profile,
                    onAvatarClick = {
                        focusManager.clearFocus()
                        scope.launch { sheetState.show() }
                    },
                    viewModel = model
                )
                // Children of the Box are drawn in order, so the error view covers the form and
                // the spinner is drawn on top of both.
                if (loadError) {
                    ErrorContent(model)
                }
                if (isLoading) {
                    // The spinner is centred inside the padded Box, not the whole window.
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }
}
