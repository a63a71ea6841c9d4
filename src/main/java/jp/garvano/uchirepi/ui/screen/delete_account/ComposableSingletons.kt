/*
 * Composable lambdas for the delete-account explanation, each kept once as a shared value. They
 * hold a preview of the explanation content plus the dialog's title, body text and two button
 * labels, and each label draws a string resource in a Text.
 */
package jp.garvano.uchirepi.ui.screen.delete_account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.garvano.uchirepi.R

object ComposableSingletons {
    /**
     * Preview only: empty link and no-op callbacks, so it renders without a view model.
     */
    val explanationPreview: @Composable () -> Unit = {
        DeleteAccountExplanationContent(
            navigateUp = {},
            aboutUchirepiUrl = "",
            onLinkClick = {},
            openDialog = {})
    }
    val dialogTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.delete_account_explanation_dialog_title)
        )
    }
    val dialogText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.delete_account_explanation_dialog_text)
        )
    }
    /**
     * The RowScope receiver on this label and the cancel label below matches the row content slot
     * of Material buttons, so either can be passed straight in as button content.
     */
    val deleteButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.delete_account_explanation_dialog_delete)
        )
    }
    val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.delete_account_explanation_dialog_cancel)
        )
    }
}
