/*
 * Tags a group can set on a recipe, each with an icon drawable, a short label string and a longer
 * description string resource.
 */
package jp.garvano.uchirepi.domain.entity.recipe

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.garvano.uchirepi.R

enum class GroupRecipeTag(@DrawableRes val iconRes: Int, @StringRes val labelRes: Int, @StringRes val descriptionResId: Int) {
    BestRecipe(R.drawable.ic_crown, R.string.group_recipe_tag_best_recipe, R.string.group_recipe_tag_best_recipe_description),
    SpecialDay(R.drawable.ic_bouquet, R.string.group_recipe_tag_special_day, R.string.group_recipe_tag_special_day_description),
}
