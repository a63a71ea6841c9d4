/*
 * Submits a cook feedback memo through the room store while the confirm state shows loading, then
 * branches on the outcome. Success logs an analytics event, clears the shared form and pops back
 * to the memo root. An ApiResult.Failure or a thrown exception becomes a snackbar effect instead.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.confirmregister

import androidx.lifecycle.viewModelScope

import app.room.model.CookFeedbackMemo

import gohanmemo.GohanMemoFormState

import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.ui.navigation.Destination
import jp.garvano.uchirepi.ui.navigation.NavigationEvent

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import result.ApiResult

/**
 * Sends the memo, logs analytics and leaves the memo flow on success; on any failure shows a snackbar
 * and stays on this screen.
 */
fun ConfirmRegisterViewModel.registerGohanMemo(
    registerRequest: CookFeedbackMemo,
    formState: GohanMemoFormState,
) {
    viewModelScope.launch {
        // Loading is set before the network call so the UI can show progress; it is reset at the
        // end, after every branch.
        mutableFormState.update { it.copy(isLoading = true) }

        // Errors reported by the API arrive as ApiResult.Failure and carry their own snackbar id.
        // Only exceptions thrown by submitFeedback reach onFailure, where they get the generic
        // network error message.
        runCatching { roomRepository.submitFeedback(registerRequest) }
            .onSuccess { result ->
                when (result) {
                    is ApiResult.Success -> {
                        val selectedRecipeItem = formState.selectedRecipeItem

                        // The analytics values come from the shared GohanMemoFormState passed in,
                        // not from the screen's UI state. RecipeId joins makerId and makerRecipeId
                        // with an underscore: makerId 3 and makerRecipeId 15 give "3_15". The
                        // reactions are logged as enum ordinals, and selectedReaction must be
                        // non-null here, or !! throws.
                        analyticsService.logEventWithFields(
                            AnalyticsEventKey.RegistMemo,
                            mapOf(
                                AnalyticsEventField.GroupId to formState.roomRecipes.valueOrNull()?.groupId,
                                AnalyticsEventField.RoomId to formState.roomRecipes.valueOrNull()?.roomId,
                                AnalyticsEventField.RecipeId to
                                    "${selectedRecipeItem?.makerId}_" +
                                    "${selectedRecipeItem?.makerRecipeId}",
                                AnalyticsEventField.Reaction to formState.selectedReaction!!.ordinal,
                                AnalyticsEventField.ChildReaction to formState.selectedChildReaction?.ordinal,
                                AnalyticsEventField.Tag to formState.selectedGroupRecipeTag?.name,
                                AnalyticsEventField.Memo to
                                    formState.freeWord.takeIf { !it.isNullOrBlank() },
                            ),
                        )

                        // The shared form is cleared before navigating, so the next memo flow
                        // starts empty.
                        gohanMemoFormStateSharer.clearState()
                        navigator.mutableNavigationEventFlow.emit(
                            NavigationEvent.PopBackStack(Destination.GohanMemoRootRoute.INSTANCE),
                        )
                    }

                    is ApiResult.Failure -> {
                        eventChannel.emit(
                            ConfirmRegisterEffect.ShowErrorSnackbarEffect(result.error.snackbarId),
                        )
                    }
                }
            }.onFailure {
                eventChannel.emit(
                    ConfirmRegisterEffect.ShowErrorSnackbarEffect(R.string.general_network_error),
                )
            }

        // This runs after every outcome, including success after the navigation event has been
        // emitted.
        mutableFormState.update { it.copy(isLoading = false) }
    }
}
