/*
 * Explains what deleting an account removes, asks the user to confirm in a dialog, and moves to a
 * completion screen once deletion finishes. DeleteAccountExplanationScreen reads state and events
 * from the Hilt view model and hands plain callbacks to the stateless
 * DeleteAccountExplanationContent. The main button sets viewModel.isDialogVisible to true, which
 * makes the screen add DeleteAccountDialog; confirming calls deleteAccount. Navigation happens
 * only when deleteCompletedEvents emits. Screen views are logged to analytics when the screen
 * enters composition and when the dialog appears.
 */
package jp.garvano.uchirepi.ui.screen.delete_account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Shapes
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.ui.modifier.safeClickable
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.widget.ClickableTextButton
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.HyperlinkText
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import jp.garvano.uchirepi.ui.theme.AppTheme
import model.Hyperlink

@Composable
fun DeleteAccountDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Wraps the dialog in a MaterialTheme whose primary colour comes from LocalThemeColors, so
    // Material components inside use the app's primary colour; typography and shapes are Material
    // defaults.
    MaterialTheme(
        colors = lightColors(primary = LocalThemeColors.current.primary),
        typography = Typography(),
        shapes = Shapes(),
    ) {
        // onDismissRequest and the Cancel button share onDismiss, so tapping outside, pressing
        // back or cancelling all clear the same visibility flag.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                // The click is handled by the modifier, not by an onClick parameter.
                ClickableTextButton(
                    modifier = Modifier.safeClickable { onConfirm() }
                ) {
                    Text(
                        stringResource(R.string.delete_account_explanation_delete_account_button)
                    )
                }
            },
            dismissButton = {
                TextButton(
                    onClick = onDismiss,
                ) {
                    Text(
                        stringResource(R.string.delete_account_explanation_cancel_button)
                    )
                }
            },
            title = {
                Text(
                    stringResource(R.string.delete_account_explanation_title)
                )
            },
            text = {
                Text(
                    stringResource(R.string.delete_account_explanation_dialog_message)
                )
            },
        )
    }
}

@Composable
fun DeleteAccountExplanationScreen(
    viewModel: DeleteAccountExplanationViewModel = hiltViewModel(),
    navigateUp: () -> Unit,
    openDeleteAccountCompletion: () -> Unit,
) {
    // Keyed on Unit, this runs once each time the screen enters composition, so recompositions do
    // not log the screen again.
    LaunchedEffect(Unit) {
        viewModel.analyticsService.logScreen(AnalyticsScreen.Unregister)
    }
    // Keyed on the flow instance, so collection restarts only if a different flow is returned, and
    // it is cancelled when the screen leaves composition. Each emission calls
    // openDeleteAccountCompletion once.
    LaunchedEffect(viewModel.deleteCompletedEvents) {
        viewModel.deleteCompletedEvents.collect {
            openDeleteAccountCompletion()
        }
    }
    // Link clicks are forwarded to the view model with the clicked value, and the button only
    // changes dialog state here, keeping the content free of view model references.
    DeleteAccountExplanationContent(
        navigateUp = navigateUp,
        aboutUchirepiUrl = viewModel.aboutUchirepiUrl,
        onLinkClick = {
            viewModel.onLinkClick(it)
        },
        openDialog = {
            viewModel.isDialogVisible.value = true
        }
    )
    // Setting isDialogVisible through openDialog shows the dialog, and dismissing it hides it.
    if (viewModel.isDialogVisible.value) {
        // Because this effect sits inside the if, it leaves composition when the dialog hides and
        // runs again on the next opening, so each showing of the dialog logs ConfirmUnregister
        // once.
        LaunchedEffect(Unit) {
            viewModel.analyticsService.logScreen(AnalyticsScreen.ConfirmUnregister)
        }
        // onConfirm does not set isDialogVisible to false here, so the dialog remains on screen
        // after confirming unless something else clears the flag.
        DeleteAccountDialog(
            onDismiss = { viewModel.isDialogVisible.value = false },
            onConfirm = {
                viewModel.deleteAccount()
            },
        )
    }
}

@Composable
fun DeleteAccountExplanationContent(
    navigateUp: () -> Unit,
    aboutUchirepiUrl: String,
    onLinkClick: (String) -> Unit,
    openDialog: () -> Unit
) {
    Scaffold(
        topBar = {
            UchirepiTopAppBar(
                title = stringResource(R.string.delete_account_explanation_title),
                onClick = navigateUp,
            )
        },
    ) {
        // navigationBarsPadding keeps the bottom button clear of the system navigation bar.
        Column(
            modifier = Modifier.navigationBarsPadding()
        ) {
            // Weights 3f here and 1f below split the height left after the top bar three to one.
            // For example, 800dp gives 600dp of scrollable text and 200dp for the button area.
            // Only this column scrolls, so the button stays fixed.
            Column(
                modifier = Modifier
                    .weight(3f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 32.dp)
            ) {
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = stringResource(R.string.delete_account_explanation_description),
                    color = AppTheme.colors.text,
                    style = AppTheme.typography.body,
                )
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = stringResource(R.string.delete_account_explanation_data_description_title),
                    color = AppTheme.colors.text,
                    style = AppTheme.typography.title,
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.delete_account_explanation_data_description_text),
                    color = AppTheme.colors.text,
                    style = AppTheme.typography.body,
                )
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = stringResource(R.string.delete_account_explanation_data_description_attention),
                    color = AppTheme.colors.text,
                    style = AppTheme.typography.note,
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = stringResource(R.string.delete_account_explanation_data_description_attention_smart_receipt_1),
                    color = AppTheme.colors.text,
                    style = AppTheme.typography.note,
                )
                // Both ContactUsHyperlinkText calls show the same contact-us sentence and differ
                // only in the value handed to them: a string resource here, and the view model's
                // URL below.
                ContactUsHyperlinkText(
                    text = stringResource(R.string.toshiba_personal_contact),
                    onLinkClick = {
                        onLinkClick(it)
                    },
                    style = AppTheme.typography.note.copy(color = AppTheme.colors.text),
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.delete_account_explanation_data_description_attention_smart_receipt_2),
                    color = AppTheme.colors.text,
                    style = AppTheme.typography.note,
                )
                // The view model supplies this value, so it can change without changing string
                // resources.
                ContactUsHyperlinkText(
                    text = aboutUchirepiUrl,
                    onLinkClick = {
                        onLinkClick(it)
                    },
                    style = AppTheme.typography.note.copy(color = AppTheme.colors.text),
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
            // Centres the delete button horizontally and keeps it outside the scrolling column so
            // it is always visible.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                // This button only opens the confirmation dialog; deletion starts from the
                // dialog's confirm button.
                CommonMainButton(
                    onClick = openDialog,
                    text = stringResource(R.string.delete_account_explanation_delete_account_button),
                )
            }
        }
    }
}

/**
 * Renders the fixed contact-us sentence with one hyperlink built from the link-phrase resource and
 * the caller's text, and passes onLinkClick and modifier through to HyperlinkText unchanged.
 */
@Composable
fun ContactUsHyperlinkText(
    text: String,
    onLinkClick: (String) -> Unit,
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    val contactUs = stringResource(id = R.string.delete_account_explanation_data_description_attention_smart_receipt_contact_us)
    val linkText = stringResource(id = R.string.delete_account_explanation_data_description_attention_smart_receipt_contact_us_link)
    // The link span is bold and uses the theme primary colour, while the rest of the sentence
    // follows the style argument.
    val color = LocalThemeColors.current.primary
    HyperlinkText(
        text = contactUs,
        hyperlinks = listOf(Hyperlink(linkText, text)),
        onLinkClick = onLinkClick,
        modifier = modifier,
        style = style,
        linkStyle = SpanStyle(
            color = color,
            fontWeight = FontWeight.Bold
        )
    )
}
