/*
 * Kinds of tag registered on a recipe in the recipe detail.
 */
package jp.garvano.uchirepi.ui.screen.recipe_detail.parts

enum class RegisteredTag {
    BestRecipe,
    SpecialDay,
    ChildReaction,
    CookedTimes,
}
