/*
 * Pairs one recipe tag with whether it is currently selected.
 */
package app.recipetag

import jp.garvano.uchirepi.domain.entity.recipe.RecipeTag

data class RecipeTagStatus(val tag: RecipeTag, val selected: Boolean)
