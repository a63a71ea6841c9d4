/*
 * Builds the monthly meal-log screen. GohanLogScreen reads the view model's UI state, derives
 * month-navigation flags and a formatted month label, and maps the summary's memos into
 * GohanLogDay items for GohanLogContent to draw. GohanLogContent wraps everything in a
 * ReloadableView fed with the loading and error flags, shows a header with previous and next month
 * buttons, and then picks one of three bodies: the log list, an empty message or a sign-up prompt.
 * State flows down one way, while clicks go back to the view model through method references and
 * recipe clicks go to the caller's callback. Top-level sample values are built from fixed data and
 * the current date.
 */
package jp.garvano.uchirepi.ui.screen.gohan_log

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.theme.AppShapes
import gohanmemo.GohanLogFeedback
import gohanlogmodel.GohanLogDay
import gohanlogmodel.GohanLogRecipeFeedback
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.account.FirebaseId
import jp.garvano.uchirepi.domain.entity.room.RoomRecipeItem
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.domain.entity.recipe.ChildReaction
import jp.garvano.uchirepi.domain.entity.recipe.GroupRecipeTag
import jp.garvano.uchirepi.domain.entity.recipe.Reaction
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.domain.entity.users.Gender
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.domain.entity.users.Profile
import jp.garvano.uchirepi.domain.entity.users.ProfileId
import jp.garvano.uchirepi.ui.navigation.navbar.UchirepiNavBarHeight
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeElevation
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.EmptyView
import jp.garvano.uchirepi.ui.widget.ReloadableView
import jp.garvano.uchirepi.ui.widget.UchirepiIconButton
import recipe.SelectedRecipe
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The view model comes from Hilt by default, so a caller only has to pass the recipe-detail
 * callback; this function reads state and forwards events but keeps no state of its own.
 */
@Composable
fun GohanLogScreen(
    model: GohanLogViewModel = hiltViewModel(),
    expandRecipeDetail: (RecipeId) -> Unit,
) {
    // Keyed on Unit, so the analytics screen event is sent once when the composable enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        model.send(AnalyticsScreen.GohanMemo)
    }

    // Every value below is derived from this one state read, so the header, list and flags stay
    // consistent with each other.
    val uiState = model.getUiState()

    // A direction is enabled only when a summary exists and names a neighbouring month; whenever
    // the summary is null, both buttons are disabled.
    val previousEnabled = uiState.cookFeedbackMemoSummary?.prevYearMonth != null
    val onClickPreviousMonth = model::onClickPreviousMonth
    val nextEnabled = uiState.cookFeedbackMemoSummary?.nextYearMonth != null
    val onClickNextMonth = model::onClickNextMonth

    // The pattern comes from a string resource, so the month label follows the app's localized
    // format; formatter and label are rebuilt on each recomposition.
    val labelFormatter = DateTimeFormatter.ofPattern(stringResource(R.string.date_format_year_month))
    val displayMonth = uiState.currentDate.format(labelFormatter)

    val onRetryGohanLog = model::retryLoad

    // Each memo day becomes one GohanLogDay: cooked recipes are wrapped in SelectedRecipe, and
    // each recipe's memos become GohanLogFeedback entries carrying the author profile with the
    // memo's reaction, text, child reaction and tag. For example, a day with 2 recipes and memos
    // on 1 recipe from 3 people gives 2 cooked dishes and one feedback group of 3. A null summary
    // yields an empty list, which the content shows as the empty view.
    val displayData = uiState.cookFeedbackMemoSummary?.memos?.map {
        GohanLogDay(
            date = it.cookDate,
            cookedDishes = it.recipeItems.map { recipe -> SelectedRecipe(recipe) },
            feedbacks = it.memosForRecipes.map { l ->
                GohanLogRecipeFeedback(
                    recipe = SelectedRecipe(l.recipe),
                    feedbacks = l.memos.map { f ->
                        GohanLogFeedback(
                            author = f.profile,
                            reaction = f.memo.reaction,
                            memo = f.memo.memo,
                            childReaction = f.memo.childReaction,
                            groupRecipeTag = f.memo.groupRecipeTag,
                        )
                    },
                )
            },
        )
    } ?: listOf()

    // isGoogleLoggedIn decides which body is shown, and isNetworkError drives the error state of
    // the reloadable wrapper.
    GohanLogContent(
        onSignUpClick = { model.onSignUpClick() },
        signedUp = uiState.isGoogleLoggedIn,
        onClickPreviousMonth = onClickPreviousMonth,
        onClickNextMonth = onClickNextMonth,
        previousEnabled = previousEnabled,
        nextEnabled = nextEnabled,
        displayMonth = displayMonth,
        displayData = displayData,
        isLoading = uiState.isLoading,
        onRetryGohanLog = onRetryGohanLog,
        hasError = uiState.isNetworkError,
        onClickRecipe = expandRecipeDetail,
    )
}

/**
 * Stateless, since all data and callbacks are passed in; the defaults describe a signed-up,
 * loaded, error-free screen, so only the month and list inputs are required for that case.
 */
@Composable
fun GohanLogContent(
    previousEnabled: Boolean,
    nextEnabled: Boolean,
    displayMonth: String,
    displayData: List<GohanLogDay>,
    isLoading: Boolean = false,
    hasError: Boolean = false,
    signedUp: Boolean = true,
    onRetryGohanLog: () -> Unit = {},
    onClickPreviousMonth: () -> Unit,
    onClickNextMonth: () -> Unit,
    onSignUpClick: () -> Unit,
    onClickRecipe: (RecipeId) -> Unit,
) {
    // The wrapper gets the loading and error flags and the retry callback; status-bar padding is
    // applied to the whole wrapper, header included.
    ReloadableView(
        isLoading = isLoading,
        isError = hasError,
        onRetryClick = onRetryGohanLog,
        modifier = Modifier.statusBarsPadding(),
    ) {
        // The month header sits in the Scaffold top bar, so it stays fixed while the body scrolls
        // below it.
        Scaffold(
            topBar = {
                Column {
                    Spacer(Modifier.height(16.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Both month buttons share the same 44 by 36 dp size and shadow; the
                        // shadow is not clipped, so it can draw outside those bounds.
                        UchirepiIconButton(
                            painter = painterResource(R.drawable.ic_back),
                            contentDescription = null,
                            modifier = Modifier
                                .size(44.dp, 36.dp)
                                .shadow(LocalThemeElevation.current.small, AppShapes.large, clip = false),
                            enabled = previousEnabled,
                            onClick = onClickPreviousMonth,
                        )
                        Spacer(Modifier.width(8.dp))

                        // A fixed 80 dp width keeps the two buttons in place when the length of
                        // the month label changes.
                        Text(
                            modifier = Modifier.width(80.dp),
                            text = displayMonth,
                            textAlign = TextAlign.Center,
                            style = LocalThemeTypography.current.titleL.copy(color = LocalThemeColors.current.primary),
                        )

                        Spacer(Modifier.width(8.dp))
                        UchirepiIconButton(
                            modifier = Modifier
                                .size(44.dp, 36.dp)
                                .shadow(LocalThemeElevation.current.small, AppShapes.large, clip = false),
                            painter = painterResource(R.drawable.ic_next),
                            contentDescription = null,
                            enabled = nextEnabled,
                            onClick = onClickNextMonth,
                        )
                    }
                    Spacer(Modifier.height(24.dp))
                }
            }
        ) {
            // Signed-out users always see the sign-up prompt, whatever data was loaded; the empty
            // check only applies once signed up.
            if (signedUp) {
                if (displayData.isNotEmpty()) {
                    Column(
                        modifier = Modifier.verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                    ) {
                        GohanLogList(
                            gohanLogList = displayData,
                            onClickRecipe = onClickRecipe,
                        )

                        // ナビゲーションバーの下に隠れてしまわないようにする
                        Spacer(Modifier.height(UchirepiNavBarHeight + 32.dp))
                    }
                }
                else {
                    // The bottom padding of nav bar height plus 32 dp matches the spacer after the
                    // list, so the empty message is kept clear of the navigation bar in the same
                    // way.
                    EmptyView(
                        modifier = Modifier.padding(bottom = 32.dp + UchirepiNavBarHeight),
                        text = stringResource(R.string.gohan_log_screen_empty_message),
                        highlight = stringResource(R.string.gohan_log_screen_empty_message_bold)
                    )
                }
            } else {
                // The sign-up view fills the body, scrolls on its own, and uses the same
                // navigation bar offset as the other two bodies.
                GohanLogSignUpView(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = UchirepiNavBarHeight + 32.dp),
                    onSignUpClick = onSignUpClick
                )
            }
        }
    }
}

val sampleProfile = Profile(
    avatarUrl = "https://avatar.com",
    name = "たろう",
    groupType = GroupType.Other,
    firebaseUid = FirebaseId("firebase"),
    gender = Gender.Man,
    id = ProfileId(1),
)
/**
 * Wraps the recipe of RoomRecipeItem.EMPTY, so every sample dish below is the same item.
 */
val sampleRecipe = SelectedRecipe(RoomRecipeItem.EMPTY.recipe)
/**
 * Dates are relative to the day this value is initialized: today has 3 dishes and no feedback,
 * yesterday has 6 dishes and one feedback, and two days ago has 3 dishes with two recipe groups of
 * two feedbacks each, where the second author is a renamed copy of the profile with only a
 * reaction and null child reaction, tag and memo.
 */
val sampleLogs: List<GohanLogDay> = run {
    val today = LocalDate.now()

    listOf(
        GohanLogDay(
            today, List(3) { sampleRecipe }, listOf(),
        ),
        GohanLogDay(
            today.minusDays(1), List(6) { sampleRecipe }, listOf(
                GohanLogRecipeFeedback(sampleRecipe, listOf(
                    GohanLogFeedback(sampleProfile, Reaction.Thank, ChildReaction.Good, GroupRecipeTag.BestRecipe, "今日はひなちゃんが喜んでたくさんごはん食べてくれてて、大成功だね！"))
                )),
        ),
        GohanLogDay(
            today.minusDays(2),
            listOf(
                sampleRecipe,
                sampleRecipe,
                sampleRecipe,
            ),
            listOf(
                GohanLogRecipeFeedback(sampleRecipe, listOf(
                    GohanLogFeedback(sampleProfile, Reaction.Thank, ChildReaction.Good, GroupRecipeTag.BestRecipe, "今日はひなちゃんが喜んでたくさんごはん食べてくれてて、大成功だね！"),
                    GohanLogFeedback(sampleProfile.copy(name = "じろう"), Reaction.GoodTaste, null, null, null)
                )),
                GohanLogRecipeFeedback(sampleRecipe, listOf(
                    GohanLogFeedback(sampleProfile, Reaction.Thank, ChildReaction.Good, GroupRecipeTag.BestRecipe, "今日はひなちゃんが喜んでたくさんごはん食べてくれてて、大成功だね！"),
                    GohanLogFeedback(sampleProfile.copy(name = "じろう"), Reaction.GoodTaste, null, null, null)
                ))
            )
        )
    )
}
