package jp.garvano.uchirepi.ui.screen.gohan_memo.confirmregister

import androidx.lifecycle.viewModelScope

import app.room.model.CookFeedbackMemo
import kotlinx.coroutines.launch

/**
 * First registers the memo, Second closes the dialog. Launched in viewModelScope so navigation is
 * cancelled if the ViewModel is cleared.
 */
fun ConfirmRegisterViewModel.onUiEventCall(event: ConfirmRegisterIntent) {
    if (event is ConfirmRegisterIntent.ConfirmRegisterIntentFirst) {
        val request = formState.value.run {
            CookFeedbackMemo(selectedChildReaction, selectedGroupRecipeTag, freeWord, selectedReaction, selectedRecipeItem.recipe.id)
        }
        registerGohanMemo(request, requireNotNull(gohanMemoFormStateSharer.formState.value))
        return
    }
    viewModelScope.launch {
        navigator.navigateBack()
    }
}
