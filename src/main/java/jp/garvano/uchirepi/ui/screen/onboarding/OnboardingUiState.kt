/*
 * Holds each onboarding page's content as resource IDs: an image, a title, a description and an
 * optional bold description, null when unused.
 */
package jp.garvano.uchirepi.ui.screen.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OnboardingUiState(val elementResources: List<ElementResource>) {
    data class ElementResource(
        @DrawableRes val imageResId: Int,
        @StringRes val titleResId: Int,
        @StringRes val descriptionResId: Int,
        @StringRes val descriptionBoldResId: Int?,
    )
}
