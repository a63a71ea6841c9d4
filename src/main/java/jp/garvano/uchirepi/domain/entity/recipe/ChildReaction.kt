/*
 * A child's reaction to a recipe, each constant pairing the drawable for its icon with the string
 * resource for its label.
 */
package jp.garvano.uchirepi.domain.entity.recipe

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.garvano.uchirepi.R

enum class ChildReaction(@DrawableRes val iconRes: Int, @StringRes val labelRes: Int) {
    Good(R.drawable.ic_kids_good, R.string.child_reaction_good),
    Normal(R.drawable.ic_kids_normal, R.string.child_reaction_normal),
    Bad(R.drawable.ic_kids_bad, R.string.child_reaction_bad),
}
