package app.api

/** The user-action callbacks the settings repository is given: none of them has work to do here. */
class ActionHandlerImpl : ActionHandler {
    /**
     * All six do nothing, so repeat calls change nothing.
     */
    override fun onConfirm() = Unit
    override fun onCancel() = Unit
    override fun onDismiss() = Unit
    override fun onRefresh() = Unit
    override fun onRetry() = Unit
    override fun onSelect() = Unit
}
