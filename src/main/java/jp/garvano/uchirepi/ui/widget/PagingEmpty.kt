/*
 * Shows a paged list's empty footer: two messages, one below the other, centred. Both use the
 * theme's small secondary text.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography

/** Footer of a paged list that has nothing to show. */
@Composable
fun PagingEmpty(
    noDataMessage: String,
    moreMessage: String,
    modifier: Modifier = Modifier,
) {
    // Both lines share one style, the theme's contentsS typography recoloured to textSecondary.
    val style = LocalThemeTypography.current.contentsS.copy(color = LocalThemeColors.current.textSecondary)
    // The column fills the width, with 32dp above and below and 8dp between the two texts.
    Column(
        modifier = modifier.fillMaxWidth().padding(vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // TextAlign.Center keeps wrapped lines centred. The column's alignment only centres the
        // text box itself.
        Text(noDataMessage, style = style, textAlign = TextAlign.Center)
        Text(moreMessage, style = style, textAlign = TextAlign.Center)
    }
}
