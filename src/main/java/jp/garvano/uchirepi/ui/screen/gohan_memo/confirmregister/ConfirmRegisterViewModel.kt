/*
 * Builds the confirm screen's state once, at construction, from the form state held by
 * GohanMemoFormStateSharer and the cached user profile. Construction throws
 * IllegalArgumentException if the shared state, the profile, the selected recipe or the selected
 * reaction is null, so this screen can open only after all of them are set. The registration and
 * navigation extension functions update mutableFormState and emit to eventChannel, which is why
 * those members are internal rather than private.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.confirmregister

import androidx.lifecycle.ViewModel

import app.analytics.karte.AnalyticsService

import gohanmemo.GohanMemoFormState
import gohanmemo.GohanMemoFormStateSharer

import jp.garvano.uchirepi.ui.navigation.Navigator

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import app.repository.RoomStore
import app.repository.UserStore

import app.register.ConfirmRegisterUiState

class ConfirmRegisterViewModel(
    internal val gohanMemoFormStateSharer: GohanMemoFormStateSharer,
    internal val navigator: Navigator,
    internal val roomRepository: RoomStore,
    internal val analyticsService: AnalyticsService,
    usersRepository: UserStore,
) : ViewModel() {

    /**
     * This is a snapshot taken at construction, so later changes to the sharer's state do not
     * reach formState.
     */
    private val gohanMemoFormState: GohanMemoFormState =
        requireNotNull(gohanMemoFormStateSharer.state.value)

    internal val mutableFormState = gohanMemoFormState.run {
        val profile =
            requireNotNull(usersRepository.cachedProfile())
        val selectedRecipeItem =
            requireNotNull(selectedRecipeItem)
        val selectedReaction =
            requireNotNull(selectedReaction)
        val selectedChildReaction =
            selectedChildReaction
        val selectedGroupRecipeTag =
            selectedGroupRecipeTag
        // A blank free word becomes null; for example, "   " is stored as null, while " rice " is
        // kept as it is.
        val freeWord =
            freeWord.takeIf { word -> !word.isNullOrBlank() }

        MutableStateFlow(
            ConfirmRegisterUiState(
                profile = profile,
                selectedRecipeItem = selectedRecipeItem,
                selectedReaction = selectedReaction,
                selectedChildReaction = selectedChildReaction,
                selectedGroupRecipeTag = selectedGroupRecipeTag,
                freeWord = freeWord,
                isLoading = false,
            ),
        )
    }

    val formState = mutableFormState.asStateFlow()

    /**
     * With the default MutableSharedFlow settings there is no replay, so an effect emitted while
     * nothing is collecting uiEvents is lost.
     */
    internal val eventChannel = MutableSharedFlow<ConfirmRegisterEffect>()
    val uiEvents = eventChannel.asSharedFlow()
}
