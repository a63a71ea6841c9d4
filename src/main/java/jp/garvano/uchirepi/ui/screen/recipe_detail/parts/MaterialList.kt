/*
 * Lays out an ingredient list as a column in which each MaterialItem, in list order, becomes a row
 * with its name and optional amount, followed by a full-width divider image. Rows keep at least
 * 44dp of height, so sentinel entries still take visible space.
 */
package jp.garvano.uchirepi.ui.screen.recipe_detail.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.AppTheme
import model.MaterialItem

@Composable
fun MaterialList(
    modifier: Modifier = Modifier,
    materials: List<MaterialItem>
) {
    Column(
        modifier = modifier
    ) {
        // Every entry, sentinel ones included, emits one row and one divider, so n materials draw
        // n dividers and an empty list draws nothing.
        materials.forEach { material ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 44.dp)
                    .padding(start = 16.dp)
                ) {
                // A "NEWLINE" entry renders as an empty row followed by the divider
                if (material.name != "NEWLINE") {
                    // Weight 2 against the amount's weight 1 gives the name two thirds of the
                    // width left after the start padding and spacing; when the amount is null, the
                    // name takes all of it.
                    Text(
                        text = material.name,
                        modifier = Modifier.weight(2f),
                        style = AppTheme.typography.body.copy(color = AppTheme.colors.textPrimary)
                    )
                    material.amount?.let { amount ->
                        Text(
                            text = amount,
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.End,
                            style = AppTheme.typography.body.copy(color = AppTheme.colors.textPrimary)
                        )
                    }
                }
            }
            // The divider follows the last entry too, so a non-empty list ends on a line.
            Image(
                painter = painterResource(id = R.drawable.divider),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}
