/*
 * Selection state shown for a recipe: selected, selectable, no capacity left or cook feedback memo
 * registered, each with its label.
 */
package jp.garvano.uchirepi.domain.entity.recipe

import androidx.annotation.StringRes
import jp.garvano.uchirepi.R

enum class SelectStatus(@StringRes val labelResId: Int) {
    Selected(R.string.select_status_selected),
    Selectable(R.string.select_status_selectable),
    NoCapacity(R.string.select_status_no_capacity),
    COOK_FEEDBACK_MEMO_REGISTERED(R.string.select_status_cook_feedback_memo_registered),
}
