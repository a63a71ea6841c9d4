package jp.garvano.uchirepi.data.repository.impl

import app.api.ArticleApi
import article.ArticleDetail
import app.article.ArticleDetailLink2
import app.article.ArticleItem2
import app.article.ArticleRecipeItem2
import article.ArticleRecipes
import article.Articles
import jp.garvano.uchirepi.data.api.entity.recipe.ArticleFavoriteSelectStatus
import jp.garvano.uchirepi.extension.runRepository
import mapper.CookFeedbackMapper
import app.repository.ArticleRepository

/**
 * data層
 */
class ArticleRepositoryImpl(
    private val articleApi: ArticleApi
) : ArticleRepository {

    /**
     * おすすめレシピ一覧
     */
    override suspend fun getArticleRecipes(
        articleId: Int,
        categoryId: Int?,
        sscId: String?
    ): ArticleRecipes = runRepository {
        // A null categoryId or sscId is passed through to the API unchanged, not replaced with a
        // default.
        val response = articleApi.getArticleRecipes(
            articleId = articleId,
            categoryId = categoryId,
            sscId = sscId
        )
        ArticleRecipes(
            items = response.items.map {
                // Image URL fields are renamed here: logoImageUrl from the response becomes
                // makerLogoImageUrl.
                ArticleRecipeItem2(
                    id = it.id,
                    name = it.name,
                    recipeImageUrl = it.recipeImageUrl,
                    makerLogoImageUrl = it.logoImageUrl,
                    makerId = it.makerId,
                    makerRecipeId = it.makerRecipeId,
                    cookingMinutes = it.cookingMinutes,
                    isFavorite = when (it.selectFavoriteStatus) {
                        // UNSELECTED maps to isFavorite = true and SELECTED maps to false. The
                        // when has no else branch, so a new status value must be handled here
                        // before it compiles.
                        ArticleFavoriteSelectStatus.UNSELECTED -> true
                        ArticleFavoriteSelectStatus.SELECTED -> false
                    }
                )
            },
            pagination = CookFeedbackMapper.toPagination(response.pagination)
        )
    }

    /**
     * おすすめレシピ詳細
     */
    override suspend fun getArticleDetail(articleId: Int): ArticleDetail = runRepository {
        val response = articleApi.getArticleDetail(articleId)
        // A missing link in the response stays null and is not turned into an empty
        // ArticleDetailLink2.
        ArticleDetail(
            id = response.id,
            title = response.title,
            subtitle = response.subtitle,
            description = response.description,
            thumbnail = response.thumbnail,
            link = response.link?.let { link -> ArticleDetailLink2(text = link.text, url = link.url) }
        )
    }

    /**
     * 記事一覧
     */
    override suspend fun getArticles(categoryId: Int?, sscId: String?): Articles = runRepository {
        val response = articleApi.getArticles(categoryId, sscId)
        Articles(
            items = response.items.map {
                // The arguments are positional, so their order must match ArticleItem2's parameter
                // order: id, title, headline, thumbnail, type.
                ArticleItem2(it.id, it.title, it.headline, it.thumbnail, it.type)
            },
            pagination = CookFeedbackMapper.toPagination(response.pagination)
        )
    }

}
