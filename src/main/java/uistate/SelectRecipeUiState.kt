/*
 * Holds the page count and recipe load result for recipe selection; the secondary constructor
 * derives both from a GohanMemoFormState.
 */
package uistate

import app.room.model.RoomRecipes
import gohanmemo.GohanMemoFormState
import jp.garvano.uchirepi.ui.core.LoadResult
import reaction.SelectReactionUiState

/**
 * @property page ページ数
 */
data class SelectRecipeUiState(val page: Int, val recipeResult: LoadResult<RoomRecipes>) {
    constructor(formState: GohanMemoFormState) : this(
        page = SelectReactionUiState.pageSize(formState),
        recipeResult = formState.roomRecipes,
    )
}
