/*
 * Holds one search's word, excluded ingredients, time-saving flag and chosen tags,
 * Java-serializable.
 */
package jp.garvano.uchirepi.domain.entity.recipe

import java.io.Serializable

data class RecipeSearchConditions(
    val searchWord: String,
    val exclusionIngredients: List<String>,
    val timeSavingModeEnabled: Boolean,
    val selectedRecipeTags: List<RecipeTag>,
) : Serializable
