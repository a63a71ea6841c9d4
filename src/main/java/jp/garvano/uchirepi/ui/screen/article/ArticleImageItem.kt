/*
 * Lazy-list item that shows the article's thumbnail at a fixed 375:320 ratio, with a decorative
 * trimming image drawn over its bottom edge and 24dp of space below.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.widget.LoadableImage

@Composable
internal fun LazyItemScope.ArticleImageItem(uiState: ArticleDetailViewModel.UiState) {
    // Box draws its children in order, so the trimming image paints on top of the thumbnail.
    Box(
        modifier = Modifier
            .padding(bottom = 24.dp),
    ) {
        // The URL is null while uiState has no articleDetail; the same gray drawable fills both
        // drawable arguments. For example, a width of 375dp gives a height of 320dp.
        LoadableImage(
            uiState.articleDetail?.thumbnailUrl,
            Modifier
                .fillMaxWidth()
                .aspectRatio(375f / 320f),
            R.drawable.img_placeholder_gray,
            R.drawable.img_placeholder_gray,
            stringResource(R.string.article_image),
        )
        // Decorative overlay along the bottom edge of the main image
        Image(
            painter = painterResource(id = R.drawable.img_article_trimming),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
        )
    }
}
