/*
 * Turns navigation requests into NavigationEvent values and emits them on one shared flow, for
 * whatever collects navigationEventFlow to act on. It also holds three deferred intents between
 * calls: a deep link URI, a recipe to favorite and a recipe to add to today's menu. Each has its
 * own mutex. Setters store an intent, and the matching navigate or open method consumes it,
 * clearing it only once navigation has actually been emitted. Deep links are checked against
 * DeepLinkSchemes.schemes and a fixed authority and are gated on login and profile state, while
 * resolveStartDestination picks the first screen from onboarding, login and profile state.
 */
package jp.garvano.uchirepi.ui.navigation

import android.net.Uri
import jp.garvano.uchirepi.domain.entity.account.LoginStatus
import jp.garvano.uchirepi.domain.entity.analytics.ArticleOpenedFrom
import jp.garvano.uchirepi.domain.entity.analytics.RecipeOpenedFrom
import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom
import jp.garvano.uchirepi.domain.entity.article.ArticleId
import jp.garvano.uchirepi.domain.entity.group.GroupId
import jp.garvano.uchirepi.domain.entity.group.GroupInvitationError
import jp.garvano.uchirepi.domain.entity.group.Invitation
import jp.garvano.uchirepi.domain.entity.maintenance.Maintenance
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.ui.navigation.navbar.NavBarDestination
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.text.Regex
import androidx.core.os.bundleOf
import androidx.navigation.navOptions
import navoptions.clearBackStack

class Navigator {

    /**
     * Created with no replay and no extra buffer. An emit made while nothing is collecting is
     * dropped. With collectors present, emit suspends until each of them has taken the event.
     */
    private val _navigationEvents = MutableSharedFlow<NavigationEvent>()
    val navigationEventFlow = _navigationEvents.asSharedFlow()
    /**
     * Hands out the same mutable flow, so code holding it can emit events that bypass the methods
     * below.
     */
    val mutableNavigationEventFlow get() = _navigationEvents

    /**
     * Starts at the home tab's route. The three tab setters rewrite it before they emit their
     * event.
     */
    var currentRoute: String = NavBarDestination.HomeNavDestination.instance.route
    /**
     * Guards pendingDeepLink in setDeepLink, both navigateDeepLink overloads, deleteInviteDeepLink
     * and navigateInviteDeepLink. Events are emitted while the lock is held, so a slow collector
     * also delays the other deep link calls.
     */
    private val deepLinkMutex = Mutex()
    /**
     * Kept until a handler reports the link as handled. A link stored before login therefore
     * survives until a later navigateDeepLink call, made once the user is logged in, succeeds.
     */
    var pendingDeepLink: Uri? = null
        private set
    private val menuMutex = Mutex()
    /**
     * Recipe whose add-to-menu action is waiting for sign-in. It is written by setAddMenu and
     * consumed once by openRecipeDetailAndAddMenu, both under menuMutex.
     */
    private var pendingAddMenu: SignInOpenedFrom.SelectTodaysMenu? = null
    private val favoriteMutex = Mutex()
    /**
     * Recipe whose add-to-favorite action is waiting for sign-in. It is written by setAddFavorite
     * and consumed once by openRecipeDetailAndAddFavorite, both under favoriteMutex.
     */
    private var pendingAddFavorite: SignInOpenedFrom.Favorite? = null
    /**
     * Set to true by the /my-page-edit deep link. Nothing in this class sets it back to false.
     */
    var pendingMyPageEdit = false

    suspend fun navigateDeepLink(
        isProfileRegistered: Boolean,
        loginStatus: LoginStatus
    ){
        deepLinkMutex.withLock {
            // Clears the stored link only when the overload returns true. A refused login state or
            // an unrecognized path leaves it pending for the next attempt.
            if (navigateDeepLink(pendingDeepLink, isProfileRegistered, loginStatus))
            pendingDeepLink = null
        }
    }

    /**
     * Drops the pending link only when it is an invite link with exactly the path /invite on the
     * expected scheme and authority. Any other pending link is left in place.
     */
    suspend fun deleteInviteDeepLink() {
        deepLinkMutex.withLock {
            // withLock is inline, so this return leaves deleteInviteDeepLink entirely, and the
            // lock is still released by withLock's finally block.
            val uri = pendingDeepLink ?: return
            if (
                uri.scheme !in DeepLinkSchemes.schemes ||
                uri.authority != "deeplink.example" ||
                uri.path != "/invite"
            ) return
            pendingDeepLink = null
        }
    }

    suspend fun finish() {
        _navigationEvents.emit(
            NavigationEvent.Finish,
        )
    }

    /**
     * Returns true when the link counts as handled, which includes the bare-host case that emits
     * nothing. It returns false when the link is refused or not recognized, and the locked
     * overload uses that result to decide whether to drop the stored link.
     */
    suspend fun navigateDeepLink(uri: Uri?, isProfileRegistered: Boolean, loginStatus: LoginStatus): Boolean {
        // The login gate runs before the URI is examined. An unlogged user, or one whose status
        // requires a profile they haven't registered, gets false, so the link stays pending.
        if (
            loginStatus == LoginStatus.NOT_LOGGED_IN ||
            (loginStatus.isProfileRegistrationRequired() && isProfileRegistered.not())
        ) return false
        if (uri == null) return false
        if (uri.scheme in DeepLinkSchemes.schemes && uri.authority == "deeplink.example") {
            // A trailing slash is ignored when matching the path
            val route = uri.path.orEmpty().replaceFirst(Regex("/$"), "")
            when {
                // A link with no path is treated as handled without emitting anything, so the
                // caller discards it.
                route == "" -> return true
                route == "/invite" -> {
                    // All three query parameters are required. A missing one, or a group_id that
                    // isn't an integer such as "abc", makes the link unhandled.
                    val invitationCode = uri.getQueryParameter("invitation_code") ?: return false
                    val groupId = uri.getQueryParameter("group_id")?.toIntOrNull() ?: return false
                    val inviterName = uri.getQueryParameter("inviter_name") ?: return false
                    val invitation = Invitation(
                        groupId = GroupId(groupId),
                        invitationCode = invitationCode,
                        inviterName = inviterName,
                    )
                    // Passes navOptions as null, keeping the current back stack, unlike
                    // navigateInviteDeepLink, which clears it.
                    _navigationEvents.emit(
                        NavigationEvent.NavigateMain(
                            route = JoinGroupRoute.JoinGroupScreenRoute.INSTANCE,
                            argument = bundleOf("INVITATION" to invitation),
                            navOptions = null,
                        ),
                    )
                    return true
                }
                route == "/messages" -> {
                    navigateToMessages()
                    return true
                }
                route == "/cook-feedback-memos" -> {
                    setCookFeedbackMemoTab()
                    return true
                }
                route == "/my-page" -> {
                    setMyPageTab()
                    return true
                }
                route == "/my-page-edit" -> {
                    // The flag is raised before the tab switch is emitted, so it is already true
                    // by the time the tab event is collected.
                    pendingMyPageEdit = true
                    setMyPageTab()
                    return true
                }
                route == "/how-to-invite" -> {
                    // A guest is sent to the sign-in modal with this origin instead. That still
                    // counts as handled, so the link is not retried.
                    if (loginStatus.isGuest()) {
                        navigateToSignIn(SignInOpenedFrom.MyPageInvite)
                        return true
                    }
                    _navigationEvents.emit(
                        NavigationEvent.NavigateMain(
                            route = MyPageRoute.HowToInviteRoute.INSTANCE,
                        ),
                    )
                    return true
                }
                route.startsWith("/recipes") -> {
                    // The recipe number comes from the last path segment. "/recipes/42" opens
                    // recipe 42, while "/recipes" yields "recipes", which is not a number, so the
                    // method returns false.
                    val recipeId = uri.lastPathSegment?.toIntOrNull() ?: return false
                    navigateToRecipeDetail(
                        recipeNumber = recipeId,
                        from =  RecipeOpenedFrom.DeepLink
                    )
                    return true
                }
                route == "/campaigns" -> {
                    _navigationEvents.emit(
                        NavigationEvent.NavigateMain(
                            route = MyPageRoute.CampaignsRoute.INSTANCE,
                        )
                    )
                    return true
                }
                route.startsWith("/articles") -> {
                    // "/articles/7" opens article 7 in detail. "/articles" has a non-numeric last
                    // segment, so it falls through to the article list.
                    val articleNumber = uri.lastPathSegment?.toIntOrNull()
                    if (articleNumber == null) {
                        _navigationEvents.emit(
                            NavigationEvent.NavigateMain(
                                route = ArticleRoute.ArticlesRoute.INSTANCE,
                            ),
                        )
                        return true
                    }
                    val articleId = ArticleId(articleNumber)
                    _navigationEvents.emit(
                        NavigationEvent.NavigateMain(
                            route = ArticleRoute.ArticleDetailRoute.INSTANCE,
                            argument = bundleOf(
                                "ARTICLE_ID" to articleId,
                                "ARTICLE_OPENED_FROM" to ArticleOpenedFrom.DeepLink,
                            ),
                        ),
                    )
                    return true
                }
                route == "/smart_receipt_cooperate" -> {
                    if (loginStatus.isGuest()) {
                        navigateToSignIn(SignInOpenedFrom.MyPageSmartReceiptCooperate)
                        return true
                    }
                    // result can be null when the query parameter is absent, and it is put into
                    // the bundle unchanged.
                    val result = uri.getQueryParameter("result")
                    _navigationEvents.emit(
                        NavigationEvent.NavigateMain(
                            route = MyPageRoute.SmartReceiptCooperateRoute.INSTANCE,
                            argument = bundleOf("RESULT" to result),
                        ),
                    )
                    return true
                }
            }
        }
        // Reached for a wrong scheme, a wrong authority, or a path that no branch above matched.
        return false
    }

    /**
     * Handles only invite links, and it compares the raw path without stripping a trailing slash.
     * It has no login gate, and on success it clears the back stack before showing the join
     * screen. Any other link, or missing parameters, returns false and leaves the link pending.
     */
    suspend fun navigateInviteDeepLink(): Boolean {
        return deepLinkMutex.withLock {
            val uri = pendingDeepLink ?: return false
            if (
                uri.scheme !in DeepLinkSchemes.schemes ||
                uri.authority != "deeplink.example"
            ) {
                return false
            }
            when {
                uri.path == "/invite" -> {
                    val invitationCode = uri.getQueryParameter("invitation_code") ?: return false
                    val groupId = uri.getQueryParameter("group_id")?.toIntOrNull() ?: return false
                    val inviterName = uri.getQueryParameter("inviter_name") ?: return false
                    val invitation = Invitation(
                        groupId = GroupId(groupId),
                        invitationCode = invitationCode,
                        inviterName = inviterName,
                    )
                    _navigationEvents.emit(
                        NavigationEvent.NavigateMain(
                            route = JoinGroupRoute.JoinGroupScreenRoute.INSTANCE,
                            argument = bundleOf("INVITATION" to invitation),
                            navOptions = navOptions { clearBackStack() },
                        ),
                    )
                }
                else -> {
                    return false
                }
            }
            // Reached only after the join event has been emitted, because every failing case
            // returns earlier from inside the lock.
            pendingDeepLink = null
            true
        }
    }

    suspend fun navigateToMessages() {
        _navigationEvents.emit(
            NavigationEvent.NavigateMain(
                route = Destination.GohanTalkRoute.INSTANCE,
            ),
        )
    }
    /**
     * Always targets the home tab. isBackToHome is passed straight through as isClearBackStack.
     */
    suspend fun setNavbarTab(isBackToHome: Boolean) {
        val route = NavBarDestination.HomeNavDestination.instance
        currentRoute = route.route
        _navigationEvents.emit(
            NavigationEvent.NavigateNavBar(
                route = route,
                isClearBackStack = isBackToHome
            ),
        )
    }

    suspend fun navigateToServiceTerms() {
        _navigationEvents.emit(
            NavigationEvent.NavigateMain(
                route = ModalRoute.ServiceTermsRoute.INSTANCE,
            ),
        )
    }

    /**
     * Emits a dedicated event type rather than a route. What screen follows is left to whoever
     * collects the event.
     */
    suspend fun navigateToNextScreenOfJoinGroup() {
        _navigationEvents.emit(NavigationEvent.NavigateToNextScreenOfJoinGroup)
    }

    suspend fun navigateToLetsStart() {
        _navigationEvents.emit(
            NavigationEvent.NavigateMain(
                route = Destination.LetsStartRoute.INSTANCE,
                navOptions = navOptions { clearBackStack() },
            ),
        )
    }

    suspend fun navigateToLogin() {
        _navigationEvents.emit(
            NavigationEvent.NavigateMain(
                route = Destination.LoginRoute.INSTANCE,
                navOptions = navOptions { clearBackStack() },
            ),
        )
    }

    suspend fun setMyPageTab() {
        val route = NavBarDestination.MyPageNavDestination.instance
        currentRoute = route.route
        _navigationEvents.emit(
            NavigationEvent.NavigateNavBar(
                route = route,
                isClearBackStack = false,
            ),
        )
    }

    suspend fun navigateToProfileRegistration() {
        _navigationEvents.emit(
            NavigationEvent.NavigateMain(
                route = Destination.ProfileRegistrationRootRoute.INSTANCE,
                navOptions = navOptions { clearBackStack() },
            ),
        )
    }

    /**
     * Emits the resolved start screen with the back stack cleared and isFinishCurrent set.
     */
    suspend fun navigateToStart(
        isOnboardingCompleted: Boolean,
        loginStatus: LoginStatus,
        isProfileRegistered: Boolean,
    ) {
        _navigationEvents.emit(
            NavigationEvent.NavigateMain(
                route = resolveStartDestination(
                    isOnboardingCompleted = isOnboardingCompleted,
                    loginStatus = loginStatus,
                    isProfileRegistered = isProfileRegistered,
                ),
                navOptions = navOptions { clearBackStack() },
                isFinishCurrent = true,
            ),
        )
    }

    suspend fun setCookFeedbackMemoTab() {
        val route = NavBarDestination.UchirepiChoNavDestination.instance
        currentRoute = route.route
        _navigationEvents.emit(
            NavigationEvent.NavigateNavBar(
                route = route,
                isClearBackStack = false,
            ),
        )
    }

    suspend fun navigateBack() {
        _navigationEvents.emit(
            NavigationEvent.NavigateBack,
        )
    }

    suspend fun navigateToEditExclusionIngredients() {
        _navigationEvents.emit(
            NavigationEvent.NavigateMain(
                route = NavigationRoutes.SearchEditIngredientsRoute.INSTANCE,
            ),
        )
    }

    suspend fun navigateToIngredientFilter() {
        _navigationEvents.emit(
            NavigationEvent.NavigateMain(
                route = NavigationRoutes.IngredientFilterRoute.INSTANCE,
            ),
        )
    }

    /**
     * Passes the origin under SIGN_IN_OPENED_FROM so the sign-in modal receives where it was
     * opened from.
     */
    suspend fun navigateToSignIn(
        from: SignInOpenedFrom,
    ) {

        _navigationEvents.emit(
            NavigationEvent.NavigateMain(
                route = ModalRoute.LoginModalRoute.INSTANCE,
                argument = bundleOf("SIGN_IN_OPENED_FROM" to from),
            ),
        )
    }

    /**
     * Wraps the number in RecipeId and passes it with the origin and both action flags in one
     * bundle. The flags default to false, which opens a plain detail view.
     */
    suspend fun navigateToRecipeDetail(
        recipeNumber: Int,
        from: RecipeOpenedFrom,
        isAddMenu: Boolean = false,
        isAddFavorite: Boolean = false,
    ) {
        val recipeId = RecipeId(recipeNumber)
        val argument = bundleOf(
            "RECIPE_ID" to recipeId,
            "OPENED_FROM" to from,
            "ADD_MENU" to isAddMenu,
            "ADD_FAVORITE" to isAddFavorite,
        )
        _navigationEvents.emit(
            NavigationEvent.NavigateMain(
                route = NavigationRoutes.RecipeDetailRoute.INSTANCE,
                argument = argument,
            ),
        )
    }
    
    /**
     * Consumes the pending favorite at most once: it is cleared before navigating, so a second
     * call returns false. The home tab is reset with its back stack cleared, and the recipe detail
     * is then opened on top with isAddFavorite set.
     */
    suspend fun openRecipeDetailAndAddFavorite(): Boolean {
        return favoriteMutex.withLock {
            val recipe = pendingAddFavorite
            if (recipe != null) {
                pendingAddFavorite = null
                setNavbarTab(true)
                navigateToRecipeDetail(
                    recipeNumber = recipe.recipeId.value,
                    from = recipe.openedFrom,
                    isAddMenu = false,
                    isAddFavorite = true,
                )
                true
            } else {
                false
            }
        }
    }

    /**
     * Same consume-once flow as the favorite variant, but it uses menuMutex and opens the detail
     * with isAddMenu set instead.
     */
    suspend fun openRecipeDetailAndAddMenu(): Boolean {
        return menuMutex.withLock {
            val recipe = pendingAddMenu
            if (recipe != null) {
                pendingAddMenu = null
                setNavbarTab(true)
                navigateToRecipeDetail(
                    recipeNumber = recipe.recipeId.value,
                    from = recipe.openedFrom,
                    isAddMenu = true,
                    isAddFavorite = false,
                )
                true
            } else {
                false
            }
        }
    }

    suspend fun navigateToTodaysMenu() {
        _navigationEvents.emit(
            NavigationEvent.NavigateMain(
                route = Destination.TodaysMenuRoute.INSTANCE,
            ),
        )
    }

    /**
     * Overwrites any favorite still pending, so only the latest recipe is acted on after sign-in.
     */
    suspend fun setAddFavorite(
        recipe: SignInOpenedFrom.Favorite
    ) {
        favoriteMutex.withLock {
            pendingAddFavorite = recipe
        }
    }

    /**
     * Overwrites any menu addition still pending, so only the latest recipe is acted on after
     * sign-in.
     */
    suspend fun setAddMenu(
        recipe: SignInOpenedFrom.SelectTodaysMenu
    ) {
        menuMutex.withLock {
            pendingAddMenu = recipe
        }
    }

    /**
     * Replaces whatever link was pending, and passing null clears it.
     */
    suspend fun setDeepLink(uri: Uri?) {
        deepLinkMutex.withLock {
            pendingDeepLink = uri
        }
    }

    inner class JoinGroup {
        /**
         * Pops back through the join group screen inclusively, so going back from the invalid-link
         * screen does not return to the join screen.
         */
        suspend fun navigateToInvalidInvitationLink(error: GroupInvitationError) {
            _navigationEvents.emit(
                NavigationEvent.NavigateMain(
                    route = JoinGroupRoute.InvalidJoinLinkRoute.INSTANCE,
                    argument = bundleOf("GROUP_INVITATION_ERROR" to error),
                    navOptions = navOptions { popUpTo(JoinGroupRoute.JoinGroupScreenRoute.INSTANCE.route) { inclusive = true } },
                ),
            )
        }
    }

    inner class Error {
        /**
         * Clears the back stack so no earlier screen can be reached from the force-update screen.
         */
        suspend fun navigateToForceUpdate() {
            _navigationEvents.emit(
                NavigationEvent.NavigateMain(
                    route = SystemRoute.ForceUpdateRoute.INSTANCE,
                    navOptions = navOptions { clearBackStack() },
                ),
            )
        }

        /**
         * Passes the Maintenance value under MAINTENANCE and clears the back stack behind the
         * maintenance screen.
         */
        suspend fun navigateToMaintenance(maintenance: Maintenance) {
            _navigationEvents.emit(
                NavigationEvent.NavigateMain(
                    route = SystemRoute.MaintenanceRoute.INSTANCE,
                    argument = bundleOf("MAINTENANCE" to maintenance),
                    navOptions = navOptions { clearBackStack() },
                ),
            )
        }
    }

    companion object {

        /**
         * Onboarding takes priority over login state. For example, completed onboarding with
         * LOGGED_IN_EXTERNAL and no registered profile gives ProfileRegistrationRootRoute. Any
         * status other than the two logged-in ones, including NOT_LOGGED_IN, gives LoginRoute.
         */
        fun resolveStartDestination(
            isOnboardingCompleted: Boolean,
            loginStatus: LoginStatus,
            isProfileRegistered: Boolean,
        ): Destination {
            return when {
                isOnboardingCompleted.not() -> Destination.OnboardingRoute.INSTANCE
                else -> when (loginStatus) {
                    LoginStatus.LOGGED_IN_TEAM -> Destination.NavBarRoute.INSTANCE
                    LoginStatus.LOGGED_IN_EXTERNAL -> when {
                        isProfileRegistered -> Destination.NavBarRoute.INSTANCE
                        else -> Destination.ProfileRegistrationRootRoute.INSTANCE
                    }
                    else -> Destination.LoginRoute.INSTANCE
                }
            }
        }
    }
}
