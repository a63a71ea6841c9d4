/*
 * Builds the home screen's top header and picks one of two layouts depending on whether any
 * recipes are selected. HomeHeader is the entry point. It hands off to NotSelectedHeader when the
 * list is empty and to SelectedHeader otherwise, passing each layout only the flags and callbacks
 * it uses. Both layouts draw the talk button with an optional notification badge and respect the
 * status bar inset. The selected layout adds the recipe tray, a steam overlay, the memo and menu
 * buttons and a surplus-count label, and every click goes to the caller's callbacks.
 */
package jp.garvano.uchirepi.ui.screen.home.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeElevation as LocalThemeElevations
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.NotificationBadge
import jp.garvano.uchirepi.ui.widget.UchirepiIconButton

/**
 * The placeholder item has an empty name and no cooking minutes or logo, so any code showing it
 * must tolerate those blanks.
 */
private val placeholderRecipeId = RecipeId.empty()
private val placeholderRecipe = NoFavoriteRecipeItem(
    id = placeholderRecipeId,
    name = "",
    cookingMinutes = null,
    thumbnailUrl = "https://placekitten.com/g/720/720",
    logoImageUrl = null,
)


/**
 * Holds no state; the empty check on selectedRecipes alone chooses the layout, so a single
 * selected recipe is enough to switch to the tray with its memo and menu buttons.
 */
@Composable
fun HomeHeader(
    selectedRecipes: List<NoFavoriteRecipeItem>,
    showBadge: Boolean,
    memoDisabled: Boolean,
    onGohanTalkClick: () -> Unit,
    onGohanMemoClick: () -> Unit,
    onTodaysMenuClick: () -> Unit,
    onRecipeClick: (RecipeId) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (selectedRecipes.isEmpty()) {
        // This layout has no memo, menu or recipe controls, so memoDisabled and those three
        // callbacks are not passed on.
        NotSelectedHeader(
            modifier = modifier,
            onGohanTalkClick = onGohanTalkClick,
            showBadge = showBadge,
        )
    } else {
        SelectedHeader(
            modifier = modifier,
            selectedRecipes = selectedRecipes,
            showBadge = showBadge,
            memoDisabled = memoDisabled,
            onGohanTalkClick = onGohanTalkClick,
            onGohanMemoClick = onGohanMemoClick,
            onTodaysMenuClick = onTodaysMenuClick,
            onRecipeClick = onRecipeClick,
        )
    }
}

@Composable
fun NotSelectedHeader(
    showBadge: Boolean,
    onGohanTalkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // The background comes before statusBarsPadding, so the theme colour also fills the area
        // behind the status bar while the logo and button are laid out below it.
        Row(
            modifier = Modifier
                .background(LocalThemeColors.current.background)
                .statusBarsPadding(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.img_home_top),
                contentDescription = null,
                modifier = Modifier
                    .size(56.dp)
            )
            // The weighted spacer takes all leftover row width, which pushes the talk button to
            // the right end, just before the trailing 16dp gap.
            Spacer(modifier = Modifier.weight(1f))
            // The Box stacks its children, so the badge is drawn after the button and, aligned
            // TopEnd, sits over the button's top-right corner.
            Box(
                modifier = Modifier
            ) {
                UchirepiIconButton(
                    onClick = onGohanTalkClick,
                    painter = painterResource(id = R.drawable.ic_gohan_talk),
                    contentDescription = stringResource(id = R.string.home_ic_gohan_talk),
                    modifier = Modifier
                        .shadow(
                            elevation = LocalThemeElevations.current.button,
                            shape = CircleShape,
                        ),
                )
                if (showBadge) {
                    NotificationBadge(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                    )
                }
            }
            Spacer(modifier = Modifier.width(16.dp))
        }
        // Spans the full width below the row and is scaled by height with its aspect ratio kept.
        Image(
            painter = painterResource(id = R.drawable.img_obon_edge),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.FillHeight,
        )
    }
}

@Composable
fun SelectedHeader(
    selectedRecipes: List<NoFavoriteRecipeItem>,
    showBadge: Boolean,
    memoDisabled: Boolean,
    onGohanTalkClick: () -> Unit,
    onGohanMemoClick: () -> Unit,
    onTodaysMenuClick: () -> Unit,
    onRecipeClick: (RecipeId) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Box children draw in order: the tray at the bottom, the steam image over it, and the button
    // column on top.
    Box(modifier = modifier) {
        // Modifier order matters here: the status bar inset and padding are applied first, then
        // the rest of the width is filled and aspectRatio(2f) makes the height half of that width.
        // For example, a 360dp-wide header leaves 328dp after the 16dp side padding, which gives a
        // 164dp-tall tray.
        HomeObon(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .fillMaxWidth()
                .aspectRatio(2f),
            recipeItems = selectedRecipes,
            onRecipeClick = { onRecipeClick(it.id) },
        )
        // Not aligned, so it starts at the Box's top-start and spans the full width; Crop fills
        // its bounds and may trim the image edges.
        Image(
            painter = painterResource(id = R.drawable.ic_steam),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
        // IntrinsicSize.Max sizes the column to its widest child, so the surplus label's
        // fillMaxWidth matches the buttons instead of stretching across the header.
        Column(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(top = 24.dp, end = 16.dp)
                .width(IntrinsicSize.Max),
        ) {
            Box(
                modifier = Modifier
            ) {
                UchirepiIconButton(
                    onClick = onGohanTalkClick,
                    painter = painterResource(id = R.drawable.ic_gohan_talk),
                    contentDescription = stringResource(id = R.string.home_ic_gohan_talk),
                    modifier = Modifier
                        .shadow(
                            elevation = LocalThemeElevations.current.button,
                            shape = CircleShape,
                        ),
                )
                if (showBadge) {
                    NotificationBadge(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                    )
                }
            }
            Spacer(modifier = Modifier.size(16.dp))
            // This is the only control here that can be switched off, through memoDisabled; its
            // content description is passed as the third positional argument.
            UchirepiIconButton(
                onClick = onGohanMemoClick,
                painter = painterResource(id = R.drawable.ic_memo),
                stringResource(id = R.string.ic_memo),
                enabled = !memoDisabled,
                modifier = Modifier
                    .shadow(
                        elevation = LocalThemeElevations.current.button,
                        shape = CircleShape,
                    ),
            )
            Spacer(modifier = Modifier.size(16.dp))
            UchirepiIconButton(
                onClick = onTodaysMenuClick,
                painter = painterResource(id = R.drawable.ic_pencil),
                contentDescription = stringResource(id = R.string.home_ic_pencil),
                modifier = Modifier
                    .shadow(
                        elevation = LocalThemeElevations.current.button,
                        shape = CircleShape,
                    ),
            )
            // Count of selected recipes beyond the first three
            if (selectedRecipes.count() > 3) {
                // For example, five selected recipes give a surplusCount of 2, which is formatted
                // into the string resource; with three or fewer, no spacer or label is added.
                val surplusCount = selectedRecipes.count() - 3
                Spacer(modifier = Modifier.size(4.dp))
                // Caption text in white on a primary-coloured circle shape, centred across the
                // column's width.
                Text(
                    text = stringResource(
                        id = R.string.home_todays_menu_surplus_count,
                        surplusCount
                    ),
                    style = LocalThemeTypography.current.caption,
                    color = LocalThemeColors.current.white,
                    modifier = Modifier
                        .background(
                            color = LocalThemeColors.current.primary,
                            shape = CircleShape,
                        )
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
