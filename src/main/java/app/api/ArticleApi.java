/*
 * Article list, detail and per-article recipe calls in the suspend style: each Continuation names
 * the result type, and the Object return holds that result or a suspension marker.
 */
package app.api;

import jp.garvano.uchirepi.data.api.response.article.ArticleDetailResponse;
import jp.garvano.uchirepi.data.api.response.article.ArticleRecipesResponse;
import jp.garvano.uchirepi.data.api.response.article.ArticlesResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ArticleApi {

    /**
     * Both limit and next are nullable references, so either may be passed as null.
     */
    Object getArticles(
            Integer limit,
            String next,
            @NotNull Continuation<? super ArticlesResponse> continuation
    );

    Object getArticleDetail(
            int articleId,
            @NotNull Continuation<? super ArticleDetailResponse> continuation
    );

    /**
     * Takes the same nullable limit and next pair as getArticles, plus an int article id.
     */
    Object getArticleRecipes(
            int articleId,
            Integer limit,
            String next,
            @NotNull Continuation<? super ArticleRecipesResponse> continuation
    );
}
