package viewmodel

import androidx.compose.runtime.mutableStateOf

/**
 * Set when favorites change on another screen; home reads it to refresh.
 */
class SharedViewModel {
    val refreshRequested = mutableStateOf(false)
}
