/*
 * UI state for choosing a reaction, built from a GohanMemoFormState that must already have a
 * selected recipe.
 */
package reaction

import gohanmemo.GohanMemoFormState
import jp.garvano.uchirepi.domain.entity.room.RoomRecipeItem

data class SelectReactionUiState(val pageSize: Int, val selectedRecipeItem: RoomRecipeItem) {
    /**
     * requireNotNull throws IllegalArgumentException when state.selectedRecipeItem is null.
     */
    constructor(state: GohanMemoFormState) : this(
        pageSize = pageSize(state),
        selectedRecipeItem = requireNotNull(state.selectedRecipeItem)
    )

    companion object {
        // Gives 5 when isLargePageSize is set and 4 otherwise.
        fun pageSize(state: GohanMemoFormState) = if (state.isLargePageSize) 5 else 4
    }
}
