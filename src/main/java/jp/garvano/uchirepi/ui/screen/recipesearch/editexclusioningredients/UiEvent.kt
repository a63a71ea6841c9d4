/*
 * Defines the closed set of user actions the screen passes to onUiEventCall, whose when handles
 * every case. Only query edits and deletions carry a value.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.editexclusioningredients

sealed class UiEvent {
    object OnBackClick : UiEvent()
    object OnCloseClick : UiEvent()
    data class OnQueryChange(val query: String) : UiEvent()
    object OnClearQueryClick : UiEvent()
    object OnAddClick : UiEvent()
    data class OnDeleteExclusionIngredientClick(val ingredient: String) : UiEvent()
    object OnSubmitClick : UiEvent()
    object OnMessageShown : UiEvent()
    object OnBackgroundClick : UiEvent()
}
