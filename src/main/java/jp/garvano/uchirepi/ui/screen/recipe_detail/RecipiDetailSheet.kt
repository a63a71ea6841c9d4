/*
 * Shows one recipe's detail as a full-screen sheet: a stateful entry point takes a recipe id and
 * launch options, and a stateless overload draws the screen from the view model's UI state. The
 * first overload pushes its parameters into RecipeDetailViewModel and calls reload(). It then
 * passes state and callbacks down, and those callbacks write back to the model. While the recipe
 * is loading or failed, ReloadableView handles the body and the bottom bar is empty. Once a recipe
 * is present, the bottom bar holds the "select as today's menu" button and a favorite toggle, and
 * the scrollable body lists the recipe's image, texts, materials, steps and maker card.
 */
package jp.garvano.uchirepi.ui.screen.recipe_detail

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.theme.AppShapes
import jp.garvano.uchirepi.ui.theme.AppTheme
import state.FavoriteActionState
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.RecipeOpenedFrom
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.domain.entity.recipe.SelectStatus
import jp.garvano.uchirepi.ui.core.KeepScreenOn
import jp.garvano.uchirepi.ui.screen.recipe_detail.parts.MakerCard
import jp.garvano.uchirepi.ui.screen.recipe_detail.parts.MaterialList
import jp.garvano.uchirepi.ui.screen.recipe_detail.parts.OperationList
import jp.garvano.uchirepi.ui.screen.recipe_detail.parts.RegisteredTags
import jp.garvano.uchirepi.ui.theme.LocalThemeColors as LocalAppColors
import jp.garvano.uchirepi.ui.theme.LocalThemeElevation as LocalAppElevations
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography as LocalAppTypography
import jp.garvano.uchirepi.ui.widget.FavoriteButton
import jp.garvano.uchirepi.ui.widget.UchirepiIconButton as ImageButton
import jp.garvano.uchirepi.ui.widget.CommonSubTextButton as LinkButton
import jp.garvano.uchirepi.ui.widget.LoadableImage
import jp.garvano.uchirepi.ui.widget.CommonMainDetailButton as PrimaryButton
import jp.garvano.uchirepi.ui.widget.ReloadableView

val SheetHeight = 64.dp

@Composable
fun RecipeDetailSheet(
    model: RecipeDetailViewModel = hiltViewModel(),
    recipeId: Int,
    from: RecipeOpenedFrom? = null,
    addMenu: Boolean = false,
    addFavorite: Boolean = false,
) {
    KeepScreenOn()

    // Restarts whenever the id, origin or either add flag changes. The fields are assigned before
    // reload() so that the reload runs with the new id and options.
    LaunchedEffect(RecipeId(recipeId), from, addMenu, addFavorite) {
        model.apply {
            this.recipeId = RecipeId(recipeId)
            this.openedFrom = from
            this.shouldSelectTodaysMenu = addMenu
            this.shouldAddFavorite = addFavorite
            reload()
        }
    }

    // Intercepts system back while this sheet is composed and routes it to the same model.onBack
    // as the down-arrow button at the top.
    BackHandler {
        model.onBack()
    }

    // Collected with the lifecycle, so updates only arrive while the lifecycle is at least
    // STARTED; the current value feeds the favorite LaunchedEffect in the bottom bar.
    val favoriteActionState = model.favoriteActionState.collectAsStateWithLifecycle()
    val state = model.uiState

    // Delegates to the stateless overload. The catch-word callbacks update model.uiState by
    // copying it with one changed flag rather than through a model method.
    RecipeDetailSheet(
        uiState = state,
        favoriteActionState = favoriteActionState.value,
        onReload = { model.reload() },
        onSelectClick = { model.selectTodaysMenu() },
        onCatchWordOverflow = {
            if (model.uiState.expandedCatchWord.not()) {
                // Overflow is only recorded while collapsed. When expanded, maxLines is
                // Int.MAX_VALUE, so hasVisualOverflow would report false and hide the "less"
                // toggle that collapses the text again.
                model.uiState = model.uiState.copy(isOverflowCatchWord = it)
            }
        },
        onToggleCatchWord = {
            model.uiState = model.uiState.copy(expandedCatchWord = !model.uiState.expandedCatchWord)
        },
        onUrlClick = {
            model.openBrowser(it)
        },
        onBack = model::onBack,
        viewModel = model,
    )
}

/**
 * Draws the screen purely from uiState and favoriteActionState, except that the bottom bar also
 * calls favorite methods and the login check on viewModel directly.
 */
@Composable
fun RecipeDetailSheet(
    uiState: RecipeDetailViewModel.UiState,
    favoriteActionState: FavoriteActionState,
    onReload: () -> Unit,
    onSelectClick: () -> Unit,
    onCatchWordOverflow: (Boolean) -> Unit,
    onToggleCatchWord: () -> Unit,
    onUrlClick: (url: String) -> Unit,
    onBack: () -> Unit,
    viewModel: RecipeDetailViewModel,
) {
    // The bottomBar lambda returns early while loading or on network error, which leaves the bar
    // empty; only after that is recipeDetail required to be non-null.
    Scaffold(
        bottomBar = {
            if (uiState.indicating || uiState.networkError) return@Scaffold

            Box(
                modifier = Modifier
                    .shadow(
                        elevation = LocalAppElevations.current.medium,
                        shape = AppShapes.large,
                        clip = false,
                    )
                    .background(color = LocalAppColors.current.background, shape = AppShapes.large)
                    .clip(AppShapes.large)
                    .navigationBarsPadding()
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopCenter,
            ) {
                // Read with a safe call for the button label and enabled state. The next line
                // still throws IllegalArgumentException if recipeDetail is null at this point.
                val selectStatus = uiState.recipeDetail?.selectStatus
                val recipeDetail = requireNotNull(uiState.recipeDetail)
                // Remembered without a key, so the initial value comes from recipeDetail once per
                // composition of this bar. Afterwards, only the code below changes it, and it is
                // kept in step with recipeDetail.isFavorite by hand.
                val isFavorite = remember { mutableStateOf(recipeDetail.isFavorite) }

                // Method references are taken once here and used by the effect and the click
                // handler below.
                val addFavorite = viewModel::addFavorite
                val deleteFavorite = viewModel::deleteFavorite
                val initStatus = viewModel::initStatus

                // Applies the result of the last favorite request to the local state, then resets it
                LaunchedEffect(favoriteActionState) {
                    // Example: a failed add arrives with isFavoriteSelectError = true, so both
                    // copies are set to !true = false, undoing the optimistic toggle made in
                    // onClick.
                    if (favoriteActionState.isFavoriteSelectError) {
                        recipeDetail.isFavorite = !favoriteActionState.isFavoriteSelectError
                        isFavorite.value = !favoriteActionState.isFavoriteSelectError
                        initStatus()
                    }
                    // Example: a failed delete arrives with isFavoriteDeleteError = true, so both
                    // copies are set back to true. If both errors are set, this branch runs last
                    // and its value wins.
                    if (favoriteActionState.isFavoriteDeleteError) {
                        recipeDetail.isFavorite = favoriteActionState.isFavoriteDeleteError
                        isFavorite.value = favoriteActionState.isFavoriteDeleteError
                        initStatus()
                    }
                }

                // Checked on every recomposition: while favoriteSelected is true, the heart is
                // forced on regardless of the local toggle.
                if (uiState.favoriteSelected) {
                    recipeDetail.isFavorite = true
                    isFavorite.value = true
                }

                // The label comes from selectStatus.labelResId, or is empty when there is no
                // status. The button is enabled only for SelectStatus.Selectable, and the favorite
                // button is passed in as its trailing content.
                PrimaryButton(
                    onClick = onSelectClick,
                    text = selectStatus?.let { stringResource(it.labelResId) } ?: "",
                    modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
                    enabled = selectStatus == SelectStatus.Selectable,
                ) {
                    FavoriteButton(
                        isFavorite = isFavorite.value,
                        onClick = {
                            if (isFavorite.value) {
                                // The add or delete request is sent whatever the login state; only
                                // the local flip below depends on being logged in.
                                deleteFavorite()
                            } else {
                                addFavorite(false)
                            }
                            if (viewModel.accountService.getLoginStatus().isLoggedIn()) {
                                // Optimistic flip. Example: the heart is on and the user is logged
                                // in, so deleteFavorite() runs and the heart turns off at once; a
                                // later isFavoriteDeleteError turns it back on.
                                recipeDetail.isFavorite = isFavorite.value.not()
                                isFavorite.value = !isFavorite.value
                            }
                        },
                        modifier = Modifier,
                    )
                }
            }
        },
        backgroundColor = LocalAppColors.current.background,
    ) { parentPadding ->

        ImageButton(
            onClick = onBack,
            painter = painterResource(id = R.drawable.ic_down),
            contentDescription = stringResource(id = R.string.recipe_detail_ic_down),
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = 16.dp, top = 4.dp)
                .zIndex(1f)
                .shadow(elevation = LocalAppElevations.current.medium, shape = CircleShape),
        )

        // Shows loading or error content from the two flags, and Retry calls onReload. The content
        // lambda below draws the loaded recipe.
        ReloadableView(
            isLoading = uiState.indicating,
            isError = uiState.networkError,
            onRetryClick = onReload,
        ) {

            // A null recipeDetail here throws, so this content must only run once a recipe is
            // loaded.
            val recipeDetail = requireNotNull(uiState.recipeDetail)

            // padding(parentPadding) comes after verticalScroll, so the Scaffold's insets,
            // including the bottom bar's height, become padding inside the scrolled content. The
            // last items can therefore scroll clear of the bar.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(parentPadding)
            ) {
                Box {
                    // Only the first image URL is shown, and null or a load failure falls back to
                    // the placeholder. aspectRatio is width divided by height, so a 375 dp wide
                    // screen gives 375 / 1.171875 = 320 dp of height.
                    LoadableImage(
                        url = recipeDetail.imageUrls.firstOrNull(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.171875f),
                        placeholderResId = R.drawable.img_recipe_placeholder,
                        errorResId = R.drawable.img_recipe_placeholder,
                        contentDescription = stringResource(id = R.string.recipe_image),
                    )
                    // Drawn after the photo in the same Box, so it sits on top of the photo's
                    // bottom edge, scaled to the full width.
                    Image(
                        painter = painterResource(id = R.drawable.img_recipe_trimming),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                        contentScale = ContentScale.FillWidth,
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The maker object also supplies the promotion link and the card near the
                    // bottom.
                    val maker = recipeDetail.maker

                    // The logo appears only when logoUrl is non-null, in a fixed 164 × 60 dp box,
                    // with the maker name as its content description.
                    maker.logoUrl?.let {
                        LoadableImage(
                            url = it,
                            modifier = Modifier
                                .padding(bottom = 8.dp)
                                .size(width = 164.dp, height = 60.dp),
                            contentDescription = maker.name,
                        )
                    }

                    Text(
                        text = recipeDetail.name,
                        modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
                        style = AppTheme.typography.headline.copy(color = AppTheme.colors.textPrimary),
                    )

                    // The whole catch-word block, including its toggle, is skipped when catchWord
                    // is null.
                    recipeDetail.catchWord?.let { catchWord ->
                        Text(
                            text = catchWord,
                            modifier = Modifier
                                .padding(bottom = 16.dp)
                                .animateContentSize(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = if (uiState.expandedCatchWord) Int.MAX_VALUE else 3,
                            onTextLayout = { onCatchWordOverflow(it.hasVisualOverflow) },
                            style = AppTheme.typography.body.copy(color = AppTheme.colors.textPrimary),
                        )

                        // The toggle appears only after a layout at 3 lines has reported visual
                        // overflow. Its label and arrow flip between "more"/ic_down and
                        // "less"/ic_up according to expandedCatchWord.
                        if (uiState.isOverflowCatchWord) {
                            TextButton(
                                onClick = onToggleCatchWord,
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(bottom = 16.dp)
                                    .heightIn(min = 44.dp),
                                colors = ButtonDefaults.textButtonColors(contentColor = AppTheme.colors.textPrimary),
                            ) {
                                // The spacers pad the toggle's content as 16 dp before the label,
                                // 10 dp between label and arrow, and 10 dp after the arrow.
                                Spacer(modifier = Modifier.width(16.dp))
                                Text(
                                    text = stringResource(
                                        id = if (uiState.expandedCatchWord) {
                                            R.string.recipe_detail_catch_word_less
                                        } else {
                                            R.string.recipe_detail_catch_word_more
                                        }
                                    ),
                                    style = LocalAppTypography.current.button,
                                )
                                Spacer(modifier = Modifier.width(10.dp))
                                Image(
                                    painter = painterResource(
                                        id = if (uiState.expandedCatchWord) R.drawable.ic_up else R.drawable.ic_down
                                    ),
                                    contentDescription = null,
                                )
                                Spacer(modifier = Modifier.width(10.dp))
                            }
                        }
                    }

                    val linkText = maker.promotionText
                    val linkUrl = maker.promotionUrl
                    // The promotion link needs both text and URL; if either is null, no button is
                    // drawn.
                    if (linkText != null && linkUrl != null) {
                        LinkButton(
                            text = linkText,
                            onClick = { onUrlClick(linkUrl) },
                            modifier = Modifier.padding(top = 16.dp, bottom = 20.dp),
                        )
                    }

                    val registeredTags = uiState.registeredTags
                    // The tags title and list are drawn only when at least one tag is registered.
                    if (registeredTags.isNotEmpty()) {
                        Text(
                            text = stringResource(id = R.string.recipe_detail_registered_tags_title),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp),
                            style = AppTheme.typography.subtitle.copy(color = AppTheme.colors.textPrimary),
                        )
                        RegisteredTags(
                            registeredTags = registeredTags,
                            modifier = Modifier.padding(vertical = 24.dp),
                        )
                    }

                    val cookingNotes = recipeDetail.cookingTimeNote
                    val cookingMinutes = recipeDetail.cookingMinutes
                    // The cooking-time section appears when either the minutes or the note exists.
                    // Each part is drawn only if present, and the closing 24 dp spacer belongs to
                    // the section.
                    if (cookingMinutes != null || cookingNotes != null) {
                        Text(
                            text = stringResource(id = R.string.recipe_detail_cooking_minutes_title),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 24.dp),
                            style = AppTheme.typography.subtitle.copy(color = AppTheme.colors.textPrimary),
                        )

                        if (cookingMinutes != null) {
                            Text(
                                text = stringResource(id = R.string.cooking_minutes, cookingMinutes),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                                style = AppTheme.typography.body.copy(color = AppTheme.colors.textPrimary),
                            )
                        }

                        if (cookingNotes != null) {
                            // The 12 dp gap is added only when minutes were drawn above the note.
                            if (cookingMinutes != null) {
                                Spacer(modifier = Modifier.height(12.dp))
                            }
                            // With minutes present, the note is wrapped in the notes format
                            // string; on its own it is shown as raw text. Example: a note with
                            // null minutes is displayed exactly as stored.
                            val notes = if (cookingMinutes != null) {
                                stringResource(id = R.string.recipe_detail_cooking_minutes_notes, cookingNotes)
                            } else {
                                cookingNotes
                            }
                            Text(
                                text = notes,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                                style = AppTheme.typography.caption.copy(color = AppTheme.colors.textPrimary),
                            )
                        }

                        Spacer(modifier = Modifier.height(24.dp))
                    }

                    // The title and the optional serves text share one row aligned by text
                    // baseline, so different font sizes still line up.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp)
                    ) {
                        Text(
                            text = stringResource(id = R.string.recipe_detail_materials_title),
                            modifier = Modifier.alignByBaseline(),
                            style = AppTheme.typography.subtitle.copy(color = AppTheme.colors.textPrimary),
                        )
                        recipeDetail.serves?.let {
                            Text(
                                text = stringResource(id = R.string.recipe_detail_materials_serves_parentheses, it),
                                modifier = Modifier.alignByBaseline(),
                                style = AppTheme.typography.body.copy(color = AppTheme.colors.textPrimary),
                            )
                        }
                    }

                    // The materials list is always drawn, even when it holds no items.
                    MaterialList(
                        materials = recipeDetail.materials,
                        modifier = Modifier.padding(top = 10.dp, bottom = 24.dp),
                    )

                    val calorie = recipeDetail.calorie
                    // Both null and an empty string hide the calorie line. The advice block below
                    // only checks for null.
                    if (!calorie.isNullOrEmpty()) {
                        Text(
                            text = stringResource(id = R.string.recipe_detail_calorie, calorie),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .padding(bottom = 24.dp),
                            style = AppTheme.typography.caption.copy(color = AppTheme.colors.textPrimary),
                        )
                    }

                    // The operations title and list are always drawn.
                    Text(
                        text = stringResource(id = R.string.recipe_detail_operations_title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp),
                        style = AppTheme.typography.sectionTitle.copy(color = AppTheme.colors.textSecondary),
                    )

                    OperationList(
                        operations = recipeDetail.operations,
                        modifier = Modifier.padding(bottom = 24.dp),
                    )

                    // Advice only skips null, so an empty string still shows the title and an
                    // empty text.
                    recipeDetail
                        .advice
                        ?.let {
                            Text(
                                text = stringResource(id = R.string.recipe_detail_advice_title),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 24.dp),
                                style = AppTheme.typography.label.copy(color = AppTheme.colors.textSecondary),
                            )
                            Text(
                                text = it,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp)
                                    .padding(top = 16.dp, bottom = 24.dp),
                                style = AppTheme.typography.bodySmall.copy(color = AppTheme.colors.textSecondary),
                            )
                        }

                    // The card's link uses maker.linkUrl, which is separate from the promotionUrl
                    // used by the link button above. Both go through the same onUrlClick to
                    // model.openBrowser.
                    MakerCard(
                        makerCard = recipeDetail.maker,
                        onUrlClick = { onUrlClick(recipeDetail.maker.linkUrl) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp),
                    )

                    // The caution text is always the last item in the scrolled column.
                    Text(
                        text = stringResource(id = R.string.recipe_detail_caution),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp, vertical = 24.dp),
                        style = AppTheme.typography.note.copy(color = AppTheme.colors.textSecondary),
                    )
                }
            }
        }
    }
}
