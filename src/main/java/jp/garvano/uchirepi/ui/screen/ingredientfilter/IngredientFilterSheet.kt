/*
 * Shows a sheet where the user picks ingredients, grouped by class, and then starts a search. The
 * stateless IngredientFilterSheet reads a UiState and draws a top bar, a description row with a
 * help icon, a scrollable list of chips for each class, and a bottom search button. It sends every
 * tap out through a callback and does not change any state itself. The overload bound to the view
 * model collects uiState, logs the screen once and routes system back to hideSheet. It passes each
 * callback on to a model method, so the view model owns all selection state. A private fixed
 * IngredientClasses value with eleven classes is built from the same domain types.
 */
package jp.garvano.uchirepi.ui.screen.ingredientfilter

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.flowlayout.FlowRow
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.domain.entity.ingredient.Ingredient
import jp.garvano.uchirepi.domain.entity.ingredient.IngredientClass
import jp.garvano.uchirepi.domain.entity.ingredient.IngredientClasses
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeElevation as LocalThemeDimens
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import app.ui.theme.AppShapes as UchirepiShapes
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.TopAppBarNavigationIcons
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar

/**
 * Stateless form that draws only from uiState and reports actions through its four click callbacks
 * and onBack. The opt-in is needed because Material's Chip is marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun IngredientFilterSheet(
    uiState: IngredientFilterViewModel.UiState,
    onBack: () -> Unit,
    onIngredientClick: (Ingredient) -> Unit,
    onSearchClick: () -> Unit,
    onQuestionClick: () -> Unit,
) {
    // The Scaffold passes the height taken by the top and bottom bars into the content lambda as
    // padding, and the scroll column below uses it.
    Scaffold(
        topBar = {
            UchirepiTopAppBar(
                title = stringResource(R.string.home_smart_receipt_sheet_title),
                icons = TopAppBarNavigationIcons.Nothing,
                onClick = onBack,
            )
        },
        backgroundColor = LocalThemeColors.current.background,
        bottomBar = {
            Box(
                modifier = Modifier
                    .shadow(LocalThemeDimens.current.elevation, UchirepiShapes.large, clip = false)
                    .background(LocalThemeColors.current.surface, UchirepiShapes.large)
                    .clip(UchirepiShapes.large)
                    .navigationBarsPadding()
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopCenter,
            ) {
                // Tying enabled to hasSelection means a search can only start after at least one
                // ingredient has been picked.
                CommonMainButton(
                    text = stringResource(R.string.home_smart_receipt_sheet_search),
                    onClick = onSearchClick,
                    enabled = uiState.hasSelection,
                    modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
                )
            }
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalThemeColors.current.surface),
        ) {
            // This row uses the background colour while the column beneath it uses surface, so the
            // description stands apart from the chip area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalThemeColors.current.background),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text all the width the icon does not need, so the help icon
                // stays at the row's end at its natural size.
                Text(
                    text = stringResource(R.string.home_smart_receipt_sheet_description),
                    style = LocalThemeTypography.current.contentsM.copy(color = LocalThemeColors.current.secondary),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp),
                )
                // The help icon only forwards the tap to onQuestionClick, and what that shows is
                // up to the caller.
                IconButton(
                    onClick = onQuestionClick,
                    modifier = Modifier.padding(12.dp),
                    enabled = true,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_question),
                        contentDescription = null,
                    )
                }
            }

            // The Box stacks its children, so the edge image declared after the scroll column is
            // drawn on top of its upper part.
            Box {
                // padding(padding) comes after verticalScroll, so the Scaffold insets become
                // padding inside the scrolled content. The last chips can then be scrolled clear
                // of the bottom bar instead of resting under it.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .fillMaxWidth()
                        .padding(top = 24.dp)
                        .padding(horizontal = 16.dp)
                        .padding(padding),
                ) {
                    // Each class gets a header and a chip flow in list order, so an empty items
                    // list leaves only the trailing spacer.
                    uiState.ingredientClasses.items.forEach { ingredientClass ->
                        Text(
                            text = ingredientClass.name,
                            style = LocalThemeTypography.current.contentsM.copy(color = LocalThemeColors.current.primary),
                            modifier = Modifier.padding(
                                top = 24.dp,
                                bottom = 4.dp,
                            ),
                        )

                        // FlowRow wraps chips onto new lines when a line fills up. mainAxisSpacing
                        // sets only the 8dp gap between chips on the same line.
                        FlowRow(mainAxisSpacing = 8.dp) {
                            // Selection is tested with selectedIngredients.contains, so an
                            // ingredient counts as selected when it matches an entry by
                            // Ingredient's equals.
                            ingredientClass.ingredients.forEach { ingredient ->
                                val isSelected = uiState.selectedIngredients.contains(ingredient)
                                // Selected chips stay enabled so they can be deselected once the limit is reached
                                val enabled = isSelected || uiState.canSelectMore
                                // A selected chip keeps the accent colour whatever canSelectMore
                                // says. Once the limit is reached, an unselected chip is disabled
                                // and uses the disabled colours set below.
                                val backgroundColor = if (isSelected) {
                                    // Accent marks the ingredients currently chosen.
                                    LocalThemeColors.current.accent
                                } else {
                                    // An unselected chip shares the screen background, so only its
                                    // outline and text stand out.
                                    LocalThemeColors.current.background
                                }
                                // disabledBackgroundColor is the same background as an unselected
                                // chip, so a disabled chip differs only by its text drawn at 0.4
                                // alpha. For example, a primary-coloured name fades to 40 percent
                                // opacity.
                                val colors = ChipDefaults.chipColors(
                                    backgroundColor = backgroundColor,
                                    contentColor = LocalThemeColors.current.primary,
                                    disabledBackgroundColor = LocalThemeColors.current.background,
                                    disabledContentColor = LocalThemeColors.current.primary.copy(alpha = 0.4f),
                                )
                                // remember, keyed on the callback and the ingredient, keeps the
                                // same click lambda across recompositions. A new lambda is made
                                // only when either key changes. Whether a tap selects or deselects
                                // is decided by onIngredientClick, not here.
                                Chip(
                                    onClick = remember(onIngredientClick, ingredient) {
                                        { onIngredientClick(ingredient) }
                                    },
                                    enabled = enabled,
                                    colors = colors,
                                ) {
                                    // With a single line and an ellipsis, a long ingredient name
                                    // is cut short inside its chip and does not make the chip
                                    // taller.
                                    Text(
                                        text = ingredient.name,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = LocalThemeTypography.current.captionXXS,
                                    )
                                }
                            }
                        }
                    }

                    // The trailing 24dp spacer leaves room after the last class before the scroll
                    // content ends.
                    Spacer(modifier = Modifier.height(24.dp))
                }

                // The image is stretched to full width with FillBounds and tinted with the
                // background colour, so its edge matches the description row above it.
                Image(
                    painter = painterResource(R.drawable.img_obon_edge),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = false) {},
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(LocalThemeColors.current.background),
                )
            }
        }
    }
}

/**
 * ViewModel-bound entry point. By default hiltViewModel() supplies the model instance scoped to
 * the current navigation owner.
 */
@Composable
fun IngredientFilterSheet(
    model: IngredientFilterViewModel = hiltViewModel(),
) {
    // With the Unit key, the effect runs once each time this composable enters composition, not on
    // every recomposition, so the screen is logged once per showing.
    LaunchedEffect(Unit) {
        model.analyticsService.logScreen(AnalyticsScreen.IngredientFilter)
    }

    // While this composable is in composition, the system back gesture closes the sheet through
    // hideSheet, the same path as the top bar's onBack.
    BackHandler {
        model.hideSheet()
    }

    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED. Reading
    // .value here makes the stateless sheet recompose on every new UiState.
    IngredientFilterSheet(
        uiState = model.uiState.collectAsStateWithLifecycle().value,
        onBack = model::hideSheet,
        onIngredientClick = model::onIngredientClick,
        onSearchClick = model::onSearchClick,
        onQuestionClick = model::onQuestionClick,
    )
}

/**
 * The value holds eleven classes, and each ingredient repeats its class's name in
 * ingredientClassName. When passed as ingredientClasses, the list order is the order in which
 * headers and chips appear.
 */
private val sampleIngredientClasses = IngredientClasses(
    items = listOf(
        IngredientClass(
            name = "野菜・果物",
            ingredients = listOf(
                Ingredient(ingredientClassName = "野菜・果物", name = "だいこん"),
                Ingredient(ingredientClassName = "野菜・果物", name = "もやし"),
                Ingredient(ingredientClassName = "野菜・果物", name = "レモン"),
                Ingredient(ingredientClassName = "野菜・果物", name = "たまねぎ"),
                Ingredient(ingredientClassName = "野菜・果物", name = "バナナ"),
                Ingredient(ingredientClassName = "野菜・果物", name = "じゃがいも"),
                Ingredient(ingredientClassName = "野菜・果物", name = "キャベツ"),
            ),
        ),
        IngredientClass(
            name = "肉類・魚介類",
            ingredients = listOf(
                Ingredient(ingredientClassName = "肉類・魚介類", name = "豚肉うすぎり"),
                Ingredient(ingredientClassName = "肉類・魚介類", name = "かじき"),
                Ingredient(ingredientClassName = "肉類・魚介類", name = "あさり"),
            ),
        ),
        IngredientClass(
            name = "たまご・乳製品",
            ingredients = listOf(
                Ingredient(ingredientClassName = "たまご・乳製品", name = "バター"),
                Ingredient(ingredientClassName = "たまご・乳製品", name = "チーズ"),
                Ingredient(ingredientClassName = "たまご・乳製品", name = "鶏卵"),
            ),
        ),
        IngredientClass(
            name = "加工食品",
            ingredients = listOf(
                Ingredient(ingredientClassName = "加工食品", name = "缶詰"),
                Ingredient(ingredientClassName = "加工食品", name = "煮干し"),
                Ingredient(ingredientClassName = "加工食品", name = "ベーコン"),
                Ingredient(ingredientClassName = "加工食品", name = "魚肉ソーセージ"),
            ),
        ),
        IngredientClass(
            name = "惣菜",
            ingredients = listOf(
                Ingredient(ingredientClassName = "惣菜", name = "海老天"),
                Ingredient(ingredientClassName = "惣菜", name = "からあげ"),
                Ingredient(ingredientClassName = "惣菜", name = "ポテトサラダ"),
            ),
        ),
        IngredientClass(
            name = "冷凍食品",
            ingredients = listOf(
                Ingredient(ingredientClassName = "冷凍食品", name = "冷凍グラタン"),
                Ingredient(ingredientClassName = "冷凍食品", name = "冷凍麺"),
            ),
        ),
        IngredientClass(
            name = "米・パン・麺類・穀物",
            ingredients = listOf(
                Ingredient(ingredientClassName = "米・パン・麺類・穀物", name = "食パン"),
                Ingredient(ingredientClassName = "米・パン・麺類・穀物", name = "米"),
                Ingredient(ingredientClassName = "米・パン・麺類・穀物", name = "マカロニ"),
            ),
        ),
        IngredientClass(
            name = "調味料・食用油・粉類",
            ingredients = listOf(
                Ingredient(ingredientClassName = "調味料・食用油・粉類", name = "醤油"),
                Ingredient(ingredientClassName = "調味料・食用油・粉類", name = "焼き肉のたれ"),
                Ingredient(ingredientClassName = "調味料・食用油・粉類", name = "マヨネーズ"),
                Ingredient(ingredientClassName = "調味料・食用油・粉類", name = "ゴマ油"),
                Ingredient(ingredientClassName = "調味料・食用油・粉類", name = "小麦粉"),
                Ingredient(ingredientClassName = "調味料・食用油・粉類", name = "天ぷら粉"),
                Ingredient(ingredientClassName = "調味料・食用油・粉類", name = "蜂蜜"),
            ),
        ),
        IngredientClass(
            name = "デザート",
            ingredients = listOf(
                Ingredient(ingredientClassName = "デザート", name = "チョコレート"),
                Ingredient(ingredientClassName = "デザート", name = "プレミアムアイス"),
            ),
        ),
        IngredientClass(
            name = "飲料・酒類",
            ingredients = listOf(
                Ingredient(ingredientClassName = "飲料・酒類", name = "炭酸水"),
                Ingredient(ingredientClassName = "飲料・酒類", name = "インスタントコーヒー"),
            ),
        ),
        IngredientClass(
            name = "その他食品",
            ingredients = listOf(
                Ingredient(ingredientClassName = "その他食品", name = "育児用ミルク"),
                Ingredient(ingredientClassName = "その他食品", name = "ベビーフード"),
            ),
        ),
    ),
)
