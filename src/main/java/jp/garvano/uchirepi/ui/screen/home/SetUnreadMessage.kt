/*
 * Sets the unread-message flag in the home UI state and leaves every other field as it was.
 */
package jp.garvano.uchirepi.ui.screen.home

import kotlinx.coroutines.flow.update

internal suspend fun HomeViewModel.setUnreadMessage(isUnread: Boolean) {
	_uiState.update { state ->
		state.copy(isUnreadMessage = isUnread)
	}
}
