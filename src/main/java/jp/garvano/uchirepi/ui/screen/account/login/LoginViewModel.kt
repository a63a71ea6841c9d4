/*
 * Drives a login screen in which UI events come in through onUiEventCall, and the real work runs
 * in coroutines on viewModelScope: loading the startup configuration, Google login or anonymous
 * sign-in. Screen state is held in one MutableStateFlow and exposed read-only as uiState. One-shot
 * effects, such as launching the Google sign-in intent, go out through the events SharedFlow. Most
 * sign-in actions are ignored until applicationRepository reports the configuration as loaded, and
 * onCreate starts that load when nothing is cached. After login, the context stored in
 * signInOpenedFrom decides where navigator sends the user, and failures become snackbars through
 * mainViewMessenger and are logged.
 */
package jp.garvano.uchirepi.ui.screen.account.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import app.analytics.karte.AnalyticsService
import app.repository.InvitationStore
import app.repository.ScheduleStore
import app.repository.StartupStore
import app.repository.UserStore
import appstate.PendingFavorite
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.account.LoginStatus
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsPropertyKey
import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom
import jp.garvano.uchirepi.domain.entity.users.AccountStatus
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.navigation.Navigator
import logging.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import message.ResourceErrorMessage
import state.LoginUiState

/**
 * analyticsService is the only constructor dependency that is not private, so code holding the
 * view model can log analytics through it directly.
 */
class LoginViewModel(
    private val accountService: AccountService,
    private val googleSignInClient: GoogleSignInClient,
    private val mainViewMessenger: MessengerEventSender,
    private val usersRepository: UserStore,
    val analyticsService: AnalyticsService,
    private val gohanTalkBadgeRepository: ScheduleStore,
    private val applicationRepository: StartupStore,
    private val groupRepository: InvitationStore,
    private val navigator: Navigator
) : ViewModel() {

    /**
     * Context the login screen was opened from. loginWithGoogle reads it both for the SignIn
     * analytics field and to choose the navigation after login, so it should be set before login
     * starts.
     */
    var signInOpenedFrom: SignInOpenedFrom? = null
        set(value) {
            field = value
            // Keeps uiState in step with the context: isForAnonymousAgreeBeforeGroupJoin is true
            // only for JoinGroup, and setting null makes it false.
            _uiState.update { it.copy(isForAnonymousAgreeBeforeGroupJoin = value is SignInOpenedFrom.JoinGroup) }
        }

    /**
     * Seeded from synchronous reads at construction. `isStartupLoading` is true exactly when no
     * configuration is cached yet, matching the check in `onCreate`.
     */
    private val _uiState = MutableStateFlow(
        LoginUiState(
            isStartupLoading = applicationRepository.currentConfiguration() == null,
            isSigningIn = false,
            isError = false,
            isLoggedIn = accountService.getLoginStatus() != LoginStatus.NOT_LOGGED_IN,
            isDialogVisible = false
        )
    )
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /**
     * No replay or extra buffer: while nothing collects, an emitted effect is dropped, and with
     * collectors present emit suspends until each one has received it.
     */
    private val _events = MutableSharedFlow<LoginEffect>()
    val events: SharedFlow<LoginEffect> = _events.asSharedFlow()

    /**
     * With no cached configuration it delegates to loadAppTerms, which handles navigation itself.
     * With a cached but not loaded configuration it goes straight to the service terms screen.
     */
    fun onCreate() {
        viewModelScope.launch {
            if (applicationRepository.currentConfiguration() == null) {
                loadAppTerms()
            } else if (!applicationRepository.isLoaded()) {
                navigator.navigateToServiceTerms()
            }
        }
    }

    /**
     * Shared by OnAnonymousSignInClick and OnBackClick. isSigningIn is cleared on both paths. On
     * failure the method returns before analytics or navigation, so the invite deep link and
     * invitation are not touched. On success it logs the event, drops both of them and then
     * switches the navbar tab.
     */
    private suspend fun anonymousSignIn() {
        _uiState.update { it.copy(isSigningIn = true) }
        try {
            accountService.signInAnonymous()
        } catch (ex: Throwable) {
            _uiState.update { it.copy(isSigningIn = false) }
            mainViewMessenger.showErrorSnackbar(
                ResourceErrorMessage(R.string.general_network_error)
            )
            Logger.error(ex)
            return
        }
        analyticsService.logEvent(AnalyticsEventKey.AnonymousSignIn)
        _uiState.update { it.copy(isSigningIn = false) }
        navigator.deleteInviteDeepLink()
        groupRepository.dismissInvitation()
        navigator.setNavbarTab(true)
    }

    /**
     * Called from onCreate and from OnRetry. isError is cleared when a load begins and set only
     * when loadConfiguration throws, which lets the screen offer a retry. Here a failure is logged
     * but no snackbar is shown.
     */
    private suspend fun loadAppTerms() {
        // Returns early once a configuration exists, so repeated `OnRetry` events do not
        // reload it.
        if (applicationRepository.currentConfiguration() != null) return

        _uiState.update { it.copy(isStartupLoading = true, isError = false) }

        try {
            applicationRepository.loadConfiguration()
        } catch (ex: Throwable) {
            _uiState.update { it.copy(isStartupLoading = false, isError = true) }
            Logger.error(ex)
            return
        }

        _uiState.update { it.copy(isStartupLoading = false) }

        // Navigates only when the configuration is present but the repository does not report it
        // as loaded. This is the same condition `onCreate` uses for an already cached configuration.
        if (applicationRepository.currentConfiguration() != null && !applicationRepository.isLoaded()) {
            navigator.navigateToServiceTerms()
        }
    }

    /**
     * Works in two phases. A failure in the token login only resets isSigningIn and shows
     * login_error. A failure in the post-login setup also calls accountService.logout(). A null or
     * empty token shows the error before isSigningIn is ever set.
     */
    suspend fun loginWithGoogle(idToken: String?) {
        if (idToken.isNullOrEmpty()) {
            mainViewMessenger.showErrorSnackbar(ResourceErrorMessage(R.string.login_error))
            return
        }
        _uiState.update { it.copy(isSigningIn = true) }

        try {
            accountService.loginWithGoogle(idToken)
        } catch (ex: Exception) {
            _uiState.update { it.copy(isSigningIn = false) }
            mainViewMessenger.showErrorSnackbar(ResourceErrorMessage(R.string.login_error))
            Logger.error(ex)
            return
        }

        try {
            // accountStatus drives the navigation below. The value returned by fetchUnreadCount is
            // passed to analytics, as a string, both as the user id and as the LoginUserId
            // property.
            val accountStatus = usersRepository.fetchAccountStatus()
            val userId = usersRepository.fetchUnreadCount()
            analyticsService.setUserId(userId.toString())

            val firebaseUid = FirebaseAuth.getInstance().currentUser
            analyticsService.setUserProperty(AnalyticsPropertyKey.LoginUserId, userId.toString())
            // The FirebaseUid property is set only when FirebaseAuth has a current user.
            firebaseUid?.uid?.let { uid ->
                analyticsService.setUserProperty(AnalyticsPropertyKey.FirebaseUid, uid)
            }
            analyticsService.logEventWithFields(
                AnalyticsEventKey.SignIn,
                mapOf(
                    AnalyticsEventField.SignInOpenedFrom to signInOpenedFrom?.analyticsName
                )
            )

            // Copied into a local val so that both when blocks can smart-cast it; the property
            // itself is a var with a custom setter, which rules out smart casts.
            val openedFrom = signInOpenedFrom
            when (openedFrom) {
                is SignInOpenedFrom.SelectTodaysMenu -> navigator.setAddMenu(openedFrom)
                is SignInOpenedFrom.Favorite -> navigator.setAddFavorite(openedFrom)
                is SignInOpenedFrom.AllFavorite -> {
                    // For AllFavorite the recipe id is stored in the shared PendingFavorite object
                    // instead of being handed to navigator.
                    PendingFavorite.recipeId = openedFrom.recipeId
                }
                else -> {}
            }

            // GROUP_OWNER refreshes the profile, clears the schedule, and then tries to resume the
            // action that opened login. It falls back to setNavbarTab(true) when the navigator's
            // open call returns false. INDIVIDUAL goes to profile registration, and any other
            // status adds no navigation, although the navigator calls made above still stand.
            when (accountStatus) {
                AccountStatus.GROUP_OWNER -> {
                    usersRepository.refreshProfile()
                    gohanTalkBadgeRepository.clearSchedule()
                    when (openedFrom) {
                        is SignInOpenedFrom.SelectTodaysMenu -> {
                            if (!navigator.openRecipeDetailAndAddMenu()) {
                                navigator.setNavbarTab(true)
                            }
                        }
                        is SignInOpenedFrom.Favorite -> {
                            if (!navigator.openRecipeDetailAndAddFavorite()) {
                                navigator.setNavbarTab(true)
                            }
                        }
                        else -> navigator.setNavbarTab(true)
                    }
                }
                AccountStatus.INDIVIDUAL -> {
                    navigator.navigateToProfileRegistration()
                }
                else -> {}
            }

            // Cleared only after the navigation calls, so the loading flag stays up for the whole
            // post-login sequence.
            _uiState.update { it.copy(isSigningIn = false) }
        } catch (ex: Exception) {
            accountService.logout()
            _uiState.update { it.copy(isSigningIn = false) }
            mainViewMessenger.showErrorSnackbar(ResourceErrorMessage(R.string.login_error))
            Logger.error(ex)
        }
    }

    /**
     * Handlers that start sign-in or login return early while applicationRepository.isLoaded() is
     * false. Retry and dialog dismissal are always handled.
     */
    fun onUiEventCall(uiEvent: LoginEvent) {
        when (uiEvent) {
            is LoginEvent.OnRegisterClick,
            is LoginEvent.OnJoinGroupClick -> {
                // Register and join-group clicks do something only when uiState says logged in,
                // and then emit NavigateHome on the navigator's flow. isLoggedIn is computed once
                // at construction and never changed by this class.
                if (!_uiState.value.isLoggedIn) return
                viewModelScope.launch {
                    navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateHome)
                }
            }
            is LoginEvent.OnRetry -> {
                viewModelScope.launch { loadAppTerms() }
            }
            is LoginEvent.OnSignInStarted -> {
                if (!applicationRepository.isLoaded()) return
                viewModelScope.launch {
                    _events.emit(LoginEffect.LaunchGoogleSignIn(googleSignInClient.signInIntent))
                }
            }
            is LoginEvent.OnGoogleAccountSelected -> {
                if (!applicationRepository.isLoaded()) return
                viewModelScope.launch { loginWithGoogle(uiEvent.idToken) }
            }
            is LoginEvent.OnSignInFailure -> {
                val ex = uiEvent.throwable
                // 12501: the user cancelled the Google sign-in
                if (ex !is ApiException || ex.statusCode != 12501) {
                    viewModelScope.launch {
                        mainViewMessenger.showErrorSnackbar(
                            ResourceErrorMessage(R.string.login_error)
                        )
                    }
                }
                // The throwable is logged even in the case where no snackbar is shown.
                Logger.error(ex)
            }
            is LoginEvent.OnAnonymousSignInClick -> {
                if (!applicationRepository.isLoaded()) return
                // When the pending deep link path is exactly /invite, anonymous sign-in is held
                // back and the dialog is shown instead. From that dialog, OnBackClick closes it
                // and signs in anonymously, while OnCancel closes it and relaunches Google
                // sign-in.
                if (navigator.pendingDeepLink?.path == "/invite") {
                    _uiState.update { it.copy(isDialogVisible = true) }
                    return
                }
                viewModelScope.launch { anonymousSignIn() }
            }
            is LoginEvent.OnDismissDialog -> {
                _uiState.update { it.copy(isDialogVisible = false) }
            }
            is LoginEvent.OnBackClick -> {
                if (!applicationRepository.isLoaded()) return
                _uiState.update { it.copy(isDialogVisible = false) }
                viewModelScope.launch { anonymousSignIn() }
            }
            is LoginEvent.OnCancel -> {
                if (!applicationRepository.isLoaded()) return
                _uiState.update { it.copy(isDialogVisible = false) }
                viewModelScope.launch {
                    _events.emit(LoginEffect.LaunchGoogleSignIn(googleSignInClient.signInIntent))
                }
            }
        }
    }
}
