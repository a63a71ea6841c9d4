package jp.garvano.uchirepi.ui.screen.article

import androidx.paging.compose.LazyPagingItems
import app.article.ArticleRecipeItem2

/**
 * Retries after a failed first load. It is shown only when refresh is in the Error state.
 */
internal class RetryPagingOnError(private val pagingItems: LazyPagingItems<ArticleRecipeItem2>) :
    () -> Unit {
    override fun invoke() {
        pagingItems.retry()
    }
}
