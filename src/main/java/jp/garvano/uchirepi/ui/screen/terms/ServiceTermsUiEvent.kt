/*
 * User actions from the terms dialog: approval toggles, link taps with their URL, and approve
 * taps.
 */
package jp.garvano.uchirepi.ui.screen.terms

sealed class ServiceTermsUiEvent {
    data class OnApprovedChange(val isApproved: Boolean): ServiceTermsUiEvent()
    data class OnHyperlinkClick(val linkUrl: String): ServiceTermsUiEvent()
    object ApproveClick: ServiceTermsUiEvent()
}
