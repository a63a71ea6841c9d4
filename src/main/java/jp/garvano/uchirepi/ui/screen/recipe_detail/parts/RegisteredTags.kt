/*
 * Renders a recipe's registered tags, keeping the CookedTimes tag apart from all the others. The
 * other tags sit side by side as plate-style items built by RegisteredTagItem, and CookedTimes
 * then appears beneath them as a small rounded pill. When CookedTimes is the only tag, it is drawn
 * as a plate item instead. Labels come from resolveMessage with the current resources, and
 * imageUrl is passed as a drawable resource id. An empty list renders an empty column.
 */
package jp.garvano.uchirepi.ui.screen.recipe_detail.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.AppTheme
import tags.RegisteredTagAttention
import util.resolveMessage

@Composable
fun RegisteredTags(
    registeredTags: List<RegisteredTagAttention>,
    modifier: Modifier = Modifier
) {
    val restTags = registeredTags.filterNot { it.tag == RegisteredTag.CookedTimes }
    // Only the first CookedTimes entry is kept for display, while the filter above drops every
    // CookedTimes entry from restTags, so any duplicates after the first are not shown.
    val cookedTimes = registeredTags.firstOrNull { it.tag == RegisteredTag.CookedTimes }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (restTags.isNotEmpty()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // A weight without fill lets the items shrink to share the width when they
                // overflow the row, but never stretches them past their own size.
                restTags.forEach { restTag ->
                    RegisteredTagItem(
                        item = restTag,
                        modifier = Modifier.weight(1f, fill = false)
                    )
                }
            }
            // The pill form is used only when other tags exist; it uses the label style and the
            // secondary background rather than the plate image.
            if (cookedTimes != null) {
                Row(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .background(AppTheme.colors.bgSecondary, AppTheme.shapes.medium),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = cookedTimes.imageUrl),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .padding(vertical = 2.dp)
                    )

                    Text(
                        text = resolveMessage(LocalContext.current.resources, cookedTimes.text),
                        modifier = Modifier.padding(start = 8.dp, end = 16.dp),
                        style = AppTheme.typography.label.copy(color = AppTheme.colors.textPrimary)
                    )
                }
            }
        } else if (cookedTimes != null) {
            RegisteredTagItem(
                item = cookedTimes
            )
        }
    }
}

/**
 * Stacks a plate image, with the tag icon fixed at 60dp laid over its center, above a
 * caption-styled label; the column's width follows the wider of the plate and the label.
 */
@Composable
fun RegisteredTagItem(
    item: RegisteredTagAttention,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The tag icon is drawn centered on top of the plate image
        Box(
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.img_obon_s_recipe),
                contentDescription = null
            )
            Image(
                painter = painterResource(id = item.imageUrl),
                contentDescription = null,
                modifier = Modifier.size(60.dp)
            )
        }
        Text(
            text = resolveMessage(LocalContext.current.resources, item.text),
            modifier = Modifier.padding(top = 8.dp),
            style = AppTheme.typography.caption.copy(color = AppTheme.colors.textPrimary)
        )
    }
}
