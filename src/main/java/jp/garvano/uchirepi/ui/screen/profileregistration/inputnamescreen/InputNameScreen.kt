/*
 * Shows the name-entry step of profile registration. InputNameScreen gets the Hilt-provided
 * InputNameViewModel, hooks its onCreate to the lifecycle observer, collects uiState, and hands
 * that state and the model's onUiEventCall handler to InputNameContent. InputNameContent draws
 * everything from InputNameUiState. The field, the length message and the limit caption all change
 * when validationState.result() is ValidationResult.InvalidLength, and validationState.isValid()
 * enables the next button. Text edits and the button press leave only as InputNameEvent values.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.inputnamescreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.ScreenPagingIndicator
import jp.garvano.uchirepi.ui.widget.SingleLineTextField
import jp.garvano.uchirepi.ui.widget.TopAppBarNavigationIcons
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import state.InputNameUiState
import jp.garvano.uchirepi.ui.theme.AppTheme
import app.validation.ValidationResult

@Composable
fun InputNameScreen(model: InputNameViewModel = hiltViewModel()) {
  // onCreate is passed as a reference, so the ViewModel's setup runs on the lifecycle create event
  // rather than on each recomposition.
  ObserveLifecycleEvent(onCreate = model::onCreate)
  InputNameContent(
      uiState = model.uiState.collectAsStateWithLifecycle().value,
      onUiEvent = model::onUiEventCall,
  )
}

/**
 * Stateless content: all input goes out as InputNameEvent, which keeps it usable without the
 * ViewModel.
 */
@Composable
fun InputNameContent(
  uiState: InputNameUiState,
  onUiEvent: (InputNameEvent) -> Unit,
) {
  Scaffold(
      topBar = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          UchirepiTopAppBar(icons = TopAppBarNavigationIcons.Nothing)
          // formIndex drives the paging indicator, and the second argument is fixed at 1.
          ScreenPagingIndicator(uiState.formIndex, 1)
          Spacer(Modifier.height(12.dp))
        }
      },
  ) {
    // imePadding comes before verticalScroll, so the scrollable area shrinks above the keyboard
    // and the button can still be scrolled to.
    Column(
        modifier = Modifier
            .imePadding()
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 32.dp),
    ) {
      Spacer(Modifier.height(12.dp))
      Text(
          text = stringResource(R.string.input_name_screen_input_name),
          style = AppTheme.typography.title.copy(color = AppTheme.colors.colorMainContent),
      )
      Spacer(Modifier.height(24.dp))
      Text(
          text = stringResource(R.string.input_name_screen_input_name_description),
          style = AppTheme.typography.body.copy(color = AppTheme.colors.colorMainContent),
      )
      // Length error message, kept in a fixed-height box so the layout does not jump
      Box(
          modifier = Modifier
              .fillMaxWidth()
              .height(64.dp)
              .padding(bottom = 12.dp),
          contentAlignment = Alignment.BottomCenter,
      ) {
        // Only the InvalidLength result gives a message, and any other result leaves the box
        // without text while it keeps its 64dp height.
        val errorText = if (uiState.validationState.result() is ValidationResult.InvalidLength) {
          stringResource(R.string.input_name_screen_name_length_error)
        } else {
          ""
        }
        Text(
            text = errorText,
            style = AppTheme.typography.note.copy(color = AppTheme.colors.colorError),
        )
      }
      // The same InvalidLength check marks the field as in error, which keeps it in step with the
      // message above and the caption below.
      SingleLineTextField(
          uiState.name,
          { onUiEvent(InputNameEvent.OnNameChange(it)) },
          uiState.validationState.result() is ValidationResult.InvalidLength,
          Modifier.fillMaxWidth(),
      )
      Spacer(Modifier.height(8.dp))
      // maxLength fills the format argument of the limit string, and the caption turns to the
      // error colour under the same InvalidLength condition.
      Text(
          text = stringResource(R.string.name_length_limit_text, uiState.maxLength),
          modifier = Modifier.fillMaxWidth(),
          style = AppTheme.typography.caption.copy(
              color = if (uiState.validationState.result() is ValidationResult.InvalidLength) {
                AppTheme.colors.colorError
              } else {
                AppTheme.colors.colorSubContentLight
              },
              textAlign = TextAlign.End,
          ),
      )
      Spacer(Modifier.height(64.dp))
      // enabled follows isValid(), which is a separate check from the InvalidLength test used
      // above.
      CommonMainButton(
          text = stringResource(R.string.general_next),
          enabled = uiState.validationState.isValid(),
          modifier = Modifier.align(Alignment.CenterHorizontally),
          onClick = { onUiEvent(InputNameEvent.Idle) },
      )
      Spacer(Modifier.height(32.dp))
    }
  }
}
