/*
 * Keeps composable lambdas for the article list screen as fields of one object, so each is built
 * once. The empty-state lambda has a LazyItemScope receiver and shows a string-resource message
 * through EmptyView. The preview lambda fills a full-screen LazyColumn, inset by the system bars,
 * with six rows. Every row is built from the same sample ArticleItem, and a divider image goes
 * above each row except the first.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.article.ArticleItem
import jp.garvano.uchirepi.ui.widget.EmptyView
import jp.garvano.uchirepi.R

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsArticleListScreenKt {
    /**
     * The LazyItemScope receiver lets this be passed straight to item {} when the list has no
     * articles.
     */
    val emptyViewLambda: @Composable LazyItemScope.() -> Unit = {
        EmptyView(text = stringResource(jp.garvano.uchirepi.R.string.article_list_empty_message))
    }

    // Preview of the article list with sample data
    val articleListPreviewLambda: @Composable () -> Unit = {
        LazyColumn(modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars), content = {
            val thumbnailUrl = ""
            val headline = "お肉，野菜，果物，わいわい！ お肉，野菜，果物，わいわい！ お肉，野菜，果物，わいわい！"
            val title = "夏のすご〜い特集"
            val type = ""
            val article =
                ArticleItem(
                    id = 1,
                    title = title,
                    headline = headline,
                    thumbnailUrl = thumbnailUrl,
                    type = type,
                )
            val itemCount = 6

            for (index in 0 until itemCount) {
                // Each pass of the loop registers its own lazy item and captures that pass's
                // index. With itemCount 6, indices 0 to 5 give six rows, and the divider check
                // below adds five dividers.
                item {
                    // All six rows point at the same ArticleItem, so they share id 1 and the same
                    // text.
                    val recipeItem = article

                    // The Column stacks the optional divider directly on top of its row, so both
                    // scroll as one item.
                    Column {
                        // Divider between items, not above the first one
                        if (index > 0) {
                            // Because the drawable uses ContentScale.FillWidth, it is scaled to
                            // the row width less the 16dp inset on each side.
                            val dividerPainter = painterResource(R.drawable.divider)

                            Image(
                                painter = dividerPainter,
                                contentDescription = null,
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp),
                                contentScale = ContentScale.FillWidth,
                            )
                        }
                        // The click handler only reads the id's value and does nothing with it.
                        ArticleItemView(article = recipeItem, onArticleClick = { articleId -> articleId.value })
                    }
                }
            }
        }, )
    }
}
