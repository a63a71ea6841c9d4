/*
 * Events the reaction-selection screen sends to its view model: a back press or a chosen reaction.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.selectreaction

import jp.garvano.uchirepi.domain.entity.recipe.Reaction

sealed class SelectReactionEvent {

    object OnBackClick : SelectReactionEvent()

    data class OnReactionClick(val selectedReaction: Reaction) : SelectReactionEvent()
}
