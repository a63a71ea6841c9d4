/*
 * Renders the terms-of-service consent dialog. ServiceTermsDialog gets the view model, calls its
 * onCreate through the lifecycle hook, and collects its state flow, so each new state recomposes
 * ServiceTermsContent. The content composable holds no state of its own: it reads everything from
 * ServiceTermsUiState and reports every user action as a ServiceTermsUiEvent through onUiEvent, so
 * only the view model changes state. Ticking the box sends an approval change, which comes back as
 * isApproved and enables the approve button. Tapping a link sends that link's URL.
 */
package jp.garvano.uchirepi.ui.screen.terms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.HyperlinkText
import jp.garvano.uchirepi.ui.widget.UchirepiCheckBox
import state.ServiceTermsUiState
import model.Hyperlink
import app.ui.theme.AppShapes

@Composable
fun ServiceTermsDialog(
    model: ServiceTermsViewModel = hiltViewModel(),
) {
    ObserveLifecycleEvent(onCreate = model::onCreate)
    // With collectAsStateWithLifecycle, collection pauses while the lifecycle is below STARTED,
    // and each new state value recomposes the content below.
    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()
    ServiceTermsContent(uiState = uiState, onUiEvent = model::onUiEventCall)
}

@Composable
fun ServiceTermsContent(uiState: ServiceTermsUiState, onUiEvent: (ServiceTermsUiEvent) -> Unit) {
    val colors = LocalThemeColors.current
    val typography = LocalThemeTypography.current
    // Modifier order matters here: the outer padding keeps the dialog's background away from the
    // screen edges, the scroll applies to the shaped area, and the inner 40dp padding sits inside
    // the scrolled content.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 40.dp)
            .background(color = colors.surface, shape = AppShapes.dialog)
            .verticalScroll(rememberScrollState())
            .padding(40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // isUpdate picks the wording for changed terms instead of the first-time text.
        val descriptionTmp = if (uiState.isUpdate) R.string.service_terms_description_update else R.string.service_terms_description
        val description = stringResource(id = descriptionTmp)
        // Both links take their URLs from state. HyperlinkText passes the clicked link's string
        // back, and that string is sent on as OnHyperlinkClick.
        val links = listOf(
            Hyperlink(
                text = stringResource(id = R.string.service_terms_description_link_terms),
                url = uiState.serviceTermsUrl),
            Hyperlink(
                text = stringResource(id = R.string.service_terms_description_link_privacy_policy),
                url = uiState.privacyPolicyUrl))
        HyperlinkText(
            text = description,
            hyperlinks = links,
            onLinkClick = { onUiEvent(ServiceTermsUiEvent.OnHyperlinkClick(it)) },
            style = typography.contentsM.copy(color = colors.text, lineHeight = 28.sp),
            linkStyle = SpanStyle(color = colors.link, fontWeight = FontWeight.Bold))

        Spacer(modifier = Modifier.height(40.dp))

        // チェックボックス
        UchirepiCheckBox(
            text = stringResource(id = R.string.service_terms_approve_description),
            checked = uiState.isApproved,
            onCheckedChange = { onUiEvent(ServiceTermsUiEvent.OnApprovedChange(it)) })

        // The approve button below is enabled only while isApproved is true, so ApproveClick can
        // be sent only after the box has been ticked.
        Spacer(modifier = Modifier.height(24.dp))

        // ボタン
        CommonMainButton(
            text = stringResource(id = R.string.service_terms_approve),
            onClick = { onUiEvent(ServiceTermsUiEvent.ApproveClick) },
            enabled = uiState.isApproved)
    }
}
