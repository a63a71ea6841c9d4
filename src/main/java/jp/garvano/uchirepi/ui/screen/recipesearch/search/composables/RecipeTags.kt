/*
 * Shows a titled section of recipe tags as wrapping chips, one chip for each RecipeTagStatus in
 * the order the list gives them. RecipeTags holds no selection state. A click sends the clicked
 * status to the caller, and the caller must supply updated statuses for the chip to look
 * different. Each chip takes its background from the theme according to its selected flag and
 * shows the tag name on one line. An empty list still shows the title, with no chips below it.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.search.composables

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeElevation
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography

import app.recipetag.RecipeTagStatus

/**
 * The opt-in is required because FlowRow belongs to the experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun RecipeTags(
    tagStatuses: List<RecipeTagStatus>,
    onTagClick: (RecipeTagStatus) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
    ) {
        // The 44dp minimum height lets a larger title font grow the row while keeping it centred
        // vertically.
        Row(
            modifier = Modifier
                .heightIn(min = 44.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.recipe_search_tag),
                color = LocalThemeColors.current.textPrimary,
                style = LocalThemeTypography.current.sectionTitle,
            )
        }

        // Chips move to a new line when the width runs out, with an 8dp gap between chips on a
        // line. No vertical spacing is set here, so each chip's 6dp top and bottom padding puts
        // 12dp between the pills of adjacent lines.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The chip does not toggle itself. Selection only changes when the caller supplies new
            // RecipeTagStatus values with an updated selected.
            tagStatuses.forEach { tagStatus ->
                RecipeTagChip(
                    tag = tagStatus,
                    onClick = { onTagClick(tagStatus) },
                    modifier = Modifier,
                )
            }
        }
    }
}

/**
 * Draws one pill-shaped, clickable tag; onClick takes no arguments, so the caller binds which tag
 * was clicked.
 */
@Composable
fun RecipeTagChip(
    tag: RecipeTagStatus,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Background animates between the selected and unselected colors.
    val backgroundColor by animateColorAsState(
        targetValue = if (tag.selected) {
            LocalThemeColors.current.tagSelectedBackground
        } else {
            LocalThemeColors.current.tagBackground
        },
    )

    // Padding comes before height, so the pill is 28dp inside a 40dp slot. Clipping before
    // clickable keeps the press ripple inside the circle shape.
    Box(
        modifier = modifier
            .padding(vertical = 6.dp)
            .height(28.dp)
            .shadow(elevation = LocalThemeElevation.current.tag, shape = CircleShape)
            .background(color = backgroundColor, shape = CircleShape)
            .clip(CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // A long tag name is cut to one line and ends with an ellipsis inside the pill instead of
        // widening it.
        Text(
            text = tag.tag.name,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            color = LocalThemeColors.current.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalThemeTypography.current.tag,
        )
    }
}
