/*
 * Holds one draft for the flow's screens: updateGohanMemoForm replaces it whole, the free-word
 * calls edit it, and clearState drops it.
 */
package gohanmemo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * ごはんメモ登録フローの各画面で共有する下書き。null は下書きなし。
 */
class GohanMemoFormStateSharer {
    val state = MutableStateFlow<GohanMemoFormState?>(null)
    val formState: StateFlow<GohanMemoFormState?> = state.asStateFlow()

    fun updateGohanMemoForm(formState: GohanMemoFormState) {
        state.value = formState
    }

    fun setFreeWord(freeWord: String) {
        // With no draft, the update keeps null and discards the text.
        state.update { it?.copy(freeWord = freeWord) }
    }

    fun submitFreeWord() {
        // Trims only on submit, so " rice " becomes "rice" at that point.
        state.update { it?.copy(freeWord = it.freeWord.trim()) }
    }

    fun clearState() {
        state.value = null
    }
}
