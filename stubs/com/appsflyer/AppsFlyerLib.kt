// Stand-in for the AppsFlyer SDK: attribution needs AppsFlyer's servers, so no conversion data comes offline.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {
    /**
     * Listener never called, unlike the SDK.
     */
    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context) = this

    fun start(context: Context) = Unit

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance() = instance
    }
}

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(data: Map<String, Any>?)

    fun onConversionDataFail(errorMessage: String?)

    fun onAppOpenAttribution(attributionData: Map<String, String>?)

    fun onAttributionFailure(errorMessage: String?)
}
