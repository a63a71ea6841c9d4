package jp.garvano.uchirepi.ui.screen.gohan_memo.selectreaction

import jp.garvano.uchirepi.domain.entity.recipe.Reaction

sealed class SelectReactionEvent {

    object OnBackClick : SelectReactionEvent()

    /**
     * The selected reaction is carried here but not read by the ViewModel's handling.
     */
    data class OnReactionClick(val selectedReaction: Reaction) : SelectReactionEvent()
}
