/*
 * Holds the analytics service and navigator that LetsStartScreen reads directly; Hilt constructs
 * it, and it keeps no state.
 */
package jp.garvano.uchirepi.ui.screen.letsstart

import app.analytics.karte.AnalyticsService
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.garvano.uchirepi.ui.navigation.Navigator

@HiltViewModel
class LetsStartViewModel @Inject constructor(
    val analyticsService: AnalyticsService,
    val navigator: Navigator,
) : ViewModel()
