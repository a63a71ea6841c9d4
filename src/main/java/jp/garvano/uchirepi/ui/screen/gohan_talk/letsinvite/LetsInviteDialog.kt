/*
 * Draws an invitation dialog and passes its two button taps to a view model as intents.
 * LetsInviteDialog gets a LetsInviteViewModel through hiltViewModel(). It hands that model's
 * onCreate, which logs the screen to analytics, to ObserveLifecycleEvent, and uses onUiEventCall
 * as the event handler. LetsInviteContent keeps no state except its scroll position, so any
 * handler can drive it. The invite button sends LetsInviteIntentFirst, which navigates to the
 * how-to-invite route. The close button sends LetsInviteIntentSecond, which navigates back.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk.letsinvite

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.CommonMainTextButton
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import app.ui.theme.AppShapes

@Composable
fun LetsInviteDialog(model: LetsInviteViewModel = hiltViewModel()) {
    ObserveLifecycleEvent(onCreate = model::onCreate)
    LetsInviteContent(onUiEvent = model::onUiEventCall)
}

@Composable
fun LetsInviteContent(onUiEvent: (LetsInviteIntent) -> Unit) {
    // Keeps the scroll position across recompositions, so tall content can still be reached on
    // short screens.
    val scrollState = rememberScrollState()
    // The modifier order matters. The first padding is a margin outside the rounded background.
    // Scrolling happens inside that background, so the card stays fixed. The last padding insets
    // the content and scrolls with it.
    Column(
        Modifier
            .padding(horizontal = 16.dp, vertical = 40.dp)
            .background(color = LocalThemeColors.current.dialog, shape = AppShapes.dialog)
            .verticalScroll(scrollState)
            .padding(horizontal = 40.dp, vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.let_invite_title),
            color = LocalThemeColors.current.textMain,
            style = LocalThemeTypography.current.titleM
        )
        Spacer(Modifier.size(24.dp))
        Text(
            text = stringResource(R.string.let_invite_description),
            color = LocalThemeColors.current.textMain,
            style = LocalThemeTypography.current.bodyM,
        )
        Spacer(Modifier.size(24.dp))
        // A null description marks the picture as decorative for accessibility services.
        Image(
            painter = painterResource(R.drawable.img_let_invite_dialog),
            contentDescription = null,
        )
        Spacer(Modifier.size(32.dp))
        CommonMainButton(
            text = stringResource(R.string.general_invite),
            onClick = {
                onUiEvent(LetsInviteIntent.LetsInviteIntentFirst.instance)
            },
        )
        Spacer(Modifier.size(20.dp))
        CommonMainTextButton(
            text = stringResource(R.string.general_close),
            onClick = {
                onUiEvent(LetsInviteIntent.LetsInviteIntentSecond.instance)
            }
        )
    }
}
