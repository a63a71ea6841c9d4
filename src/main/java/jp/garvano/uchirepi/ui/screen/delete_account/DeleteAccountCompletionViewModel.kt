/*
 * Holds only the analytics service for the account-deletion completion screen.
 */
package jp.garvano.uchirepi.ui.screen.delete_account

import app.analytics.karte.AnalyticsService
import androidx.lifecycle.ViewModel

class DeleteAccountCompletionViewModel(
    val analyticsService: AnalyticsService,
) : ViewModel()
