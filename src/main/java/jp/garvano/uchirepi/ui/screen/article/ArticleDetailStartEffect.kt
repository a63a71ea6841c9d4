/*
 * Once per entry into composition, copies the article id and entry source into the view model,
 * then asks it to load the detail.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import jp.garvano.uchirepi.domain.entity.analytics.ArticleOpenedFrom
import jp.garvano.uchirepi.domain.entity.article.ArticleId

@Composable
fun ArticleDetailStartEffect(
    model: ArticleDetailViewModel,
    articleId: Int,
    from: ArticleOpenedFrom?,
) {
    // The Unit key means later changes to articleId or from do not re-run this block.
    LaunchedEffect(Unit) {
        model.articleId = ArticleId(articleId)
        model.articleOpenedFrom = from

        model.getArticleDetail()
    }
}
