/*
 * Reactions to a recipe, each pairing an icon drawable with a label string resource; values()
 * lists them in declaration order, with Thank first and Excellent last.
 */
package jp.garvano.uchirepi.domain.entity.recipe

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.garvano.uchirepi.R

enum class Reaction(@DrawableRes val iconRes: Int, @StringRes val labelRes: Int) {
    Thank(R.drawable.ic_reaction_thank, R.string.reaction_thank),
    GoodTaste(R.drawable.ic_reaction_good_taste, R.string.reaction_good_taste),
    Gochisosama(R.drawable.ic_reaction_gochisosama, R.string.reaction_gochisosama),
    Excellent(R.drawable.ic_reaction_excellent, R.string.reaction_excellent),
}
