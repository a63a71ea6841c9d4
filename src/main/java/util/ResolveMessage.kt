/*
 * Formats a resource message into text, first resolving any nested ResourceErrorMessage arguments
 * recursively into strings.
 */
package util

import android.content.res.Resources
import message.ResourceErrorMessage

fun resolveMessage(resources: Resources, message: ResourceErrorMessage): String =
    resources.getString(
        message.resId,
        *message.formatArgs.map { if (it is ResourceErrorMessage) resolveMessage(resources, it) else it }.toTypedArray(),
    )
