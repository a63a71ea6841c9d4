/*
 * Renders a free-text input form from an InputFreeWordUiState and reports every user action as a
 * UiEvent through onEvent, keeping no copy of the entered text itself. The second overload gets a
 * view model from Hilt, collects its state while the lifecycle is active and passes onUiEventCall
 * as the handler. Data flows one way: state comes in, events go out. The validation result in that
 * state decides both the error styling and whether the main button can be pressed.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.inputfreeword

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.screen.gohan_memo.SelectedRecipeFooter
import jp.garvano.uchirepi.ui.widget.CommonMainFreeWidthButton
import jp.garvano.uchirepi.ui.widget.ScreenPagingIndicator
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import app.ui.theme.AppShapes
import jp.garvano.uchirepi.ui.theme.AppTheme
import uistate.InputFreeWordUiState
import app.validation.ValidationResult

/**
 * Only the scroll position and the focus manager are held locally, so a preview or test can drive
 * this layout with any state and a recording lambda.
 */
@Composable
internal fun InputFreeWordScreen(
    uiState: InputFreeWordUiState,
    onEvent: (UiEvent) -> Unit,
) {
    Scaffold(
        topBar = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                UchirepiTopAppBar(
                    onClick = { onEvent(UiEvent.Done) }
                )
                ScreenPagingIndicator(uiState.page, uiState.page)
                Spacer(Modifier.height(12.dp))
            }
        },
        bottomBar = {
            SelectedRecipeFooter(uiState.selectedRecipe)
        }
    ) { parentPadding ->
        val focusManager = LocalFocusManager.current
        // The column scrolls vertically so the field and button stay reachable when the keyboard
        // or a long title takes space, and the scroll state survives recomposition.
        Column(
            modifier = Modifier.fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 32.dp),
        ) {
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.input_free_word_screen_title),
                style = AppTheme.typography.h1.copy(color = AppTheme.colors.text),
            )
            Spacer(Modifier.height(32.dp))
            // Computed once so the field border and the length caption always agree on the error
            // state.
            val isError = uiState.validation is ValidationResult.Error
            // The field is controlled, so typed characters appear only after onEvent leads to a
            // new uiState.freeWord. Any keyboard action calls clearFocus with force set to false,
            // which leaves the field and hides the keyboard.
            OutlinedTextField(
                value = uiState.freeWord,
                onValueChange = {
                    onEvent(UiEvent.OnFreeWordChange(it))
                },
                modifier = Modifier.fillMaxWidth().height(130.dp),
                textStyle = AppTheme.typography.body.copy(textAlign = TextAlign.Start),
                placeholder = {
                    Text(text = stringResource(R.string.input_free_word_screen_placeholder))
                },
                isError = isError,
                keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus(false) }),
                shape = AppShapes.textField,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor = AppTheme.colors.text,
                    backgroundColor = AppTheme.colors.textFieldBackground,
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent,
                    errorBorderColor = AppTheme.colors.error,
                )
            )
            Spacer(Modifier.height(8.dp))
            // uiState.maxLength is formatted into the string resource, and the caption turns to
            // the error colour whenever validation is a ValidationResult.Error.
            Text(
                text = stringResource(R.string.input_free_word_screen_length_limit, uiState.maxLength),
                modifier = Modifier.fillMaxWidth(),
                style = AppTheme.typography.caption.copy(
                    color = if (isError) AppTheme.colors.error else AppTheme.colors.hint,
                    textAlign = TextAlign.End,
                )
            )
            Spacer(Modifier.height(32.dp))
            // The button is enabled only while uiState.validation.isValid is true.
            CommonMainFreeWidthButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(R.string.input_free_word_screen_navigate_next),
                enabled = uiState.validation.isValid,
                onClick = { onEvent(UiEvent.Cancel) }
            )
            // Adds the Scaffold's bottom padding, which the footer takes, to 32dp, so the last
            // content can scroll clear of the footer. For example, a 56dp footer gives an 88dp
            // spacer.
            Spacer(Modifier.height(parentPadding.calculateBottomPadding() + 32.dp))
        }
    }
}

/**
 * Entry point for navigation. By default it asks Hilt for the view model scoped to the current
 * ViewModelStoreOwner.
 */
@Composable
internal fun InputFreeWordScreen(
    viewModel: InputFreeWordViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // the stateless overload.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    InputFreeWordScreen(
        uiState,
        viewModel::onUiEventCall,
    )
}
