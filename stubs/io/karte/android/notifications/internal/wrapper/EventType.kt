// Stand-in for the KARTE SDK's notification event types (the krt_event_name values).
package io.karte.android.notifications.internal.wrapper

enum class EventType(val value: String) {
    MESSAGE_CLICK("message_click"),
    MESSAGE_IGNORE("message_ignore"),
}
