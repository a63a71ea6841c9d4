/*
 * Click callback that hands the article's link URL to onClick and needs a non-null link.
 */
package jp.garvano.uchirepi.ui.screen.article

import app.article.ArticleDetail

internal class ArticleSourceClickAction(private val onClick: (String) -> Unit, private val article: ArticleDetail) : () -> Unit {
    override fun invoke() {
        val link = article.link!!.url
        onClick(link)
    }
}
