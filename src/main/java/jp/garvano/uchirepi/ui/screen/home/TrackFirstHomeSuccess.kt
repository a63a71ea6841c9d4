/*
 * Logs the first-home-success analytics event, with no fields, each time it is called.
 */
package jp.garvano.uchirepi.ui.screen.home

import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey

internal suspend fun HomeViewModel.trackFirstHomeSuccess() {
	analyticsService.logEvent(AnalyticsEventKey.FirstHomeSuccess)
}
