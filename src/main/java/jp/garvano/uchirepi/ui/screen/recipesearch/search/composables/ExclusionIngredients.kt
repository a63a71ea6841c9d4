/*
 * Renders the recipe-search section that lists the ingredients to exclude, with a pill-shaped chip
 * that opens editing. ExclusionIngredients chooses the layout by whether the list is empty. An
 * empty list shows an add chip below the header. A non-empty list shows an edit chip in the header
 * row and the names in a wrapping row built by Ingredients. Both chips use EditIngredientsChip and
 * forward the same onEditClick, so the caller handles adding and editing through one callback.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.search.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors as LocalExtraColor
import jp.garvano.uchirepi.ui.theme.AppTheme as ThemeExtra

/**
 * Holds no state of its own: the list and callback come from the caller. At most one chip is shown
 * at a time.
 */
@Composable
fun ExclusionIngredients(
    exclusionIngredients: List<String>,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier
){
    Column(
        modifier = modifier.padding(horizontal = 16.dp)
    ) {
        // The 44dp minimum is more than the chip's 40dp (28dp height plus 6dp padding above and
        // below), so the header keeps the same height whether or not the edit chip appears.
        Row(
            modifier = Modifier.heightIn(min = 44.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.recipe_search_exclusion_ingredients),
                style = ThemeExtra.typography.completionText,
                color = LocalExtraColor.current.completion_text_color,
            )
            // The weighted spacer takes all the leftover width, which pushes the edit chip to the
            // right edge of the header.
            Spacer(modifier = Modifier.weight(1f))

            if (exclusionIngredients.isNotEmpty()) {
                EditIngredientsChip(
                    icon = R.drawable.ic_pencil_small,
                    text = R.string.recipe_search_exclusion_edit,
                    onClick = onEditClick
                )
            }
        }

        // When the list is empty, the add chip takes the place of the ingredient list, so an empty
        // FlowRow is never laid out.
        if (exclusionIngredients.isEmpty()) {
            EditIngredientsChip(
                icon = R.drawable.ic_plus,
                text = R.string.recipe_search_exclusion_add,
                onClick = onEditClick
            )
        }else {
            Ingredients(
                modifier = Modifier.padding(vertical = 10.dp),
                ingredients = exclusionIngredients
            )
        }
    }
}

/**
 * Places the names left to right and wraps to a new line when the width runs out, with 8dp between
 * items.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Ingredients(
    ingredients: List<String>,
    modifier: Modifier = Modifier,
    ){
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
            ingredients.forEachIndexed { index, text ->

                Row(
                    modifier = Modifier.heightIn(min = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f, fill = false) lets a long name shrink and end in an ellipsis so
                    // it still fits beside its divider. It does not stretch short names.
                    Text(
                        text = text,
                        style = ThemeExtra.typography.cookingStep,
                        color = LocalExtraColor.current.completion_text_color,
                        modifier = Modifier.weight(1f, fill = false),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // Separator between items, not after the last one
                    if (index < ingredients.size - 1) {
                        // A 1dp by 12dp vertical bar. With three items, indices 0 and 1 get a bar
                        // and index 2 (size - 1) does not.
                        Divider(
                            modifier = Modifier.size(width = 1.dp, height = 12.dp),
                            color = LocalExtraColor.current.divider,
                        )
                    }
                }
            }
    }
}

/**
 * icon and text are resource IDs, passed to painterResource and stringResource, so they must refer
 * to a drawable and a string.
 */
@Composable
fun EditIngredientsChip(
    icon: Int,
    text: Int,
    onClick: ()-> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. The padding sits outside the 28dp height, so the chip takes
    // 40dp in total. Shadow and background are drawn with the circle shape, and clickable comes
    // after clip, so the ripple stays inside the pill.
    Box(
        modifier = modifier
            .padding(vertical = 6.dp)
            .height(28.dp)
            .shadow(
                elevation = ThemeExtra.elevations.borderBold,
                shape = CircleShape
            )
            .background(
                color = LocalExtraColor.current.border,
                shape = CircleShape
            )
            .clip(CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ){
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Box has no size of its own, so paint sizes it from the painter's intrinsic size
            // and tints it with the theme icon colour.
            Box(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .paint(
                        painter = painterResource(icon),
                        colorFilter = ColorFilter.tint(LocalExtraColor.current.icon)
                    )
            )
            // This gives a 4dp gap after the icon and 12dp before the edge. A single line with an
            // ellipsis keeps the label inside the fixed 28dp height.
            Text(
                modifier = Modifier
                    .padding(start = 4.dp, end = 12.dp)
                    .padding(vertical = 4.dp),
                text = stringResource(text),
                style = ThemeExtra.typography.cookingStep,
                color = LocalExtraColor.current.completion_text_color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
