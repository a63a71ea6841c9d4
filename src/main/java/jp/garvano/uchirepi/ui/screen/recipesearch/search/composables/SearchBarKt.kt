/*
 * Draws a pill-shaped search input: a leading search icon, a single-line text field, a hint while
 * the query is empty, and a clear button while it is not. The caller fully controls the text. The
 * field displays query, sends every edit out through onQueryChange, and shows a change only once
 * the caller passes the new query back in. The keyboard's search action calls onSearch with the
 * current query. The clear button only calls onClearQueryClick, so resetting the query is left to
 * the caller.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.search.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography

@Composable
fun SearchBar(
    query: String,
    hint: String,
    onQueryChange: (String) -> Unit,
    onClearQueryClick: () -> Unit,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding is applied before background, so the circle-shaped fill sits inside the inset. Of
    // the 56.dp height, 8.dp top and bottom are padding, leaving a 40.dp-tall visible bar.
    Row(
        modifier = modifier
            .height(56.dp)
            .padding(horizontal = 24.dp, vertical = 8.dp)
            .background(
                color = LocalThemeColors.current.searchBarBackground,
                shape = CircleShape,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(width = 12.dp))
        // contentDescription is null, so accessibility services treat this icon as decorative.
        Icon(
            modifier = Modifier,
            painter = painterResource(id = R.drawable.ic_search),
            contentDescription = null,
            tint = LocalThemeColors.current.textPrimary,
        )
        Spacer(modifier = Modifier.width(width = 8.dp))
        // weight(1f) makes the field take all the width left over after the icon, the spacers and
        // the optional 40.dp clear button.
        BasicTextField(
            modifier = Modifier.weight(weight = 1f),
            value = query,
            onValueChange = onQueryChange,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Search,
            ),
            keyboardActions = KeyboardActions(
                onSearch = { onSearch(query) },
            ),
            singleLine = true,
            textStyle = LocalThemeTypography.current.contentsSBold
                .copy(color = LocalThemeColors.current.textPrimary),
            decorationBox = @Composable { innerTextField ->
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // The hint and innerTextField share one Box aligned CenterStart, so the hint
                    // sits under the cursor position. The hint uses contentsS, while typed text
                    // uses contentsSBold.
                    if (query.isEmpty()) {
                        Text(
                            text = hint,
                            style = LocalThemeTypography.current.contentsS,
                            color = LocalThemeColors.current.textHint,
                        )
                    }
                    // innerTextField is the actual editable text. The decoration box must call it
                    // for the field to appear and accept input.
                    innerTextField()
                }
            },
            cursorBrush = SolidColor(value = LocalThemeColors.current.primary),
        )
        // The clear button is composed only for a non-empty query, so it never appears alongside
        // the hint. Clearing the query also removes its 40.dp from the row.
        if (query.isNotEmpty()) {
            // The circle clip comes before clickable, so both the ripple and the 40.dp touch area
            // are round.
            Box(
                modifier = Modifier
                    .size(size = 40.dp)
                    .clip(shape = CircleShape)
                    .clickable(onClick = onClearQueryClick),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    modifier = Modifier,
                    painter = painterResource(id = R.drawable.ic_cancel),
                    contentDescription = stringResource(id = R.string.search_bar_cancel),
                    tint = LocalThemeColors.current.textPrimary,
                )
            }
        }
    }
}
