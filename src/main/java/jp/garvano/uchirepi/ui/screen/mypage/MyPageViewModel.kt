/*
 * Backs the my-page screen: it keeps one `MyPageUiState` in a state flow and sends one-off
 * invite-share results through a separate shared flow. Construction runs in declaration order.
 * First it tracks a variables fetch, then it seeds the state with banners and the campaign badge,
 * then it starts loading the page and subscribes to campaign, session and profile flows. Those
 * subscriptions only patch data once `remoteInfo` holds a `Verified` value. UI input enters
 * through `onEvent`, which launches one coroutine per event in `viewModelScope` and routes it to
 * navigation, external links, banner opening or invite sharing.
 */
package jp.garvano.uchirepi.ui.screen.mypage

import app.analytics.karte.AnalyticsService
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import banner.NotificationBanner
import app.globals.AppGlobals
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom
import jp.garvano.uchirepi.domain.entity.avatar.AvatarId
import jp.garvano.uchirepi.domain.entity.users.ProfileId
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.core.loadingFlow
import jp.garvano.uchirepi.ui.messenger.MainViewMessengerEvent
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.MyPageRoute
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import logging.Logger
import message.ResourceErrorMessage
import app.repository.CampaignStore
import app.repository.InvitationStore
import app.repository.UserStore
import io.karte.android.tracking.TrackingService
import io.karte.android.variables.internal.FetchVariablesEvent
import kotlinx.coroutines.launch
import settings.SettingRepository
import app.mypages.state.MyPagesEvent
import app.mypages.state.MyPageUiState
import app.mypages.state.MyPagesState
import app.mypages.state.ShareInvite
import app.variables.VariableLoader

/**
 * All state changes go through `_uiState.update`, so concurrent event coroutines and flow
 * collectors each apply their change to the latest state.
 */
class MyPageViewModel(
  private val analyticsService: AnalyticsService,
  private val accountService: AccountService,
  private val usersRepository: UserStore,
  private val settingRepository: SettingRepository,
  private val groupRepository: InvitationStore,
  private val campaignRepository: CampaignStore,
  private val mainViewMessenger: MessengerEventSender,
  val navigator: Navigator,
  karteVariablesRepository: AppGlobals,
) : ViewModel() {

  init {
    // Runs before the banner variables below are read
    TrackingService.track(FetchVariablesEvent(), null, null)
  }

  /**
   * Banners come from a comma-separated `notification_keys` variable. Each key then looks up
   * `<key>_image` and `<key>_url`. A key with no image is dropped, and a missing url leaves the
   * banner without one. For example, keys `a,b` with only `a_image` set give one banner, for `a`.
   * If `notification_keys` is missing, the list is empty. The badge starts from the current
   * `errorFlow()` value and is kept in step by the collector in the next init block.
   */
  private val _uiState = MutableStateFlow(
    MyPageUiState(
      remoteInfo = LoadResult.Idle,
      isInviteLoading = false,
      notificationBanners = VariableLoader.loadVariable("notification_keys")
        .value?.toString()
        ?.split(',')
        ?.mapNotNull { key ->
          val image = VariableLoader.loadVariable("${key}_image").value?.toString()
          val url = VariableLoader.loadVariable("${key}_url").value?.toString()
          image?.let { NotificationBanner(key, it, url) }
        }.orEmpty(),
      isShowCampaignBadge = campaignRepository.errorFlow().value,
    )
  )
  val uiStateFlow = _uiState.asStateFlow()

  /**
   * This flow has no replay. An `emit` with no collector is lost, and while a collector exists it
   * suspends until that collector receives the value.
   */
  private val _events = MutableSharedFlow<ShareInvite>()
  val events = _events.asSharedFlow()

  init {
    // The page load starts before the subscriptions below. Until it yields a `Verified` value,
    // their updates change nothing.
    getMyPages()

    campaignRepository.errorFlow()
      .onEach { isShowCampaignBadge ->
        _uiState.update { state ->
          state.copy(isShowCampaignBadge = isShowCampaignBadge)
        }
      }
      .launchIn(viewModelScope)

    // When the session reports a profile, it replaces both the page's own profile and the matching
    // group-member entry. Null emissions are ignored.
    usersRepository.sessionFlow()
      .onEach { profile ->
        if (profile == null) return@onEach

        _uiState.update { state ->
          val verified = state.remoteInfo.valueOrNull() as? MyPagesState.Verified ?: return@onEach
          val updatedGroupMembers = verified.myPages.groupMembers
            .map { if (it.id == profile.id) profile else it }
          val updatedMyPages = verified.myPages.copy(
            profile = profile,
            groupMembers = updatedGroupMembers,
          )
          state.copy(
            remoteInfo = LoadResult.Success(
              value = verified.copy(myPages = updatedMyPages)
            )
          )
        }
      }
      .launchIn(viewModelScope)

    // A non-null avatar id from this flow is copied into the loaded page. It has no effect before
    // a `Verified` state exists.
    usersRepository.profileFlow()
      .onEach { avatarId ->
        if (avatarId == null) return@onEach

        _uiState.update { state ->
          val verified = state.remoteInfo.valueOrNull() as? MyPagesState.Verified ?: return@onEach
          val myPages = verified.myPages.copy(avatarId = avatarId)
          state.copy(remoteInfo = LoadResult.Success(verified.copy(myPages = myPages)))
        }
      }
      .launchIn(viewModelScope)
  }

  fun onEvent(event: MyPagesEvent) {
    // Each event runs in its own coroutine, so a slow action such as invite sharing does not block
    // later clicks.
    viewModelScope.launch {
      when (event) {
        MyPagesEvent.OnProfileClick, MyPagesEvent.OnAvatarClick -> openProfile()
        MyPagesEvent.OnInviteClick -> shareInviteOrLogin()
        MyPagesEvent.OnLetsInviteClose -> {
          // Clears the stored flag that shows the card.
          usersRepository.clearUserCache()
          // Hiding the card only touches a `Verified` state; any other state is returned
          // unchanged.
          _uiState.update { state ->
            val verified = state.remoteInfo.valueOrNull() as? MyPagesState.Verified ?: return@update state
            state.copy(remoteInfo = LoadResult.Success(verified.copy(isShowLetsInvite = false)))
          }
        }
        MyPagesEvent.OnCampaignClick -> navigateMain(MyPageRoute.CampaignsRoute.INSTANCE)
        MyPagesEvent.OnSettingsClick -> navigateSettings()
        MyPagesEvent.OnSmartReceiptCooperateClick -> openSmartReceiptCooperate()
        MyPagesEvent.OnHowToInviteClick -> openHowToInvitePage()
        MyPagesEvent.OnFaqClick -> openFaqPage()
        MyPagesEvent.OnContactClick -> openAboutPage()
        MyPagesEvent.OnIdentificationInformationClick -> navigateMain(MyPageRoute.IdentificationInformationRoute.INSTANCE)
        MyPagesEvent.OnTermsClick -> openTermsPage()
        MyPagesEvent.OnPrivacyPolicyClick -> openPrivacyPolicyPage()
        MyPagesEvent.OnLicenseClick -> navigateMain(MyPageRoute.LicenseRoute.INSTANCE)
        MyPagesEvent.OnDeleteAccountClick -> navigateMain(MyPageRoute.DeleteAccountExplanationRoute.INSTANCE)
        MyPagesEvent.OnRefresh -> getMyPages()
        is MyPagesEvent.OnBannerClick -> onBannerClick(event.banner)
        // These events are accepted but do nothing here.
        MyPagesEvent.OnGroupMembersClick, MyPagesEvent.OnNotificationsClick,
        MyPagesEvent.OnHelpClick, MyPagesEvent.OnLogoutClick -> Unit
      }
    }
  }

  private suspend fun navigateMain(route: MyPageRoute) {
    navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateMain(route))
  }

  /**
   * Each call starts a new collection that writes every `LoadResult` from `loadingFlow` into
   * `remoteInfo`. For a logged-in user, the page is fetched and its profile is replaced by
   * `fetchProfile()`. The invite card is shown only when the page is solo and `isLoggedIn()` is
   * also true. Otherwise the state is `Anonymous`, built from `fetchUnreadCount()`.
   */
  fun getMyPages() {
    loadingFlow {
      if (accountService.getLoginStatus().isLoggedIn()) {
        val myPages = usersRepository.getMyPages()
        MyPagesState.Verified(
          myPages = myPages.copy(profile = usersRepository.fetchProfile()),
          isShowLetsInvite = myPages.isSolo && usersRepository.isLoggedIn()
        )
      } else {
        val profileId = usersRepository.fetchUnreadCount()
        MyPagesState.Anonymous(ProfileId(profileId))
      }
    }
      .onEach { remoteInfo ->
        _uiState.update { state ->
          state.copy(remoteInfo = remoteInfo)
        }
      }
      .launchIn(viewModelScope)
  }

  suspend fun navigateFromEditAccountToMyPages() {
    // Waits 1000 ms before opening the profile. The pending flag is cleared afterwards even when
    // `openProfile` emits nothing because the page is not `Verified`.
    delay(1000)
    openProfile()
    navigator.pendingMyPageEdit = false
  }

  suspend fun shareInviteOrLogin() {
    // A logged-out user goes to sign-in without touching the loading flag.
    if (!accountService.getLoginStatus().isLoggedIn()) {
      navigator.navigateToSignIn(SignInOpenedFrom.MyPageInvite)
      return
    }
    _uiState.update { state ->
      state.copy(isInviteLoading = true)
    }

    // On failure, the error is logged and a network-error snackbar is shown. On success, the URL
    // goes to `events` before the analytics event is logged. The loading flag is cleared after
    // either outcome, so it stays set until a collector has taken the URL.
    runCatching { groupRepository.getInvitationUrl() }
      .onFailure {
        Logger.error(it)
        mainViewMessenger.showErrorSnackbar(ResourceErrorMessage(R.string.general_network_error))
      }
      .onSuccess {
        _events.emit(ShareInvite.ShareInviteUrl(url = it))
        analyticsService.logEvent(AnalyticsEventKey.InviteGroup)
      }

    _uiState.update { state ->
      state.copy(isInviteLoading = false)
    }
  }

  suspend fun openProfile() {
    // A logged-in user only navigates once the page is `Verified`, with the profile and avatar id
    // as arguments. Otherwise the call returns without action.
    if (accountService.getLoginStatus().isLoggedIn()) {
      val state = uiStateFlow.value.remoteInfo.valueOrNull()
      if (state is MyPagesState.Verified) {
        val args = bundleOf(
          "PROFILE" to state.myPages.profile,
          "AVATAR_ID" to state.myPages.avatarId
        )
        navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateMain(MyPageRoute.AccountInformationEditRoute.INSTANCE, args))
      }
    } else {
      navigator.navigateToSignIn(SignInOpenedFrom.MyPageEdit)
    }
  }

  suspend fun openHome() {
    navigator.setNavbarTab(false)
  }

  suspend fun navigateSettings() {
    navigator.setMyPageTab()
  }

  /**
   * This goes to the same tab as `openCookFeedbackMemos`.
   */
  suspend fun openFavorites() {
    navigator.setCookFeedbackMemoTab()
  }

  suspend fun openSmartReceiptCooperate() {
    // The route always receives a `RESULT` key holding null.
    val args = bundleOf("RESULT" to null)
    if (accountService.getLoginStatus().isLoggedIn()) {
      navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateMain(MyPageRoute.SmartReceiptCooperateRoute.INSTANCE, args))
    } else {
      navigator.navigateToSignIn(SignInOpenedFrom.MyPageSmartReceiptCooperate)
    }
  }

  suspend fun openCookFeedbackMemos() {
    navigator.setCookFeedbackMemoTab()
  }

  suspend fun openMessages() {
    navigator.navigateToMessages()
  }

  suspend fun openTermsPage() {
    // Each link method here first calls the matching `settingRepository.links` method and then
    // asks the main view to open a fixed external URI.
    settingRepository.links.openTerms()
    mainViewMessenger.sendOpenExternalUri("https://api.app.example/v1/links/terms?platform=android")
  }

  suspend fun openPrivacyPolicyPage() {
    settingRepository.links.openPrivacyPolicy()
    mainViewMessenger.sendOpenExternalUri("https://api.app.example/v1/links/privacy-policy?platform=android")
  }

  suspend fun openHowToInvitePage() {
    settingRepository.links.openHowToInvite()
    mainViewMessenger.sendOpenExternalUri("https://api.app.example/v1/links/how-to-invite?platform=android")
  }

  suspend fun openFaqPage() {
    settingRepository.links.openFaq()
    mainViewMessenger.sendOpenExternalUri("https://api.app.example/v1/links/faq?platform=android")
  }

  suspend fun openAboutPage() {
    settingRepository.links.openAboutApp()
    mainViewMessenger.sendOpenExternalUri("https://api.app.example/v1/links/about-app?platform=android")
  }

  suspend fun onBannerClick(banner: NotificationBanner) {
    // The click is logged with key and url even when the banner has no url. In that case nothing
    // opens.
    analyticsService.logEventWithFields(
      key = AnalyticsEventKey.NotificationBannerClick,
      fields = mapOf(
        AnalyticsEventField.NotificationBannerClickUrl to banner.url,
        AnalyticsEventField.NotificationBannerClickKey to banner.key
      )
    )
    banner.url?.let {
      // If `remoteInfo` has no value yet, the method returns without opening anything. The user id
      // comes from the anonymous `profileId` or the verified profile's id.
      val userId = when (val value = uiStateFlow.value.remoteInfo.valueOrNull() ?: return) {
        is MyPagesState.Anonymous -> value.profileId
        is MyPagesState.Verified -> value.myPages.profile.id
      }

      // The banner url keeps its own query and gets `user_id` appended. For example, id 42 adds
      // `user_id=42`, and the result opens in a custom tab.
      mainViewMessenger.send(
        MainViewMessengerEvent.OpenUrl.CustomTab(
          uri = Uri.parse(it)
            .buildUpon()
            .appendQueryParameter("user_id", userId.value.toString())
            .build()
        )
      )
    }
  }
}
