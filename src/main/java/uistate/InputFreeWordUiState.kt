/*
 * Builds the free-word step's state from the shared memo form and a validator.
 */
package uistate

import app.validation.FormValidator
import app.validation.ValidationResult
import gohanmemo.GohanMemoFormState
import jp.garvano.uchirepi.domain.entity.room.RoomRecipeItem
import reaction.SelectReactionUiState

/**
 * @property page ページ数（自由入力は最後のページ）
 */
data class InputFreeWordUiState(
    val page: Int,
    val selectedRecipe: RoomRecipeItem,
    val freeWord: String,
    val validation: ValidationResult,
    val maxLength: Int,
) {
    /**
     * page comes from SelectReactionUiState.pageSize for this form. requireNotNull throws
     * IllegalArgumentException when no recipe is selected, so this state can only be built after a
     * recipe is chosen. Validation is recomputed from the current text each time.
     */
    constructor(formState: GohanMemoFormState, validator: FormValidator) : this(
        page = SelectReactionUiState.pageSize(formState),
        selectedRecipe = requireNotNull(formState.selectedRecipeItem),
        freeWord = formState.freeWord,
        validation = validator.validate(formState.freeWord),
        maxLength = validator.maxLength,
    )
}
