/*
 * Turns each ConfirmRegisterEffect into a short snackbar, looking up the effect's snackbarId as a
 * string resource through the given Context.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.confirmregister

import android.content.Context
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

class SnackbarMessageCollector(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
) : FlowCollector<ConfirmRegisterEffect> {
    override suspend fun emit(value: ConfirmRegisterEffect) {
        when (value) {
            is ConfirmRegisterEffect.ShowErrorSnackbarEffect -> {
                // showSnackbar suspends until the snackbar is dismissed, so later effects wait in
                // the flow instead of replacing it.
                snackbarHostState.showSnackbar(
                    message = context.resources.getString(value.snackbarId),
                    duration = SnackbarDuration.Short,
                )
            }
        }
    }
}
