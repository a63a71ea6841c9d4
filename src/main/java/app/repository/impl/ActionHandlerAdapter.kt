/*
 * Serves as the SettingRepository with fixed links and settings, and forwards clear() to the
 * handler's onDismiss.
 */
package app.repository.impl

import app.api.ActionHandler
import settings.Links
import settings.SettingRepository
import settings.Settings

class ActionHandlerAdapter(private val actionHandler: ActionHandler) : SettingRepository {
    override val links = Links("https://api.app.example/v1/links/")
    /**
     * links must be declared above this line: initializers run in order, and links would still be
     * null here otherwise.
     */
    override val settings = Settings(aboutUchirepiUrl = links.openAboutApp())

    fun clear() = actionHandler.onDismiss()
}
