/*
 * Builds the composable body of a recipe card. It shows a square thumbnail next to a column with
 * the brand logo and the recipe name. An optional cooking-time badge sits over the thumbnail's
 * top-start corner, and a favorite button sits at the top end. The caller owns the favorite
 * MutableState: its value drives the button, and the state goes with both callbacks to
 * FavoriteToggleAction for clicks.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import app.article.ArticleRecipeItem
import jp.garvano.uchirepi.ui.theme.LocalThemeColors as LocalAppColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography as LocalAppTypography
import jp.garvano.uchirepi.ui.widget.LoadableImage
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import kotlin.reflect.KFunction2
import app.ui.theme.AppShapes

/**
 * Returns a lambda instead of drawing UI directly, so the caller decides where the card is
 * composed. Because isFavorite.value is read inside the lambda, the card recomposes when that
 * state changes.
 */
internal fun RecipeCardContent(
    recipe: ArticleRecipeItem,
    isFavorite: MutableState<Boolean>,
    onAddFavorite: KFunction2<ArticleRecipeItem, (Boolean) -> Unit, Unit>,
    onDeleteFavorite: KFunction2<RecipeItem, (Boolean) -> Unit, Unit>,
): @Composable () -> Unit = {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The thumbnail fills the row's height, and aspectRatio(1f) makes its width match. A
        // 120dp-tall card therefore gets a 120dp square image.
        Row {
            // Thumbnail
            LoadableImage(
                url = recipe.recipeImageUrl,
                modifier = Modifier.fillMaxHeight().aspectRatio(1f),
                placeholderResId = R.drawable.img_recipe_placeholder,
                errorResId = R.drawable.img_recipe_placeholder,
            )

            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) {
                // Recipe title + brand logo
                if (recipe.logoImageUrl != null) {
                    LoadableImage(
                        url = recipe.logoImageUrl,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .fillMaxWidth()
                            .height(44.dp),
                        contentScale = ContentScale.Fit,
                    )
                } else {
                    // Takes the same 44dp as the logo, so recipe names line up whether or not a
                    // logo exists.
                    Spacer(modifier = Modifier.height(44.dp))
                }

                Text(
                    text = recipe.name,
                    modifier = Modifier.padding(top = 16.dp),
                    overflow = TextOverflow.Ellipsis,
                    style = LocalAppTypography.current.title.copy(
                        color = LocalAppColors.current.text)
                )
            }
        }

        // Copied into a local so the null check smart-casts it for stringResource below. The badge
        // appears only when a cooking time exists.
        val cookingTime = recipe.cookingMinutes
        // Cooking time badge
        if (cookingTime != null) {
            // The badge is clipped to its shape before the background is drawn, so the fill
            // follows that shape. The outer padding places the badge over the thumbnail, and the
            // inner padding spaces out the icon and text.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp)
                    .clip(AppShapes.badge)
                    .background(LocalAppColors.current.badgeBackground)
                    .padding(vertical = 2.dp)
                    .padding(start = 4.dp, end = 8.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // Decorative icon with no content description; the caption next to it carries the
                // meaning.
                Icon(
                    painter = painterResource(id = R.drawable.ic_stopwatch_s),
                    contentDescription = null,
                    tint = LocalAppColors.current.text,
                )
                // The minutes become the argument of the cooking_minutes string resource, for
                // example 15.
                Text(
                    text = stringResource(R.string.cooking_minutes, cookingTime),
                    style = LocalAppTypography.current.caption.copy(color = LocalAppColors.current.text)
                )
            }
        }

        // Favorite button in the top end corner of the thumbnail
        Box(
            modifier = Modifier
                .padding(top = 4.dp, end = 4.dp)
                .aspectRatio(1f)
                .fillMaxHeight(),
        ) {
            // Clicks go to FavoriteToggleAction with the shared state and both callbacks. The
            // white CircleShape background puts a circle behind the 36dp icon.
            FavoriteButton(
                isFavorite = isFavorite.value,
                onClick = FavoriteToggleAction(isFavorite, recipe, onDeleteFavorite, onAddFavorite),
                modifier = Modifier
                    .background(Color(0xFFFFFFFF), CircleShape)
                    .align(Alignment.TopEnd),
                iconModifier = Modifier.size(width = 36.dp, height = 36.dp),
            )
        }
    }
}
