/*
 * Loads one recipe's detail into a Compose-observed UiState and lets the user select it as today's
 * menu or add it to favorites. Each action runs in viewModelScope. Callers set recipeId (and
 * openedFrom) before calling reload. reload fetches the recipe, builds its badge list, logs the
 * view, and then runs whichever actions shouldSelectTodaysMenu and shouldAddFavorite ask for.
 * Failures show up as uiState.networkError, as an error snackbar through mainViewMessenger, or as
 * favoriteActionState flags, and are also logged. A successful favorite change sets the shared
 * refreshRequested flag.
 */
package jp.garvano.uchirepi.ui.screen.recipe_detail

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.RecipeOpenedFrom
import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom
import jp.garvano.uchirepi.domain.entity.recipe.ChildReaction
import jp.garvano.uchirepi.domain.entity.recipe.GroupRecipeTag
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.domain.entity.recipe.SelectStatus
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Navigator
import jp.garvano.uchirepi.ui.screen.home.models.SharedViewModelSingleton
import jp.garvano.uchirepi.ui.screen.recipe_detail.parts.RegisteredTag
import model.RecipeDetail
import model.toRecipeItem
import logging.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.analytics.karte.AnalyticsService
import app.repository.FavoriteRepository
import app.repository.RecipeRepository
import app.repository.RoomStore
import jp.garvano.uchirepi.R
import message.ResourceErrorMessage
import state.FavoriteActionState
import tags.RegisteredTagAttention

/**
 * Dependencies are public vals so the internal extension functions in this package, such as
 * deleteFavorite and openBrowser, can reach favoriteRepository, navigator and mainViewMessenger.
 */
class RecipeDetailViewModel(
    val recipeRepository: RecipeRepository,
    val roomRepository: RoomStore,
    val favoriteRepository: FavoriteRepository,
    val mainViewMessenger: MessengerEventSender,
    val analyticsService: AnalyticsService,
    val accountService: AccountService,
    val navigator: Navigator,
) : ViewModel() {
    /**
     * Must be set before reload, before either guest sign-in branch, and before deleteFavorite,
     * all of which pass it through requireNotNull. In reload, a null here is caught and shown as a
     * network error.
     */
    var recipeId: RecipeId? = null
    /**
     * Sent as the RecipeOpenedFrom field of the view event (null sends null). It must be non-null
     * when a guest is routed to sign-in.
     */
    var openedFrom: RecipeOpenedFrom? = null
    /**
     * Read only after a successful reload, so a requested action waits until uiState holds the
     * recipe.
     */
    var shouldSelectTodaysMenu = false
    var shouldAddFavorite = false

    /**
     * Error flags the screen observes; set to true here, reset by initStatus once applied.
     */
    val favoriteActionState = MutableStateFlow(FavoriteActionState(false, false))
    val favoriteActionFlow = favoriteActionState.asStateFlow()

    fun initStatus() = favoriteActionState.update { FavoriteActionState(false, false) }

    data class UiState(
        val indicating: Boolean = true,
        val networkError: Boolean = false,
        val recipeDetail: RecipeDetail? = null,
        val isOverflowCatchWord: Boolean = false,
        val expandedCatchWord: Boolean = false,
        val registeredTags: List<RegisteredTagAttention> = emptyList(),
        val favoriteSelected: Boolean = false,
    )

    /**
     * Every write replaces the whole state through copy, so fields not named in a copy keep their
     * values and Compose recomposes on each assignment.
     */
    var uiState by mutableStateOf(UiState())

    fun reload() {
        /**
         * Clearing networkError here lets a retry after a failed load return to the loading state.
         */
        uiState =
            uiState.copy(
                indicating = true,
                networkError = false,
            )

        viewModelScope.launch {
            try {
                // Because requireNotNull sits inside the try, a missing recipeId ends in the catch
                // below, the same as a fetch failure.
                val recipeDetail = recipeRepository.getRecipe(requireNotNull(recipeId).value)

                val registeredTags = buildRegisteredTags(recipeDetail)

                uiState =
                    uiState.copy(
                        indicating = false,
                        networkError = false,
                        recipeDetail = recipeDetail,
                        registeredTags = registeredTags,
                    )

                // The screen view is logged only after the recipe is stored in uiState, so a
                // failed load logs nothing.
                logRecipeDetailView(recipeDetail)

                val maker = recipeDetail.maker
                // RecipeId joins the maker id and maker recipe id with an underscore: maker id 12
                // and maker recipe id 345 give "12_345". Tags are sent as GroupRecipeTag ordinals,
                // so reordering that enum changes the logged values; an empty tag list is sent as
                // null, not as an empty list.
                analyticsService.logEventWithFields(
                    AnalyticsEventKey.ViewRecipe,
                    mapOf(
                        AnalyticsEventField.RecipeId to "${maker.id}_${recipeDetail.makerRecipeId}",
                        AnalyticsEventField.MakerId to maker.id,
                        AnalyticsEventField.MakerRecipeId to recipeDetail.makerRecipeId,
                        AnalyticsEventField.CookingMinutes to recipeDetail.cookingMinutes,
                        AnalyticsEventField.Tags to
                            if (recipeDetail.tags.isNotEmpty()) {
                                recipeDetail.tags.map { it.ordinal }
                            } else {
                                null
                            },
                        AnalyticsEventField.Name to recipeDetail.name,
                        AnalyticsEventField.RecipeOpenedFrom to openedFrom?.value,
                    ),
                )

                // Both actions read uiState.recipeDetail, so they must run after the assignment
                // above. They only launch their own coroutines, so their failures are not caught
                // by this try.
                if (shouldSelectTodaysMenu) {
                    selectTodaysMenu()
                }
                if (shouldAddFavorite) {
                    // An already-favorite recipe is not added again; the user sees an error
                    // snackbar instead.
                    if (!requireNotNull(uiState.recipeDetail).isFavorite) {
                        addFavorite(isSelected = true)
                    } else {
                        mainViewMessenger.showErrorSnackbar(
                            ResourceErrorMessage(R.string.favorite_already_select_error),
                        )
                    }
                }
            } catch (e: Exception) {
                uiState =
                    uiState.copy(
                        indicating = false,
                        networkError = true,
                    )
                Logger.error(e)
            }
        }
    }

    /**
     * Guests go to sign-in. Otherwise the loaded recipe is added through roomRepository, and on
     * success the local copy becomes Selected without a refetch.
     */
    fun selectTodaysMenu() {
        // A guest is sent to sign-in, passing the recipe and origin so the selection can resume
        // afterwards.
        if (accountService.getLoginStatus().isLoggedIn().not()) {
            viewModelScope.launch {
                navigator.navigateToSignIn(
                    SignInOpenedFrom.SelectTodaysMenu(
                        requireNotNull(recipeId),
                        requireNotNull(openedFrom),
                    ),
                )
            }
            return
        }
        // This also returns when no recipe is loaded, since null is not Selectable, and when the
        // recipe is already Selected, so it is never added twice.
        if (uiState.recipeDetail?.selectStatus != SelectStatus.Selectable) {
            return
        }
        viewModelScope.launch {
            uiState =
                uiState.copy(
                    indicating = true,
                )
            try {
                val recipeDetail = requireNotNull(uiState.recipeDetail)
                roomRepository.addRecipeItem(recipeDetail.toRecipeItem())

                val registeredTags = buildRegisteredTags(recipeDetail)

                // buildRegisteredTags does not read selectStatus, so this list matches the one
                // reload built; only selectStatus changes on screen.
                uiState =
                    uiState.copy(
                        indicating = false,
                        recipeDetail = recipeDetail.copy(selectStatus = SelectStatus.Selected),
                        registeredTags = registeredTags,
                    )

                mainViewMessenger.showNormalSnackbar(
                    ResourceErrorMessage(
                        R.string.recipe_detail_decide_success,
                    ),
                )

                val maker = recipeDetail.maker
                // The payload is the same as ViewRecipe's, including the composite RecipeId, but
                // without RecipeOpenedFrom.
                analyticsService.logEventWithFields(
                    AnalyticsEventKey.RegistRecipe,
                    mapOf(
                        AnalyticsEventField.RecipeId to "${maker.id}_${recipeDetail.makerRecipeId}",
                        AnalyticsEventField.MakerId to maker.id,
                        AnalyticsEventField.MakerRecipeId to recipeDetail.makerRecipeId,
                        AnalyticsEventField.CookingMinutes to recipeDetail.cookingMinutes,
                        AnalyticsEventField.Tags to
                            if (recipeDetail.tags.isNotEmpty()) {
                                recipeDetail.tags.map { it.ordinal }
                            } else {
                                null
                            },
                        AnalyticsEventField.Name to recipeDetail.name,
                    ),
                )
            } catch (e: Exception) {
                // recipeDetail is left untouched, so selectStatus stays Selectable and the user
                // can try again.
                uiState =
                    uiState.copy(
                        indicating = false,
                    )
                mainViewMessenger.showErrorSnackbar(
                    ResourceErrorMessage(
                        R.string.recipe_detail_decide_error,
                    ),
                )
                Logger.error(e)
            }
        }
    }

    /**
     * isSelected only decides whether favoriteSelected is set; reload passes true.
     * recipeDetail.isFavorite is not updated here.
     */
    fun addFavorite(isSelected: Boolean) {
        // Same branch as in selectTodaysMenu: a guest goes to sign-in with
        // SignInOpenedFrom.Favorite, and nothing is added.
        if (accountService.getLoginStatus().isLoggedIn().not()) {
            viewModelScope.launch {
                navigator.navigateToSignIn(
                    SignInOpenedFrom.Favorite(
                        requireNotNull(recipeId),
                        requireNotNull(openedFrom),
                    ),
                )
            }
        } else {
            viewModelScope.launch {
                try {
                    // requireNotNull is inside the try, so having no loaded recipe is handled like
                    // a repository failure.
                    val recipeDetail = requireNotNull(uiState.recipeDetail)
                    favoriteRepository.addFavorite(recipeDetail.toRecipeItem())

                    if (isSelected) {
                        uiState =
                            uiState.copy(
                                favoriteSelected = true,
                            )
                    }

                    // Unlike the view and select events, RecipeId here is the recipe's own id
                    // value, not the maker composite.
                    analyticsService.logEventWithFields(
                        AnalyticsEventKey.RegisterFavoriteRecipe,
                        mapOf(
                            AnalyticsEventField.RecipeId to recipeDetail.id.value,
                            AnalyticsEventField.CookingMinutes to recipeDetail.cookingMinutes,
                            AnalyticsEventField.Name to recipeDetail.name,
                            AnalyticsEventField.RegistedFrom to "recipe_detail",
                        ),
                    )

                    // Notifies other screens that the favorites changed
                    SharedViewModelSingleton.viewModel.refreshRequested.value = true
                } catch (e: Exception) {
                    // On failure the screen reads this flag, alongside the snackbar, and calls
                    // initStatus to clear it.
                    favoriteActionState.update { it.copy(isFavoriteSelectError = true) }

                    mainViewMessenger.showErrorSnackbar(
                        ResourceErrorMessage(
                            R.string.favorite_select_error,
                        ),
                    )

                    Logger.error(e)
                }
            }
        }
    }

    /**
     * Screen name and class both embed the recipe id; the title is a fixed prefix followed by the
     * recipe name.
     */
    private fun logRecipeDetailView(recipeDetail: RecipeDetail) {
        analyticsService.logScreenView(
            "recipe_detail_${recipeDetail.id.value}",
            "RecipeDetail${recipeDetail.id.value}",
            "\u30ec\u30b7\u30d4\uff1a\u30ec\u30b7\u30d4\u8a73\u7d30\uff1a" + recipeDetail.name,
        )
    }

    /**
     * Badge order is fixed: group tags in the recipe's tag order, then the child reaction if any,
     * then the cooked count if positive. Only resource ids are stored; text is resolved by the
     * screen.
     */
    private fun buildRegisteredTags(recipeDetail: RecipeDetail): List<RegisteredTagAttention> {
        val registeredTags =
            mutableListOf<RegisteredTagAttention>()

        // Each tag adds exactly one badge, so a repeated tag would give a repeated badge.
        recipeDetail.tags.forEach { tag ->
            when (tag) {
                GroupRecipeTag.BestRecipe -> {
                    registeredTags.add(
                        RegisteredTagAttention(
                            tag = RegisteredTag.BestRecipe,
                            text =
                                ResourceErrorMessage(
                                    R.string.group_recipe_tag_best_recipe,
                                ),
                            imageUrl = R.drawable.ic_crown,
                        ),
                    )
                }
                GroupRecipeTag.SpecialDay -> {
                    registeredTags.add(
                        RegisteredTagAttention(
                            tag = RegisteredTag.SpecialDay,
                            text =
                                ResourceErrorMessage(
                                    R.string.group_recipe_tag_special_day,
                                ),
                            imageUrl = R.drawable.ic_bouquet,
                        ),
                    )
                }
            }
        }

        // A null childReaction adds no badge; each reaction maps to its own string and icon pair.
        recipeDetail.childReaction?.let { childReaction ->
            val (nameId, iconId) =
                when (childReaction) {
                    ChildReaction.Good -> Pair(R.string.child_reaction_good, R.drawable.ic_kids_good)
                    ChildReaction.Normal -> Pair(R.string.child_reaction_normal, R.drawable.ic_kids_normal)
                    ChildReaction.Bad -> Pair(R.string.child_reaction_bad, R.drawable.ic_kids_bad)
                }
            registeredTags.add(
                RegisteredTagAttention(
                    tag = RegisteredTag.ChildReaction,
                    text = ResourceErrorMessage(nameId),
                    imageUrl = iconId,
                ),
            )
        }

        // A null or non-positive count adds no badge. Counts above 99 are capped: 5 shows "5", 99
        // shows "99", 120 shows "99+".
        recipeDetail.cookedTimes?.let { cookedTime ->
            if (cookedTime.toInt() > 0) {
                registeredTags.add(
                    RegisteredTagAttention(
                        tag = RegisteredTag.CookedTimes,
                        text =
                            ResourceErrorMessage(
                                R.string.recipe_detail_registered_tags_cooked_times,
                                if (cookedTime.toInt() <= 99) {
                                    cookedTime.toString()
                                } else {
                                    "99+"
                                },
                            ),
                        imageUrl = R.drawable.ic_pot,
                    ),
                )
            }
        }

        return registeredTags
    }
}
