/*
 * Screen that explains family invitations and offers one invite button. A tap calls
 * model.inviteFamily, and each URL the model then emits on invitationUrlEvents is shared as plain
 * text through the system chooser. The button is disabled while model.isInviting.value is true.
 */
package jp.garvano.uchirepi.ui.screen.account

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar

/** Fetches the group's invitation URL on tap and hands it to the system share sheet. */
@Composable
fun HowToInviteScreen(
    navigateUp: () -> Unit,
    model: HowToInviteViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Keyed on the flow object, so collection starts once and restarts only if the model hands out
    // a different flow; it stops when the screen leaves composition.
    LaunchedEffect(model.invitationUrlEvents) {
        model.invitationUrlEvents.collect { url ->
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
            // A null title gives the system's default chooser, started from the composable's
            // context.
            context.startActivity(Intent.createChooser(intent, null))
        }
    }
    Scaffold(
        topBar = {
            UchirepiTopAppBar(
                title = stringResource(R.string.my_page_how_to_family_invitation),
                onClick = navigateUp,
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.let_invite_description),
                style = LocalThemeTypography.current.contentsS.copy(color = LocalThemeColors.current.text),
            )
            Spacer(Modifier.height(32.dp))
            // enabled is false while model.isInviting.value is true, so taps are ignored then.
            CommonMainButton(
                onClick = model::inviteFamily,
                text = stringResource(R.string.general_invite),
                enabled = !model.isInviting.value,
            )
        }
    }
}
