package jp.garvano.uchirepi.data.repository.impl

import app.api.ArticleApi
import app.article.ArticleDetail
import app.article.ArticleDetailLink
import app.article.ArticleItem
import app.article.ArticleRecipeItem
import app.article.ArticleRecipes
import app.article.Articles
import jp.garvano.uchirepi.data.api.entity.recipe.ArticleFavoriteSelectStatus
import jp.garvano.uchirepi.domain.entity.recipe.MakerId
import jp.garvano.uchirepi.domain.entity.recipe.MakerRecipeId
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.extension.api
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
        limit: Int?,
        next: String?
    ): ArticleRecipes = api {
        // A null limit or next is passed through to the API unchanged, not replaced with a
        // default.
        val response = articleApi.getArticleRecipes(articleId, limit, next)
        ArticleRecipes(
            items = response.items.map {
                ArticleRecipeItem(
                    id = RecipeId(it.id),
                    name = it.name,
                    recipeImageUrl = it.recipe_image_url,
                    logoImageUrl = it.logo_image_url,
                    makerId = MakerId(it.maker_id),
                    makerRecipeId = MakerRecipeId(it.maker_recipe_id),
                    cookingMinutes = it.cooking_minutes,
                    selectFavoriteStatus = when (it.select_favorite_status) {
                        // The when has no else branch, so a new status value must be handled here
                        // before it compiles.
                        ArticleFavoriteSelectStatus.SELECTED -> true
                        ArticleFavoriteSelectStatus.UNSELECTED -> false
                    }
                )
            },
            pagination = CookFeedbackMapper.toPagination(response.pagination)
        )
    }

    /**
     * おすすめレシピ詳細
     */
    override suspend fun getArticleDetail(articleId: Int): ArticleDetail = api {
        val response = articleApi.getArticleDetail(articleId)
        // A missing link in the response stays null and is not turned into an empty
        // ArticleDetailLink.
        ArticleDetail(
            id = response.id,
            title = response.title,
            subtitle = response.subtitle,
            description = response.description,
            thumbnailUrl = response.thumbnail,
            link = response.link?.let { link -> ArticleDetailLink(text = link.text, url = link.url) }
        )
    }

    /**
     * 記事一覧
     */
    override suspend fun getArticles(limit: Int?, next: String?): Articles = api {
        val response = articleApi.getArticles(limit, next)
        Articles(
            items = response.items.map {
                // The arguments are positional, so their order must match ArticleItem's parameter
                // order: id, title, headline, thumbnailUrl, type.
                ArticleItem(it.id, it.title, it.headline, it.thumbnail, it.type)
            },
            pagination = CookFeedbackMapper.toPagination(response.pagination)
        )
    }

}
