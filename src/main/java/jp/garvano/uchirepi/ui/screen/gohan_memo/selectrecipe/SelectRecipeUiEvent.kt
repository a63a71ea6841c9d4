/*
 * Lists the events the recipe selection screen sends: leaving it, refreshing the recipe list, or
 * picking a room recipe.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.selectrecipe

import jp.garvano.uchirepi.domain.entity.room.RoomRecipeItem

sealed class SelectRecipeUiEvent {
    object NavigateBack : SelectRecipeUiEvent()
    object Dismiss : SelectRecipeUiEvent()
    object Refresh : SelectRecipeUiEvent()
    data class OnRecipeClick(val selectedRecipeItem: RoomRecipeItem) : SelectRecipeUiEvent()
}
