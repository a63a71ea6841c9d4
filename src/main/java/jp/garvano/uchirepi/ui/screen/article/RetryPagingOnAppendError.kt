/*
 * Retry action for the append error footer, which calls retry on the paging items to repeat failed
 * loads.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.paging.compose.LazyPagingItems
import app.article.ArticleRecipeItem

internal class RetryPagingOnAppendError(private val pagingItems: LazyPagingItems<ArticleRecipeItem>) :
    () -> Unit {
    override fun invoke() {
        pagingItems.retry()
    }
}
