/*
 * Forwards AppsFlyer conversion callbacks to AnalyticsService: data from a first launch is logged
 * as an install, and data with a non-blank campaign or media source is also logged as a
 * non-organic app open. Failure callbacks only write error logs.
 */
package app.analytics.appsflyer

import app.analytics.karte.AnalyticsService
import com.appsflyer.AppsFlyerConversionListener
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import logging.Logger

class AppsFlyerConversionHandler(
    private val analyticsService: AnalyticsService
) : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(data: Map<String, Any>?) {
        if (data.isNullOrEmpty()) return

        // 初回起動時のみ処理する
        if ((data["is_first_launch"] as? Boolean) == true) {
            analyticsService.logAppsFlyerInstall(data)
        }

        // Blank values count as absent, just like a missing key.
        val campaign = (data["campaign"] as? String)?.takeUnless { it.isBlank() }
        val mediaSource = (data["media_source"] as? String)?.takeUnless { it.isBlank() }

        // With neither value present, only the install event (if any) is sent.
        if (campaign == null && mediaSource == null) return

        // This may be null when the key is missing or is not a Boolean.
        val isFirstLaunch = data["is_first_launch"] as? Boolean

        analyticsService.logEventWithFields(
            AnalyticsEventKey.AppOpenFromNonOrganic,
            mapOf(
                AnalyticsEventField.AppOpenFromNonOrganicIsFirstLaunch to isFirstLaunch,
                AnalyticsEventField.AppOpenFromNonOrganicCampaign to campaign,
                AnalyticsEventField.AppOpenFromNonOrganicMedia to mediaSource
            )
        )
    }

    override fun onConversionDataFail(errorMessage: String?) {
        Logger.error("onConversionDataFail: $errorMessage")
    }

    override fun onAppOpenAttribution(attributionData: Map<String, String>?) {
    }

    override fun onAttributionFailure(errorMessage: String?) {
        Logger.error("onAttributionFailure: $errorMessage")
    }
}
