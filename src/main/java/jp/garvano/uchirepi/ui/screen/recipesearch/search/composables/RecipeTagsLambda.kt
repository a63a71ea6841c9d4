/*
 * Shows recipe tags as rounded chips that can be tapped and that wrap onto new lines. Each tap is
 * reported to the caller as the tag's position in the list. RecipeTags walks the list in order and
 * gives each chip a lambda that captures that chip's index. The chip keeps no selection state of
 * its own. Its border colour only reflects tag.isSelected, so the caller must supply an updated
 * list after onSelect for the highlight to change.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.search.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import model.RecipeTag

/**
 * レシピタグのChip。選択・未選択が区別できるようBorderStrokeを使う
 */
@Suppress("LongParameterList")
@Composable
private fun RecipeTagChip(
    tag: RecipeTag,
    onChipClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. Background and border are drawn first, then clip comes before
    // clickable, so the ripple is bounded by the 32.dp rounded shape. Padding comes last, so the
    // 16/8 dp inset lies inside the touch and ripple area.
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(
                color = LocalThemeColors.current.tagBackground,
                shape = RoundedCornerShape(size = 32.dp),
            )
            .border(
                border = BorderStroke(
                    width = 1.dp,
                    color = if (tag.isSelected) {
                        LocalThemeColors.current.tagSelectedBorder
                    } else {
                        LocalThemeColors.current.tagBorder
                    },
                ),
                shape = RoundedCornerShape(size = 32.dp),
            )
            .clip(RoundedCornerShape(size = 32.dp))
            .clickable(
                indication = rememberRipple(),
                interactionSource = remember { MutableInteractionSource() },
                onClick = onChipClick,
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The label is resolved with stringResource, so tag.id must be a valid string resource ID.
        Text(
            text = stringResource(id = tag.id),
            style = LocalThemeTypography.current.contentsS,
            color = LocalThemeColors.current.textPrimary,
        )
    }
}

/**
 * The opt-in is required because FlowRow is marked with ExperimentalLayoutApi.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RecipeTags(
    tags: List<RecipeTag>,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Chips in the same line are spaced 8.dp apart, and wrapped lines are 4.dp apart.
    FlowRow(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The index is the tag's position in tags, so tapping the third chip calls onSelect(2). An
        // empty list leaves the FlowRow with no children.
        tags.forEachIndexed { index, tag ->
            RecipeTagChip(
                tag = tag,
                onChipClick = { onSelect(index) },
            )
        }
    }
}
