/*
 * The query, the excluded ingredients, and focus, which is true by default.
 */
package uistate

data class EditExclusionIngredientsState(
    val query: String,
    val exclusionIngredients: List<String>,
    val focused: Boolean = true,
)
