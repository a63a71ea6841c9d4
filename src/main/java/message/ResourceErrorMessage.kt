package message

import androidx.annotation.StringRes

/** A message from a string resource; a format argument may itself be a ResourceErrorMessage. */
class ResourceErrorMessage(@StringRes val resId: Int, vararg val formatArgs: Any)
