/*
 * Errors from registering a cook feedback memo, each carrying the string resource shown in a
 * snackbar for it.
 */
package jp.garvano.uchirepi.domain.entity.room

import androidx.annotation.StringRes
import jp.garvano.uchirepi.R

enum class CookFeedbackMemoError(@StringRes val snackbarId: Int) {
    RecipeNotFound(R.string.cook_feedback_memo_error_recipe_not_found),
    UserCookFeedbackMemoAlreadyRegistered(R.string.cook_feedback_memo_error_already_registered),
    TextTooLong(R.string.cook_feedback_memo_error_text_too_long),
}
