/*
 * Lazy-list item that shows the article's source link as a full-width clickable row between two
 * 2dp divider lines. The link text takes the free width and an external-link icon sits at the end.
 * A tap runs an ArticleSourceClickAction, which passes the link's URL to onClick. The article must
 * have a non-null link, because both the text and the action read it with !!.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.article.ArticleDetail
import app.ui.theme.DividerShape
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors as LocalColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography as LocalTypography

@Composable
internal fun LazyItemScope.ArticleSourceLink(onClick: (String) -> Unit, article: ArticleDetail) {
    // The outer padding leaves 16dp above and on each side. The row adds another 16dp horizontally
    // inside its click area, so the text sits 32dp from the screen edge.
    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxSize()
            .padding(horizontal = 16.dp),
    ) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(LocalColors.current.divider, DividerShape),
        )
        // Keying remember on onClick and article keeps one action instance across recompositions
        // until either value changes.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = remember(onClick, article) { ArticleSourceClickAction(onClick, article) })
                .padding(horizontal = 16.dp),
        ) {
            // weight(1f) gives the text the width left after the icon, so long text wraps instead
            // of pushing the icon out. The 14dp vertical padding sets the row's height.
            Text(
                text = article.link!!.text,
                style = LocalTypography.current.body.copy(
                    color = LocalColors.current.textPrimary,
                ),
                modifier = Modifier
                    .padding(vertical = 14.dp)
                    .padding(end = 8.dp)
                    .weight(1f),
            )
            Icon(
                painter = painterResource(R.drawable.ic_external_link),
                contentDescription = null,
            )
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(LocalColors.current.divider, DividerShape),
        )
    }
}
