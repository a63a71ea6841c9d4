package jp.garvano.uchirepi.ui.screen.gohan_memo.selectchildreaction

import jp.garvano.uchirepi.domain.entity.recipe.ChildReaction

/**
 * Events from the child reaction screen; only OnChildReactionClick carries data and changes the
 * shared form.
 */
sealed class SelectChildReactionEvent {
    /**
     * The back button; handled by going back, not by doing nothing.
     */
    object Idle : SelectChildReactionEvent()
    data class OnChildReactionClick(val selectedChildReaction: ChildReaction) : SelectChildReactionEvent()
    object Dismiss : SelectChildReactionEvent()
}
