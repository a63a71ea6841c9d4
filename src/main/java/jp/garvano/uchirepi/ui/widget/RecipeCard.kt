/*
 * Renders the recipe cards used in lists, each a rounded clickable panel with an image header, a
 * two-line title and a favorite button laid over the top-right corner. RecipeCard and
 * FavoriteRecipeCard share that layout but update the favorite flag differently. RecipeCard waits
 * for the RecipeCardViewModel callback and changes the flag only on success. FavoriteRecipeCard
 * flips the flag at once for logged-in users, then reverts it in a LaunchedEffect when the
 * FavoriteViewModel's shared action state reports a failed add or delete. Both cards keep a
 * remembered flag and write the same value into recipeItem.selectFavoriteStatus. RecipeCardHeader
 * stacks the photo, a logo backdrop, the logo and the CookingMinutes badge.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import jp.garvano.uchirepi.ui.screen.favorite.FavoriteViewModel
import jp.garvano.uchirepi.ui.screen.home.models.RecipeCardViewModel
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeElevation
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import state.FavoriteActionState
import app.ui.theme.CookingMinutesShape
import app.ui.theme.AppShapes as Shapes

/**
 * screenName is passed unchanged to both model calls, and onFavoriteClick runs only after a
 * successful add or delete, not on the tap itself.
 */
@Composable
fun RecipeCard(
    recipeItem: RecipeItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    model: RecipeCardViewModel = hiltViewModel(),
    onFavoriteClick: () -> Unit,
    screenName: String,
) {
    // Seeded from recipeItem.selectFavoriteStatus only on first composition; a new recipeItem passed to the
    // same card position does not reset it, so the item's flag is written alongside whenever this
    // changes.
    var recipeFavorite by remember {
        mutableStateOf(
            recipeItem.selectFavoriteStatus,
        )
    }
    // The button Box is declared after the Column, so it is drawn on top and taps in its area
    // reach the button instead of the card's clickable.
    Box {
        // clip comes before clickable, so the press ripple is bounded by the rounded shape, while
        // shadow and background use the same Shapes.large outline.
        Column(
            modifier = modifier
                .shadow(
                    elevation = LocalThemeElevation.current.card,
                    shape = Shapes.large,
                )
                .background(LocalThemeColors.current.surface, Shapes.large)
                .clip(Shapes.large)
                .clickable(onClick = onClick),
        ) {
            // The item's logoImageUrl goes to the header's thumbnailUrl parameter, which the
            // header draws as the small logo at the bottom centre.
            RecipeCardHeader(
                imageUrl = recipeItem.thumbnailUrl,
                thumbnailUrl = recipeItem.logoImageUrl,
                cookingMinutes = recipeItem.cookingMinutes,
            )
            Spacer(Modifier.height(2.dp))
            // With minLines and maxLines both 2, every title takes two lines of height, so cards
            // with short and long names stay the same size; text past two lines ends in an
            // ellipsis.
            Text(
                text = recipeItem.name,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = LocalThemeColors.current.text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
                style = LocalThemeTypography.current.titleM,
            )
            Spacer(Modifier.height(16.dp))
        }
        // FavoriteButton は上に配置
        Box(
            modifier = Modifier
                .padding(top = 8.dp, end = 8.dp)
                .align(Alignment.TopEnd),
        ) {
            // The branch is chosen from the local flag at tap time: true sends a delete, false
            // sends an add.
            FavoriteButton(
                isFavorite = recipeFavorite,
                onClick = {
                    if (recipeFavorite) {
                        model.deleteFavorite(
                            recipeItem = recipeItem,
                            screenName = screenName,
                            callback = { isSuccess ->
                                if (isSuccess) {
                                    // Both the item's own flag and the local state are updated:
                                    // recipeItem.selectFavoriteStatus carries the value to later compositions,
                                    // while recipeFavorite makes this one redraw.
                                    recipeItem.selectFavoriteStatus = !isSuccess
                                    // On a successful delete isSuccess is true, so both flags
                                    // become false; a failed callback leaves both flags and
                                    // onFavoriteClick untouched.
                                    recipeFavorite = !isSuccess
                                    onFavoriteClick()
                                }
                            },
                        )
                    } else {
                        model.addFavorite(
                            recipeItem = recipeItem,
                            screenName = screenName,
                            callback = { isSuccess ->
                                if (isSuccess) {
                                    // On a successful add both flags become true, since isSuccess
                                    // is true here.
                                    recipeItem.selectFavoriteStatus = isSuccess
                                    recipeFavorite = isSuccess
                                    onFavoriteClick()
                                }
                            },
                        )
                    }
                },
                modifier = Modifier.background(Color(0xFFFFFFFF), CircleShape),
                iconModifier = Modifier.size(36.dp, 36.dp),
            )
        }
    }
}

/**
 * Unlike RecipeCard, this card updates the button before the ViewModel answers and depends on
 * actionStateFlow to undo a failed change.
 */
@Composable
fun FavoriteRecipeCard(
    recipeItem: RecipeItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    favoriteRecipeViewModel: FavoriteViewModel,
) {
    // The collected state is shared with the ViewModel, so every card sees the same status and
    // only the card that started the action applies it; it is reset below so one report is not
    // applied again on the next composition.
    val favoriteRecipeViewState by favoriteRecipeViewModel.actionStateFlow.collectAsStateWithLifecycle()
    // Kept separate from recipeItem.selectFavoriteStatus so the button recomposes; both are written
    // together on every change.
    var recipeFavorite by remember { mutableStateOf(recipeItem.selectFavoriteStatus) }
    // true while this card's add is pending, false while its delete is pending, null otherwise.
    var pendingFavoriteAdd by remember { mutableStateOf<Boolean?>(null) }

    // Applies the reported status to the card, then resets the status
    LaunchedEffect(favoriteRecipeViewState) {
        // A failed add switches the card back to not-favorite.
        if (pendingFavoriteAdd == true && favoriteRecipeViewState.isFavoriteSelectError) {
            // pendingFavoriteAdd is cleared first, so a later run of the effect with the same
            // error state matches neither branch for this card.
            pendingFavoriteAdd = null
            // isFavoriteSelectError is true here, so both flags become false, undoing the flip
            // made on tap.
            recipeItem.selectFavoriteStatus = !favoriteRecipeViewState.isFavoriteSelectError
            recipeFavorite = !favoriteRecipeViewState.isFavoriteSelectError
            // Writing both errors as false clears the reported failure; since this card's pending
            // value is now null, another run of the effect changes nothing.
            favoriteRecipeViewModel.actionState.value = FavoriteActionState(false, false)
        }
        // A failed delete switches the card back to favorite.
        if (pendingFavoriteAdd == false && favoriteRecipeViewState.isFavoriteDeleteError) {
            pendingFavoriteAdd = null
            // isFavoriteDeleteError is true here, so both flags return to true.
            recipeItem.selectFavoriteStatus = favoriteRecipeViewState.isFavoriteDeleteError
            recipeFavorite = favoriteRecipeViewState.isFavoriteDeleteError
            favoriteRecipeViewModel.actionState.value = FavoriteActionState(false, false)
        }
    }

    Box {
        Column(
            modifier = modifier
                .shadow(
                    elevation = LocalThemeElevation.current.card,
                    shape = Shapes.large,
                )
                .background(LocalThemeColors.current.surface, Shapes.large)
                .clip(Shapes.large)
                .clickable(onClick = onClick),
        ) {
            RecipeCardHeader(
                imageUrl = recipeItem.thumbnailUrl,
                thumbnailUrl = recipeItem.logoImageUrl,
                cookingMinutes = recipeItem.cookingMinutes,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = recipeItem.name,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = LocalThemeColors.current.text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
                style = LocalThemeTypography.current.titleM,
            )
            Spacer(Modifier.height(16.dp))
        }
        // FavoriteButton は上に配置
        Box(
            modifier = Modifier
                .padding(top = 8.dp, end = 8.dp)
                .align(Alignment.TopEnd),
        ) {
            // The ViewModel call is made first and does not depend on login; the local flip
            // happens only when isLoggedIn is true, so a logged-out tap leaves the button
            // unchanged.
            FavoriteButton(
                isFavorite = recipeFavorite,
                onClick = {
                    if (recipeFavorite) {
                        favoriteRecipeViewModel.deleteFavorite(recipeItem = recipeItem)
                    } else {
                        favoriteRecipeViewModel.addFavorite(recipeItem = recipeItem)
                    }
                    if (favoriteRecipeViewModel.recipePagingStateFlow.value.isLoggedIn) {
                        // Computed before the flip: a card showing false sends an add, gets
                        // pending true and then shows true; a card showing true sends a delete and
                        // gets pending false.
                        pendingFavoriteAdd = !recipeFavorite
                        recipeItem.selectFavoriteStatus = !recipeFavorite
                        recipeFavorite = !recipeFavorite
                    }
                },
                modifier = Modifier.background(Color(0xFFFFFFFF), CircleShape),
                iconModifier = Modifier.size(36.dp, 36.dp),
            )
        }
    }
}

/**
 * Children of the Box are drawn in order, so the cooking-time badge ends up above the photo and
 * the logo above its backdrop.
 */
@Composable
fun RecipeCardHeader(
    imageUrl: String?,
    thumbnailUrl: String?,
    cookingMinutes: Int?,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
    ) {
        // padding comes before aspectRatio, so the 4:3 ratio applies inside a 26dp bottom strip;
        // the 32dp backdrop set 4dp from the bottom reaches 36dp up and overlaps the photo by
        // 10dp.
        LoadableImage(
            url = imageUrl,
            modifier = Modifier
                .padding(bottom = 26.dp)
                .aspectRatio(4 / 3f)
                .fillMaxWidth(),
            placeholderResId = R.drawable.img_recipe_placeholder,
            errorResId = R.drawable.img_recipe_placeholder,
        )
        // Background image behind the logo
        Image(
            painter = painterResource(R.drawable.img_recipe_card_logo_background),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 4.dp)
                .height(32.dp),
            contentScale = ContentScale.FillHeight,
        )
        // Without a logo URL only the backdrop is drawn; unlike the photo, the logo has no
        // placeholder or error image.
        if (thumbnailUrl != null) {
            // ContentScale.Fit keeps the logo's proportions inside the 78 by 32 dp box.
            LoadableImage(
                url = thumbnailUrl,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .size(78.dp, 32.dp),
                contentScale = ContentScale.Fit,
            )
        }
        // A null cookingMinutes makes CookingMinutes return early, so the header then shows no
        // badge.
        CookingMinutes(
            recipeTime = cookingMinutes,
            modifier = Modifier.padding(start = 12.dp, top = 12.dp),
        )
    }
}

@Composable
fun CookingMinutes(
    recipeTime: Int?,
    modifier: Modifier = Modifier,
) {
    // Returning before any layout means a missing time takes no space at all.
    if (recipeTime == null) return

    val colors = LocalThemeColors.current
    // requiredHeight fixes the badge at 20dp even if the parent offers other height limits; clip
    // precedes background so the fill follows CookingMinutesShape, and the 2dp vertical padding
    // leaves 16dp for the icon and text.
    Row(
        modifier = modifier
            .requiredHeight(20.dp)
            .clip(CookingMinutesShape)
            .background(colors.surface)
            .padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 4dp leading spacer and the 8dp trailing one at the end give the badge uneven side
        // spacing.
        Spacer(Modifier.width(4.dp))
        // アイコンはテーマのaccentカラーを使用
        Icon(
            painter = painterResource(R.drawable.ic_stopwatch_s),
            contentDescription = null,
            tint = colors.accent,
        )
        // recipeTime is supplied as the format argument of the cooking_minutes string resource.
        Text(
            text = stringResource(R.string.cooking_minutes, recipeTime),
            color = colors.text,
            style = LocalThemeTypography.current.contentsS,
        )
        Spacer(Modifier.width(8.dp))
    }
}
