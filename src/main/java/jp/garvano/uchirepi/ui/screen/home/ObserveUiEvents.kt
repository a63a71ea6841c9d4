/*
 * Reports that the home screen has initialized by emitting one Initialized event into the UI event
 * stream on each call.
 */
package jp.garvano.uchirepi.ui.screen.home

import home.HomeEvent

internal suspend fun HomeViewModel.observeUiEvents() {
	_uiEvents.emit(HomeEvent.Initialized.INSTANCE)
}
