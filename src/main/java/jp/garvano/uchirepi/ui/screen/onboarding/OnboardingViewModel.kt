/*
 * Drives a paged onboarding screen by holding a fixed three-page state, logging an analytics
 * screen for each page shown, and handling "next" taps. The UI reads uiState for page content,
 * collects events for one-off scroll effects, and reports page changes and next taps through
 * onUiEventCall. A "next" tap before the last page asks the UI to scroll one page forward. On the
 * last page it resets applicationRepository and navigates to login. The end of onboarding is found
 * from the list's lastIndex, while the analytics mapping is a separate hard-coded range.
 */
package jp.garvano.uchirepi.ui.screen.onboarding

import app.analytics.karte.AnalyticsService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.repository.StartupStore

class OnboardingViewModel(
    private val analyticsService: AnalyticsService,
    private val applicationRepository: StartupStore,
    private val navigator: Navigator,
) : ViewModel() {
    /**
     * The page list is fixed at construction and is never updated in this class, so its lastIndex
     * of 2 decides where onboarding ends.
     */
    private val _uiState: MutableStateFlow<OnboardingUiState> = MutableStateFlow(
        value = OnboardingUiState(
            elementResources = listOf(
                OnboardingUiState.ElementResource(
                    imageResId = R.drawable.img_onboarding_1,
                    titleResId = R.string.onboarding_title_1,
                    descriptionResId = R.string.onboarding_description_1,
                    descriptionBoldResId = null,
                ),
                OnboardingUiState.ElementResource(
                    imageResId = R.drawable.img_onboarding_2,
                    titleResId = R.string.onboarding_title_2,
                    descriptionResId = R.string.onboarding_description_2,
                    descriptionBoldResId = R.string.onboarding_description_2_bold,
                ),
                OnboardingUiState.ElementResource(
                    imageResId = R.drawable.img_onboarding_3,
                    titleResId = R.string.onboarding_title_3,
                    descriptionResId = R.string.onboarding_description_3,
                    descriptionBoldResId = R.string.onboarding_description_3_bold,
                )
            )
        ),
    )

    val uiState: StateFlow<OnboardingUiState> = _uiState.asStateFlow()

    /**
     * With no replay and no buffer, emit suspends until current collectors take the effect, and an
     * effect emitted while nothing collects is dropped.
     */
    private val mutableEvents: MutableSharedFlow<OnboardingEffect> = MutableSharedFlow()
    val events: SharedFlow<OnboardingEffect> = mutableEvents.asSharedFlow()

    /**
     * Handles both intents from the pager screen, and neither branch changes uiState.
     */
    fun onUiEventCall(uiEvent: OnboardingIntent) {
        when (uiEvent) {
            is OnboardingIntent.OnCurrentPageChangedIntent -> {
                // Maps a page index to its analytics screen, and indices outside 0 to 2 log
                // nothing, so a fourth page added to the list would go unlogged.
                val screen =
                    when (uiEvent.currentPage) {
                        0 -> AnalyticsScreen.LaunchAppOnboarding1
                        1 -> AnalyticsScreen.LaunchAppOnboarding2
                        2 -> AnalyticsScreen.LaunchAppOnboarding3
                        else -> null
                    }
                screen?.let {
                    analyticsService.logScreen(it)
                }
            }
            is OnboardingIntent.OnNextClickIntent -> {
                // Scroll to the next page, or finish onboarding when on the last page
                if (uiEvent.currentPage < uiState.value.elementResources.lastIndex) {
                    // For example, currentPage 1 with lastIndex 2 emits
                    // AnimateScrollToPageEffect(2), and the coroutine is needed because emit
                    // suspends.
                    viewModelScope.launch {
                        mutableEvents.emit(
                            OnboardingEffect.AnimateScrollToPageEffect(
                                uiEvent.currentPage + 1
                            )
                        )
                    }
                } else {
                    // This runs for currentPage 2 or anything larger, and reset runs synchronously
                    // before the navigation coroutine is launched.
                    applicationRepository.reset()
                    viewModelScope.launch {
                        navigator.navigateToLogin()
                    }
                }
            }
        }
    }
}
