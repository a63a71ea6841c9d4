package jp.garvano.uchirepi

import analytics.AnalyticsTracker
import analytics.ModuleInfo
import analytics.SessionHandle
import android.app.Application
import base.BaseApp
import com.appsflyer.AppsFlyerLib
import app.model.BaseModel
import app.analytics.appsflyer.AppsFlyerConversionHandler
import core.AppContainer
import events.EventStore
import io.karte.android.utilities.connectivity.ConnectivityObserver
import java.util.ServiceLoader
import library.SdkLibrary
import logging.Logger
import variables.VariableRepository

/**
 * Applicationクラス。
 * KARTE SDK と AppsFlyer の初期化を行う。
 */
class UchirepiApplication : BaseApp() {

    override fun onCreate() {
        super.onCreate()


        val container = AppContainer.instance

        // A non-empty appKey means setup already ran, so it is skipped here; the AppsFlyer setup
        // below still runs either way.
        if (container.model.appKey.isNotEmpty()) {
            Logger.warn("KarteApp", "APP_KEY is already exists.")
        } else {
            val model = BaseModel.create()

            // リソースからparameterを読み取り、 appKey/apiKey に設定する。
            run {
                // appKey
                model.appKey = resources.getIdentifier(
                    "karte_app_key", "string", resources.getResourcePackageName(R.id.karte_resources)
                ).let {
                    // getIdentifier returns 0 when the resource does not exist, and the key then
                    // becomes an empty string.
                    if (it != 0) resources.getString(it) else ""
                }
                // apiKey
                model.apiKey = resources.getIdentifier(
                    "karte_api_key", "string", resources.getResourcePackageName(R.id.karte_resources)
                ).let {
                    if (it != 0) resources.getString(it) else ""
                }

                // APP_KEY は32文字
                val appKeyStr = model.appKey
                // Any key that is not exactly 32 characters long, including an empty one, ends
                // setup before the container is changed.
                if (appKeyStr.length != 32) {
                    Logger.warn("KarteApp", "Invalid APP_KEY is set. $appKeyStr")
                    return@run
                }

                // Dry run returns before any callbacks are registered or the model is stored, so
                // no tracking objects are created.
                if (model.isDryRun) {
                    Logger.warn("KarteApp", "======================================================================")
                    Logger.warn("KarteApp", "Running mode is dry run.")
                    Logger.warn("KarteApp", "======================================================================\n")
                    return@run
                }

                val app = this.applicationContext
                // Lifecycle callbacks and the connectivity observer both need an Application
                // instance; without one, setup ends here.
                if (app is Application) {
                    container.application = app
                } else {
                    Logger.info("KarteApp", "Application context is not an Application instance.")
                    return@run
                }

                container.currentApplication().registerActivityLifecycleCallbacks(container)
                container.connectivityObserver = ConnectivityObserver(container.currentApplication())

                // The model is stored only after every check has passed, so a non-empty container
                // appKey means a full setup took place.
                container.model = model

                Logger.info("KarteApp", "KARTE SDK initialize. appKey=${container.model.appKey}, config=${null}")

                // Load modules
                val variableRepository = VariableRepository(container.application, container.model.appKey, "")

                // Core
                container.tracker = io.karte.android.tracking.a_2(this, variableRepository, model)
                container.sessionHandle = SessionHandle(variableRepository)
                container.eventStore = EventStore(model, variableRepository)

                // Analytics
                container.analyticsTracker = AnalyticsTracker()

                // libraries.
                Logger.debug("KarteApp", "load libraries")
                // Libraries are found through ServiceLoader using the class loader of
                // AppContainer, not the application's loader.
                val loader = ServiceLoader.load(
                    SdkLibrary::class.java, AppContainer::class.java.classLoader
                )
                for (library in loader) {
                    Logger.info(
                        "KarteApp",
                        "Register library: ${library.name}, ${library.version()}, ${library.description()}"
                    )
                    // Libraries are matched by name, so a duplicate is skipped and the first one
                    // registered wins.
                    if (!container.libraries.any { it.name == library.name }) {
                        container.libraries.add(library)
                    }
                }
                Logger.debug(
                    "KarteApp",
                    "auto loaded libraries: ${loader.count()}, " +
                            "all libraries: ${container.libraries.size}. start configure."
                )
                // This runs for every library, including those added to the container earlier, and
                // only after the tracker, session and event store have been set.
                for (library in container.libraries) {
                    library.configure(AppContainer.instance)
                }

                // module_info を付与
                container.tracker?.also { tracker ->
                    val params = ModuleInfo.build()
                    // module_info is attached only when a tracker was created.
                    tracker.i["module_info"] = params
                }

            }
        }

        // AppsFlyer の初期化層
        val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()

        // AppsFlyerのダッシュボードに登録されているdevKeyを使用する。
        val devKey = getString(R.string.appsflyer_dev_key)
        // This runs whether or not the KARTE setup above completed.
        appsFlyer.init(devKey, afConvListener, this)
        AppsFlyerLib.getInstance().start(this)

        AnalyticsTracker.start(io.karte.android.variables.internal.a_2(), null, null)

    }


    /**
     * AppsFlyer Conversion Data Listener
     */
    lateinit var afConvListener: AppsFlyerConversionHandler


}
