/*
 * Shows past search words under a header row with a clear action. Each word is a tappable chip
 * laid out in wrapping rows, and a tap hands that word back to the caller. When the list is empty,
 * a message shows instead and the clear action is disabled. The caller holds all state: the list
 * comes in as a parameter, and both actions are reported through callbacks.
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonSubTextButton
import app.ui.theme.AppShapes

/**
 * Search History
 *
 * @param searchHistory searchHistory
 * @param onClearClick onClearClick
 * @param onWordChipClick onWordChipClick
 * @param modifier modifier
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun SearchHistory(
    searchHistory: List<String>,
    onClearClick: () -> Unit,
    onWordChipClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // The header row is kept at least 44dp tall, with 16dp start padding and 4dp end padding.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .heightIn(min = 44.dp)
                .padding(start = 16.dp, end = 4.dp)
        ) {
            Text(
                text = stringResource(R.string.recipe_search_search_word_history),
                style = LocalThemeTypography.current.body2,
                color = LocalThemeColors.current.text
            )

            // The weighted spacer takes all leftover width, which pushes the clear button to the
            // end of the header row.
            Spacer(modifier = Modifier.weight(1f))

            // Clear is enabled only while the list holds at least one word.
            CommonSubTextButton(
                text = stringResource(R.string.recipe_search_search_word_history_clear),
                enabled = searchHistory.isNotEmpty(),
                textStyle = LocalThemeTypography.current.button,
                color = LocalThemeColors.current.primary,
                onClick = onClearClick
            )
        }

        // The same isNotEmpty check chooses between chips and the empty message, so the disabled
        // clear button and the message always appear together.
        if (searchHistory.isNotEmpty()) {
            // FlowRow moves chips to a new line when a row is full. Chips are 8dp apart
            // horizontally, and the vertical gap comes from each chip's own 6dp padding.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                // Each lambda captures its own word, so a tap reports exactly that string, and
                // duplicate words produce duplicate chips.
                searchHistory.forEach { word ->
                    WordChip(word = word, onClick = { onWordChipClick(word) })
                }
            }
        } else {
            // The message is centered horizontally within the Column.
            Text(
                text = stringResource(R.string.recipe_search_search_word_history_empty),
                style = LocalThemeTypography.current.subtitle2,
                color = LocalThemeColors.current.text,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 12.dp)
            )
        }
    }
}

/**
 * Clickable chip showing one word from the search history.
 */
@Composable
fun WordChip(word: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Padding is applied before height, so the chip is 28dp tall with 6dp above and below it (40dp
    // in all), and the background fills only the 28dp part. Clipping before clickable keeps the
    // press ripple inside the chip shape.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .padding(vertical = 6.dp)
            .height(28.dp)
            .background(
                color = LocalThemeColors.current.actionBack,
                shape = AppShapes.chip.small
            )
            .clip(AppShapes.chip.small)
            .clickable(onClick = onClick)
    ) {

        // Long words stay on one line and end in an ellipsis. The text's 4dp vertical padding fits
        // inside the chip's fixed 28dp height.
        Text(
            text = word,
            style = LocalThemeTypography.current.button,
            color = LocalThemeColors.current.text,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp)
        )
    }
}
