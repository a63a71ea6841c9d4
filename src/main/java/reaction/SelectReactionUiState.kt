package reaction

import form.GohanMemoFormState
import jp.garvano.uchirepi.domain.entity.room.RoomRecipeItem

data class SelectReactionUiState(val pageSize: Int, val selectedRecipeItem: RoomRecipeItem) {
    /**
     * Throws IllegalArgumentException when no recipe is selected.
     */
    constructor(state: GohanMemoFormState) : this(
        pageSize = if (state.isLargePageSize) 5 else 4,
        selectedRecipeItem = requireNotNull(state.selectedRecipeItem)
    )
}
