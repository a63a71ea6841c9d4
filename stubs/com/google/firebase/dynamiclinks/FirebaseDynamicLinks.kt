// Stand-in for firebase-dynamic-links: no short links offline; a long link's "link" parameter
// (and its utm_* parameters) is read from the URI itself, anything else gives no link data.
package com.google.firebase.dynamiclinks

import android.net.Uri
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {
    fun getDynamicLink(uri: Uri): Task<PendingDynamicLinkData?> =
        Tasks.forResult(uri.getQueryParameter("link")?.let { PendingDynamicLinkData(Uri.parse(it), uri) })

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance() = instance
    }
}

class PendingDynamicLinkData internal constructor(val link: Uri?, uri: Uri) {
    val utmParameters = Bundle().apply {
        uri.queryParameterNames.filter { it.startsWith("utm_") }.forEach { putString(it, uri.getQueryParameter(it)) }
    }
}
