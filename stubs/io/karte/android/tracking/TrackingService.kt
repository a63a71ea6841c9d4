// Stand-in for the KARTE SDK's tracking (TrackingService, events, completion): events go to the
// tracker only once setup made one, and it can't reach KARTE offline, so it just completes them.
package io.karte.android.tracking

import io.karte.android.KarteApp
import org.json.JSONObject

class TrackingService {
    fun track(event: Event, visitorId: String?, completion: TrackCompletion?) {
        completion?.onComplete(true)
    }

    companion object {
        fun track(event: Event, visitorId: String? = null, completion: TrackCompletion? = null) {
            KarteApp.self.tracker?.track(event, visitorId, completion)
        }

        fun track(name: String, values: Map<String, Any?>?, completion: TrackCompletion? = null) {
            track(Event(name, values), completion = completion)
        }
    }
}

fun interface TrackCompletion {
    fun onComplete(isSuccessful: Boolean)
}

open class Event(val eventName: String, val values: Map<String, Any?>? = null)

class IdentifyEvent(userId: String, values: Map<String, Any?>? = null) :
    Event("identify", (values ?: emptyMap()) + ("user_id" to userId))

class ViewEvent(viewName: String, viewId: String? = null, title: String? = null, values: Map<String, Any?>? = null) :
    Event("view", (values ?: emptyMap()) + mapOf("view_name" to viewName, "view_id" to viewId, "title" to title))

class AttributeEvent(values: Map<String, Any?>?) : Event("attribute", values)

fun valuesOf(string: String?): Map<String, Any?> =
    runCatching { JSONObject(string!!).let { json -> json.keys().asSequence().associateWith { json.opt(it) } } }
        .getOrDefault(emptyMap())

/** KARTE's public tracking calls, handed to the tracking service. */
object Tracker {
    fun track(name: String, values: Map<String, Any?>? = null) = TrackingService.track(name, values)

    fun identify(userId: String, values: Map<String, Any?>?, completion: TrackCompletion?) =
        TrackingService.track(IdentifyEvent(userId, values), completion = completion)

    fun view(viewName: String, title: String?) = TrackingService.track(ViewEvent(viewName, title = title))

    fun attribute(values: Map<String, Any?>?, completion: TrackCompletion?) =
        TrackingService.track(AttributeEvent(values), completion = completion)
}
