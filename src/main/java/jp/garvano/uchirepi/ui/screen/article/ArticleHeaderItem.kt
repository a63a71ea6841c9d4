/*
 * Lazy-list item that shows an article's subtitle, title and description as centered text in the
 * theme's primary text color, each at its own type level (caption, headline, body).
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.ArticleDetail
import jp.garvano.uchirepi.ui.theme.LocalThemeColors as LocalColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography as LocalTypography

/**
 * Declared on LazyItemScope so it can only be called from a lazy list item block; the body uses no
 * member of that scope.
 */
@Composable
internal fun LazyItemScope.ArticleHeaderItem(article: ArticleDetail) {
    // Subtitle, title and description stack centered, with 8dp then 16dp gaps between them.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    ) {
        Text(
            text = article.subtitle,
            style = LocalTypography.current.caption.copy(
                color = LocalColors.current.textPrimary,
            ),
        )
        Text(
            text = article.title,
            style = LocalTypography.current.headline.copy(
                color = LocalColors.current.textPrimary,
            ),
            modifier = Modifier.padding(top = 8.dp),
        )
        Text(
            text = article.description,
            style = LocalTypography.current.body.copy(
                color = LocalColors.current.textPrimary,
            ),
            modifier = Modifier.padding(top = 16.dp),
        )
    }
}
