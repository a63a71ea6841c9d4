/*
 * Closed set of user events for the recipe search screen, covering query editing, submit, cancel
 * and retry, filters, tags, history and back navigation.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.search

sealed class RecipeSearchAction {
    data class OnQueryChange(val query: String) : RecipeSearchAction()
    object OnSearchSubmit : RecipeSearchAction()
    object OnClearQueryClick : RecipeSearchAction()
    data class OnTimeSettingChange(val checked: Boolean) : RecipeSearchAction()


    object OnFilterClick : RecipeSearchAction()
    object OnSearchCancel : RecipeSearchAction()
    object OnRetry : RecipeSearchAction()
    /**
     * Identifies the tag by its position, not its text.
     */
    data class OnRecipeTagClick(val index: Int) : RecipeSearchAction()
    /**
     * Carries the chosen history word as the query.
     */
    data class OnHistoryWordClick(val query: String) : RecipeSearchAction()
    object OnClearHistoryClick : RecipeSearchAction()
    object OnBackClick : RecipeSearchAction()
}
