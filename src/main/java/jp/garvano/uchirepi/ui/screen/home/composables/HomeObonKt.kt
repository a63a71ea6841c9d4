/*
 * Draws up to three recipe thumbnails as round dishes inside the space the caller gives, choosing
 * one of three layouts by how many items arrive. HomeObon counts the list and passes it to
 * HomeObon1, HomeObon2 or HomeObon3. Each of those measures its box with BoxWithConstraints and
 * splits it with fixed 8dp gaps. Every slot ends in RecipeOnDish, which squares the slot, paints a
 * shadowed circle with a dish image under the thumbnail, and forwards taps to the shared
 * onRecipeClick.
 */
package jp.garvano.uchirepi.ui.screen.home.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeElevation
import jp.garvano.uchirepi.ui.widget.LoadableImage

private val placeholderRecipe = NoFavoriteRecipeItem(
    id = RecipeId(0),
    name = "",
    cookingMinutes = null,
    thumbnailUrl = "https://placekitten.com/g/720/720",
    logoImageUrl = null
)

@Composable
internal fun HomeObon(
    recipeItems: List<NoFavoriteRecipeItem>,
    onRecipeClick: (NoFavoriteRecipeItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // An empty list emits nothing. Any list of three or more goes to the three-dish layout, which
    // reads only indices 0 to 2, so a fourth or later item is never drawn.
    when (recipeItems.size) {
        0 -> return
        1 -> HomeObon1(recipes = recipeItems, modifier = modifier, onRecipeClick = onRecipeClick)
        2 -> HomeObon2(recipes = recipeItems, modifier = modifier, onRecipeClick = onRecipeClick)
        else -> HomeObon3(recipes = recipeItems, modifier = modifier, onRecipeClick = onRecipeClick)
    }
}

@Composable
private fun HomeObon1(
    recipes: List<NoFavoriteRecipeItem>,
    onRecipeClick: (NoFavoriteRecipeItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The single dish may take the full width and height, but RecipeOnDish then applies a 1:1
    // aspect ratio inside these limits.
    BoxWithConstraints(
        modifier = modifier,
        content = {
            val sizeModifier = Modifier
                .widthIn(max = maxWidth)
                .height(maxHeight)
            RecipeOnDish(
                recipes[0],
                onRecipeClick,
                modifier = sizeModifier,
            )
        },
    )
}

@Composable
private fun HomeObon2(
    recipes: List<NoFavoriteRecipeItem>,
    onRecipeClick: (NoFavoriteRecipeItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(
        modifier = modifier,
        content = {
            Row {
                // Two equal slots share the width left after one 8dp gap. For a 328dp box each
                // slot is (328 - 8) / 2 = 160dp wide, and 160 + 8 + 160 fills the row exactly.
                val sizeModifier = Modifier
                    .width((this@BoxWithConstraints.maxWidth - 8.dp) / 2)
                    .fillMaxHeight()
                RecipeOnDish(
                    recipes[0],
                    onRecipeClick,
                    modifier = sizeModifier,
                )
                Spacer(modifier = Modifier.width(8.dp))
                RecipeOnDish(
                    recipes[1],
                    onRecipeClick,
                    modifier = sizeModifier,
                )
            }
        },
    )
}

@Composable
private fun HomeObon3(
    recipes: List<NoFavoriteRecipeItem>,
    onRecipeClick: (NoFavoriteRecipeItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(
        modifier = modifier,
        content = {
            Row {
                // The two stacked dishes each get half the height left after the column's 8dp
                // spacing. For a 208dp box each is (208 - 8) / 2 = 100dp tall, and 100 + 8 + 100
                // matches the full-height column below.
                val sizeModifier = Modifier
                    .widthIn(max = (this@BoxWithConstraints.maxWidth - 8.dp) / 2)
                    .height((this@BoxWithConstraints.maxHeight - 8.dp) / 2)
                Column(
                    modifier = Modifier
                        .width((this@BoxWithConstraints.maxWidth - 8.dp) / 2)
                        .height(this@BoxWithConstraints.maxHeight),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    RecipeOnDish(
                        recipes[0],
                        onRecipeClick,
                        modifier = sizeModifier,
                    )
                    RecipeOnDish(
                        recipes[1],
                        onRecipeClick,
                        modifier = sizeModifier,
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // With exactly three items the right-hand dish spans the full height. With four or
                // more it gets half the box height instead.
                val modifierForThirdRecipe = if (recipes.size == 3) {
                    Modifier
                        .width((this@BoxWithConstraints.maxWidth - 8.dp) / 2)
                        .fillMaxHeight()
                } else {
                    Modifier
                        .width((this@BoxWithConstraints.maxWidth - 8.dp) / 2)
                        .height(this@BoxWithConstraints.maxHeight / 2)
                }
                // Index 2 exists because HomeObon sends only lists of three or more here.
                RecipeOnDish(
                    recipes[2],
                    onRecipeClick,
                    modifier = modifierForThirdRecipe,
                )
            }
        },
    )
}

@Composable
private fun RecipeOnDish(
    recipe: NoFavoriteRecipeItem? = null,
    onRecipeClick: ((NoFavoriteRecipeItem) -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // aspectRatio squares whatever slot the caller sized. The clip comes before clickable so the
    // touch ripple stays inside the circle.
    Box(
        modifier =
            modifier
                .aspectRatio(1.0f)
                .shadow(
                    elevation = LocalThemeElevation.current.default,
                    shape = CircleShape,
                )
                .background(color = LocalThemeColors.current.containerTertiary, shape = CircleShape)
                .clip(CircleShape)
                .clickable(onClick = {
                    if (recipe != null) {
                        // A tap does nothing unless both a recipe and a callback are present. Both
                        // default to null, but every caller in this file passes both.
                        onRecipeClick?.invoke(recipe)
                    }
                }),
        contentAlignment = Alignment.Center,
    ) {
        // This decorative dish has no content description. Box stacks children in order, so the
        // thumbnail below is drawn on top of it.
        Image(
            painter = painterResource(R.drawable.img_dish),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
        // The thumbnail covers 75% of the dish, centered and clipped round, which leaves the dish
        // rim visible. Its url and description both become null when no recipe is given.
        LoadableImage(
            url = recipe?.thumbnailUrl,
            contentDescription = recipe?.name,
            modifier = Modifier
                .fillMaxSize(0.75f)
                .clip(CircleShape),
        )
    }
}
