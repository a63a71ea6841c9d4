/*
 * Shows the screen for an unusable group invitation. The given GroupInvitationError is turned into
 * a description string, and the layout is left to a stateless content composable. On the create
 * lifecycle event the view model logs the screen. The Next button sends OnClickNext back to the
 * view model, which decides where to navigate.
 */
package jp.garvano.uchirepi.ui.screen.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.group.GroupInvitationError
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton

/**
 * The view model defaults to one supplied by hiltViewModel, so callers only need to pass the error
 * unless they want to provide their own model.
 */
@Composable
fun InvalidInvitationLinkScreen(
    model: InvalidInvitationLinkViewModel = hiltViewModel(),
    groupInvitationError: GroupInvitationError,
) {
    // model::onCreate is passed as the create-event callback, so the analytics screen log is tied
    // to the lifecycle rather than to each recomposition.
    ObserveLifecycleEvent(
        onCreate = model::onCreate,
    )
    // This when is used as an expression with no else branch, so the compiler requires every
    // GroupInvitationError case to be listed; adding a case without a branch here will not
    // compile.
    val description = stringResource(
        when (groupInvitationError) {
            GroupInvitationError.NOT_FOUND_INVITATION -> R.string.invalid_invitation_link_not_found
            GroupInvitationError.INVALID_INVITATION_CODE_EXPIRATION -> R.string.invalid_invitation_link_invitation_code_expired
            // ALREADY_JOINED reuses the not-found string, so it shows the same text as
            // NOT_FOUND_INVITATION.
            GroupInvitationError.ALREADY_JOINED -> R.string.invalid_invitation_link_not_found
            GroupInvitationError.GROUP_MEMBER_COUNT_OUT_OF_CAPACITY -> R.string.invalid_invitation_link_out_of_capacity
        },
    )

    // The content receives only the resolved text and the event callback, so it can be rendered
    // without a view model.
    InvalidInvitationLinkContent(
        description = description,
        onUiEventCall = model::onUiEventCall,
    )
}

@Composable
fun InvalidInvitationLinkContent(
    description: String,
    onUiEventCall: (InvalidInvitationLinkUiEvent) -> Unit,
) {
    val colors = LocalThemeColors.current
    val typography = LocalThemeTypography.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image has a null contentDescription, so accessibility services treat it as
        // decorative and skip it.
        Image(
            painter = painterResource(id = R.drawable.img_invalid_invitation_link),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(id = R.string.invalid_invitation_link_title),
            color = colors.text,
            style = typography.contentsMBold,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The description is centred because it can wrap onto several lines under the single-line
        // title.
        Text(
            text = description,
            color = colors.text,
            textAlign = TextAlign.Center,
            style = typography.captionXS,
        )

        Spacer(modifier = Modifier.height(32.dp))

        // The button only emits OnClickNext; what happens next is decided in onUiEventCall.
        CommonMainButton(
            text = stringResource(id = R.string.general_next),
            onClick = {
                onUiEventCall(InvalidInvitationLinkUiEvent.OnClickNext)
            },
        )
    }
}
