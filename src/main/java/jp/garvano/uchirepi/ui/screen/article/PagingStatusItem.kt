/*
 * Draws the footer row that reports paging progress. Refresh states are checked before append
 * states, so during a first load or a first-load failure the large indicator or network error view
 * is shown even if append also has a state. Append states show a smaller 104 dp indicator or
 * error. When no branch matches, for example when both are NotLoading, nothing is drawn.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.article.ArticleRecipeItem
import jp.garvano.uchirepi.ui.widget.PagingError
import jp.garvano.uchirepi.ui.widget.PagingIndicator
import jp.garvano.uchirepi.ui.widget.SubIndicatorView
import jp.garvano.uchirepi.ui.widget.SubNetworkErrorView

internal class PagingStatusItem(private val pagingItems: LazyPagingItems<ArticleRecipeItem>) :
    @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        when {
            // データ初回読み込み中（インジケータあり）
            pagingItems.loadState.refresh is LoadState.Loading -> {
                // This row is placed 48 dp below the previous one on a white background, with a
                // shared placeholder as its content.
                SubIndicatorView(
                    visible = true,
                    modifier = Modifier
                        .padding(top = 48.dp),
                    backgroundColor = Color.White,
                    content = ComposableSingletonsArticleDetailScreenKt.placeholderLambda,
                )
            }
            // 初回エラー（再試行ボタンあり）
            pagingItems.loadState.refresh is LoadState.Error -> {
                // The retry button re-requests the failed first load through the same paging
                // items.
                SubNetworkErrorView(
                    modifier = Modifier
                        .padding(top = 48.dp)
                        .background(Color.White),
                    onRetryClick = RetryPagingOnError(pagingItems)
                )
            }
            // 追加読み込み中
            pagingItems.loadState.append is LoadState.Loading -> {
                PagingIndicator(
                    modifier = Modifier
                        .size(104.dp)
                )
            }
            // 追加読み込みエラー
            pagingItems.loadState.append is LoadState.Error -> {
                // Retrying here repeats the failed page load without clearing the recipes already
                // loaded.
                PagingError(
                    modifier = Modifier
                        .size(104.dp),
                    onRetry = RetryPagingOnAppendError(pagingItems),
                )
            }
        }
    }
}
