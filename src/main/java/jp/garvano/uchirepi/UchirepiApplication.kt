/*
 * Sets up the KARTE SDK and AppsFlyer when the process starts. onCreate first checks the shared
 * KarteApp.self container. If an app key is already set, it only logs a warning. Otherwise it
 * builds a Config from string resources and validates it. It then fills the container with the
 * application, connectivity observer, config, core services, tracker and libraries, and stops
 * early on a bad key, a dry run or a context that is not an Application. AppsFlyer is then
 * initialized with afConvListener, which must be assigned before onCreate reaches that call,
 * because reading an unassigned lateinit throws.
 */
package jp.garvano.uchirepi

import android.app.Application
import base.BaseApp
import com.appsflyer.AppsFlyerLib
import app.analytics.appsflyer.AppsFlyerConversionHandler
import io.karte.android.KarteApp
import io.karte.android.core.config.Config
import io.karte.android.core.library.Library
import io.karte.android.core.optout.OptOutConfig
import io.karte.android.core.repository.PreferenceRepository
import io.karte.android.tracking.AppInfo
import io.karte.android.tracking.TrackingService
import io.karte.android.tracking.VisitorId
import io.karte.android.utilities.connectivity.ConnectivityObserver
import io.karte.android.variables.internal.FetchVariablesEvent
import java.util.ServiceLoader
import logging.Logger

/**
 * Applicationクラス。
 * KARTE SDK と AppsFlyer の初期化を行う。
 */
class UchirepiApplication : BaseApp() {

    override fun onCreate() {
        super.onCreate()


        // All setup below writes into this shared container rather than into a local object.
        val container = KarteApp.self

        // A non-empty appKey means the container was already configured, so all KARTE setup is
        // skipped.
        if (container.config.appKey.isNotEmpty()) {
            Logger.warn("KarteApp", "APP_KEY is already exists.")
        } else {
            val model = Config.build()

            // リソースからparameterを読み取り、 appKey/apiKey に設定する。
            run {
                // appKey
                model.appKey = resources.getIdentifier(
                    "karte_app_key", "string", resources.getResourcePackageName(R.id.karte_resources)
                ).let {
                    // getIdentifier returns 0 when the package of R.id.karte_resources has no such
                    // string resource; the key then falls back to an empty string.
                    if (it != 0) resources.getString(it) else ""
                }
                // apiKey
                model.apiKey = resources.getIdentifier(
                    "karte_api_key", "string", resources.getResourcePackageName(R.id.karte_resources)
                ).let {
                    // Same fallback as appKey: a missing karte_api_key resource yields an empty
                    // string.
                    if (it != 0) resources.getString(it) else ""
                }

                // APP_KEY は32文字
                val appKeyStr = model.appKey
                // A missing resource also fails here, since length 0 is not 32. return@run leaves
                // only the run block, so AppsFlyer setup and tracking still happen.
                if (appKeyStr.length != 32) {
                    Logger.warn("KarteApp", "Invalid APP_KEY is set. $appKeyStr")
                    return@run
                }

                // A dry run returns before any container field is assigned.
                if (model.isDryRun) {
                    Logger.warn("KarteApp", "======================================================================")
                    Logger.warn("KarteApp", "Running mode is dry run.")
                    Logger.warn("KarteApp", "======================================================================\n")
                    return@run
                }

                val app = this.applicationContext
                // Setup stops here unless the application context is an Application, so callbacks
                // are never registered without one.
                if (app is Application) {
                    container.application = app
                } else {
                    Logger.info("KarteApp", "Application context is not an Application instance.")
                    return@run
                }

                // This must follow the assignment above, because both lines read
                // container.application.
                container.application.registerActivityLifecycleCallbacks(container)
                container.connectivityObserver = ConnectivityObserver(container.application)

                // Once stored, a valid 32-character appKey makes the check at the top skip setup
                // on any later pass.
                container.config = model

                Logger.info("KarteApp", "KARTE SDK initialize. appKey=${container.config.appKey}, config=${null}")

                // Load modules
                val variableRepository = PreferenceRepository(container.application, container.config.appKey, "")

                // Core
                container.appInfo = AppInfo(this, variableRepository, model)
                // VisitorId and OptOutConfig share one repository keyed by appKey.
                container.visitorId = VisitorId(variableRepository)
                container.optOutConfig = OptOutConfig(model, variableRepository)

                // Analytics
                container.tracker = TrackingService()

                // libraries.
                Logger.debug("KarteApp", "load libraries")
                // Libraries are found through ServiceLoader using the class loader of
                // KarteApp, not the application's loader.
                val loader = ServiceLoader.load(
                    Library::class.java, KarteApp::class.java.classLoader
                )
                for (library in loader) {
                    Logger.info(
                        "KarteApp",
                        "Register library: ${library.name}, ${library.version}, ${library.isPublic}"
                    )
                    // Libraries are deduplicated by name, so the first one with a given name wins
                    // and later ones are skipped.
                    if (!container.libraries.any { it.name == library.name }) {
                        container.libraries.add(library)
                    }
                }
                // loader.count() iterates the providers again and includes skipped duplicates. For
                // example, with 3 found and 1 skipped, it logs 3 auto-loaded libraries.
                Logger.debug(
                    "KarteApp",
                    "auto loaded libraries: ${loader.count()}, " +
                            "all libraries: ${container.libraries.size}. start configure."
                )
                // configure runs only after every library has been added, so each one receives the
                // container with the full list.
                for (library in container.libraries) {
                    library.configure(KarteApp.self)
                }

                // module_info を付与
                container.appInfo?.also { tracker ->
                    tracker.updateModuleInfo()
                }

            }
        }

        // AppsFlyer の初期化層
        val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()

        // AppsFlyerのダッシュボードに登録されているdevKeyを使用する。
        val devKey = getString(R.string.appsflyer_dev_key)
        // afConvListener is read here. The start call below uses the same AppsFlyerLib instance
        // returned by getInstance().
        appsFlyer.init(devKey, afConvListener, this)
        AppsFlyerLib.getInstance().start(this)

        // Runs on every path, whether or not the KARTE setup above completed.
        TrackingService.track(FetchVariablesEvent(), null, null)

    }


    /**
     * AppsFlyer Conversion Data Listener
     */
    lateinit var afConvListener: AppsFlyerConversionHandler


}
