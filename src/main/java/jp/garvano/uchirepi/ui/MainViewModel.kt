/*
 * Runs the main screen's startup and deep-link handling. At creation it starts four coroutines:
 * one loads startup configuration, one registers the push token for logged-in users, one turns
 * session-expiry messages into logout and login navigation, and one sends user properties to
 * analytics. Deep links reach navigation by two routes that meet under a mutex.
 * handleDeepLinkIntent stores the link and navigates only if the nav host exists, while
 * onMainNavHostCreated sets that flag and calls navigateDeepLink itself. handleDeepLinkIntent also
 * logs push-open and UTM-attributed open events, so firstLaunch must be set before it for that
 * field to be non-null.
 */
package jp.garvano.uchirepi.ui

import app.analytics.karte.AnalyticsService
import android.content.Intent
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.data.repository.impl.FcmTokenRepositoryImpl
import jp.garvano.uchirepi.domain.entity.account.LoginStatus
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsPropertyKey
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.messenger.MainViewMessengerEvent
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Destination
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import logging.Logger
import message.ResourceErrorMessage
import app.repository.StartupStore
import app.repository.UserStore
import io.karte.android.KarteApp

class MainViewModel(
    val accountService: AccountService,
    val applicationRepository: StartupStore,
    val usersRepository: UserStore,
    val fcmTokenRepository: FcmTokenRepositoryImpl,
    val analyticsService: AnalyticsService,
    val mainViewMessenger: MessengerEventSender,
    val navigator: Navigator
) : ViewModel() {

    /**
     * Guards navHostCreated and both navigateDeepLink calls together. A link stored before the
     * host exists is then navigated by onMainNavHostCreated, and one stored afterwards is
     * navigated by handleDeepLinkIntent, so neither order loses it.
     */
    private val mutex = Mutex()
    private var navHostCreated = false
    /**
     * Stays null until set from outside, and is passed as is into the AppOpenFromNonOrganic event.
     */
    var firstLaunch: Boolean? = null
    val messengerEvents = mainViewMessenger.eventFlow
    val navigationEvents = navigator.navigationEventFlow
    /**
     * Evaluated once at construction from synchronous reads, so later login or profile changes do
     * not move the start destination.
     */
    val startDestination: Destination = Navigator.resolveStartDestination(
        isOnboardingCompleted = applicationRepository.isOnline(),
        loginStatus = accountService.getLoginStatus(),
        isProfileRegistered = usersRepository.cachedProfile() != null,
    )

    init {
        viewModelScope.launch {
            try {
                // The finally block still runs when loading throws and the catch returns, so the
                // pending-update check happens whether or not loading succeeded.
                applicationRepository.loadConfiguration()
            } catch (e: Exception) {
                Logger.logError(e)
                return@launch
            } finally {
                if (applicationRepository.hasPendingUpdate()) {
                    navigator.navigateToServiceTerms()
                }
            }
        }

        viewModelScope.launch {
            val loginStatus = accountService.getLoginStatus()
            // Token registration is skipped for logged-out users. A failure is only logged, so it
            // does not escape the coroutine.
            if (loginStatus == LoginStatus.NOT_LOGGED_IN) {
                return@launch
            }
            try {
                fcmTokenRepository.registerToken()
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }

        viewModelScope.launch {
            // This collector runs for the life of viewModelScope and reacts only to
            // SessionExpired. Every other event is ignored here.
            messengerEvents.collect { event ->
                if (event !is MainViewMessengerEvent.SessionExpired) return@collect
                // Launched apart: the snackbar below is sent into the flow this collector reads.
                viewModelScope.launch {
                    accountService.logout()
                    mainViewMessenger.showErrorSnackbar(ResourceErrorMessage(R.string.general_unauthorized_error))
                    navigator.navigateToLogin()
                }
            }
        }

        viewModelScope.launch {
            val user = FirebaseAuth.getInstance().currentUser
            analyticsService.setUserProperty(
                AnalyticsPropertyKey.KarteVisitorId,
                KarteApp.visitorId
            )
            user?.uid?.let {
                analyticsService.setUserProperty(
                    AnalyticsPropertyKey.FirebaseUid,
                    it
                )
            }

            // The user id and WithChild come from the cached profile, and are skipped if none is
            // cached. SelectAvatar waits for the first value of profileFlow, so this coroutine
            // suspends until that flow emits.
            if (accountService.getLoginStatus().isLoggedIn()) {
                usersRepository.cachedProfile()?.let {
                    analyticsService.setUserId(it.id.toString())
                    analyticsService.setUserProperty(
                        AnalyticsPropertyKey.WithChild,
                        it.groupType == GroupType.HasChild
                    )
                }
                usersRepository.profileFlow().first()?.let {
                    analyticsService.setUserProperty(
                        AnalyticsPropertyKey.SelectAvatar,
                        it.value
                    )
                }
            }
        }
    }

    /**
     * Called once the nav host exists. From then on, links that arrive through
     * handleDeepLinkIntent are navigated immediately instead of waiting here.
     */
    suspend fun onMainNavHostCreated() {
        mutex.withLock {
            navHostCreated = true
            navigator.navigateDeepLink(
                isProfileRegistered = usersRepository.cachedProfile() != null,
                loginStatus = accountService.getLoginStatus()
            )
        }
    }

    /** The signed-in user's uid goes to analytics whenever the sign-in state changes. */
    fun onAuthStateChanged(auth: FirebaseAuth) {
        auth.currentUser?.uid?.let { analyticsService.setUserProperty(AnalyticsPropertyKey.FirebaseUid, it) }
    }

    /** The Firebase installation id is logged, so a device can be picked out for testing. */
    fun onInstallationIdFetched(id: String) {
        Logger.debug("FirebaseInstallations", "installation id: $id")
    }

    fun handleDeepLinkIntent(intent: Intent) {
        viewModelScope.launch {
            val dynamicLinkData = intent.data?.let {
                // A failed or thrown dynamic-link lookup becomes null rather than ending the
                // coroutine, so the raw intent data is used instead.
                runCatching {
                    FirebaseDynamicLinks
                        .getInstance()
                        .getDynamicLink(it)
                        .await()
                }.getOrNull()
            }
            val deepLink = dynamicLinkData?.link
                ?: intent.data
                ?: intent.extras?.getString("url")?.toUri()
            // The link is stored before the lock is taken. This way onMainNavHostCreated sees it
            // even if it wins the lock first.
            navigator.setDeepLink(deepLink)
            mutex.withLock {
                if (navHostCreated) {
                    navigator.navigateDeepLink(
                        isProfileRegistered = usersRepository.cachedProfile() != null,
                        loginStatus = accountService.getLoginStatus()
                    )
                }
            }

            // trackAppOpenFromPush.
            if (dynamicLinkData?.link == null &&
                (intent.extras?.getString("google.message_id") != null ||
                        intent.extras?.getBoolean("_krt_deep_link_event") != null)
            ) {
                // Nothing is logged without a deep link. Otherwise StartFrom "push" is logged
                // before any screen mapping.
                deepLink?.let {
                    analyticsService.logEventWithFields(
                        AnalyticsEventKey.StartFrom,
                        mapOf(AnalyticsEventField.StartFrom to "push")
                    )

                    // A URI with no path maps to "" and so to home_main.
                    val path = it.path ?: ""
                    val screen = when {
                        path == "" -> "home_main"
                        path == "/messages" -> "talk_main"
                        // For "/recipes/123" this gives recipe_detail_123. Bare "/recipes" or a
                        // non-numeric last segment gives null, so no screen event is logged.
                        path.startsWith("/recipes") -> it.lastPathSegment?.toIntOrNull()
                            ?.let { id -> "recipe_detail_$id" }

                        // Unlike recipes, a non-numeric or missing id falls back to article_list.
                        path.startsWith("/articles") -> it.lastPathSegment?.toIntOrNull()
                            ?.let { id -> "article_detail_$id" }
                            ?: "article_list"

                        path == "/campaigns" -> "campaign_list"
                        path == "/invite" -> null
                        path == "/my-page" -> "mypage_main"
                        path == "/cook-feedback-memos" -> "uchirepi_book_main"
                        path == "/how-to-invite" -> "how_to_invite"
                        path == "/smart_receipt_cooperate" -> "smart_receipt_cooperate"
                        else -> null
                    }

                    // Paths mapped to null, such as "/invite" or unknown paths, log no
                    // PushOpenScreen event.
                    screen?.let { s ->
                        analyticsService.logEventWithFields(
                            AnalyticsEventKey.PushOpenScreen,
                            mapOf(
                                AnalyticsEventField.Screen to s
                            )
                        )
                    }
                }
            }

            // trackAppOpenFromNonOrganic.
            val utmParams = dynamicLinkData?.utmParameters
            // Blank UTM values count as absent. The event fires if any one of the three is
            // present, and the missing ones go in as null.
            val media = utmParams?.getString("utm_medium")?.takeIf { it.isNotBlank() }
            val source = utmParams?.getString("utm_source")?.takeIf { it.isNotBlank() }
            val campaign = utmParams?.getString("utm_campaign")?.takeIf { it.isNotBlank() }
            if (campaign != null || media != null || source != null) {
                analyticsService.logEventWithFields(
                    AnalyticsEventKey.AppOpenFromNonOrganic,
                    mapOf(
                        AnalyticsEventField.AppOpenFromNonOrganicIsFirstLaunch to firstLaunch,
                        AnalyticsEventField.AppOpenFromNonOrganicCampaign to campaign,
                        AnalyticsEventField.AppOpenFromNonOrganicMedia to media,
                        AnalyticsEventField.AppOpenFromNonOrganicSource to source
                    )
                )
            }
        }
    }

}
