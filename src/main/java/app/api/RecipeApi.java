/*
 * Recipe calls in the suspend style, where each Continuation's type argument names the result.
 * Five list calls share one shape: nullable Integer limit and String next, resolving to
 * RecipesResponse. Recommendation and search take a request object, detail takes an int id, and
 * tags take nothing.
 */
package app.api;

import jp.garvano.uchirepi.data.api.request.recipe.RecipeRecommendRequest;
import jp.garvano.uchirepi.data.api.request.recipe.RecipeSearchRequest;
import jp.garvano.uchirepi.data.api.response.recipe.RecipeDetailResponse;
import jp.garvano.uchirepi.data.api.response.recipe.RecipeRecommendResponse;
import jp.garvano.uchirepi.data.api.response.recipe.RecipeSearchResponse;
import jp.garvano.uchirepi.data.api.response.recipe.RecipeTagsResponse;
import jp.garvano.uchirepi.data.api.response.recipe.RecipesResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface RecipeApi {

    /**
     * The only call here taking a RecipeRecommendRequest; it resolves to RecipeRecommendResponse
     * rather than the shared RecipesResponse.
     */
    Object postRecommend(
            @NotNull RecipeRecommendRequest request,
            @NotNull Continuation<? super RecipeRecommendResponse> continuation
    );

    /**
     * First of five methods with an identical limit and next signature and RecipesResponse result;
     * they differ only by name.
     */
    Object getCookedRecipes(
            Integer limit,
            String next,
            @NotNull Continuation<? super RecipesResponse> continuation
    );

    Object getFavoriteRecipes(
            Integer limit,
            String next,
            @NotNull Continuation<? super RecipesResponse> continuation
    );

    Object getQuickRecipes(
            Integer limit,
            String next,
            @NotNull Continuation<? super RecipesResponse> continuation
    );

    Object getSpecialDayRecipes(
            Integer limit,
            String next,
            @NotNull Continuation<? super RecipesResponse> continuation
    );

    Object getBestRecipes(
            Integer limit,
            String next,
            @NotNull Continuation<? super RecipesResponse> continuation
    );

    Object getRecipe(
            int recipeId,
            @NotNull Continuation<? super RecipeDetailResponse> continuation
    );

    Object getRecipeTags(
            @NotNull Continuation<? super RecipeTagsResponse> continuation
    );

    /**
     * Unlike the list calls, any filtering or paging inputs must travel inside
     * RecipeSearchRequest, since no separate parameters exist.
     */
    Object searchRecipes(
            @NotNull RecipeSearchRequest request,
            @NotNull Continuation<? super RecipeSearchResponse> continuation
    );
}
