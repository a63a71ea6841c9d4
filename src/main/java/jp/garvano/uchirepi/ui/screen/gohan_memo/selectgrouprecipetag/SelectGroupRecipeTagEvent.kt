/*
 * Lists the user actions the tag selection screen sends to its view model: closing it, picking an
 * existing tag, or asking to create one.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.selectgrouprecipetag

import jp.garvano.uchirepi.domain.entity.recipe.GroupRecipeTag

sealed class SelectGroupRecipeTagEvent {
    object Dismiss : SelectGroupRecipeTagEvent()
    data class OnGroupRecipeTagClick(val selectedGroupRecipeTag: GroupRecipeTag) : SelectGroupRecipeTagEvent()
    object OnCreateGroupRecipeTagClick : SelectGroupRecipeTagEvent()
}
