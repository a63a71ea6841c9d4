package banner

/** A remote banner on my page: its variable key, image and the page it opens, if any. */
data class NotificationBanner(val key: String, val imageUrl: String, val url: String?)
