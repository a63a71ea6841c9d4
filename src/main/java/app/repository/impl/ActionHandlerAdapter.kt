package app.repository.impl

import app.api.ActionHandler

/**
 * Settings side of the action handler, as the view models that open help links use it.
 */
class ActionHandlerAdapter(private val actionHandler: ActionHandler) {
    fun clear() = actionHandler.onDismiss()
}
