package app.api;

import retrofit2.Response;

import jp.garvano.uchirepi.data.api.response.favorite.FavoriteResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Favorite endpoints; registration resolves to Unit while deletion resolves to a wrapped Response
 * result.
 */
public interface FavoriteApi {

    /**
     * Paged with nullable limit and next cursor.
     */
    Object getFavoriteList(
            Integer limit,
            String next,
            @NotNull Continuation<? super FavoriteResponse> continuation
    );

    Object registerFavorite(
            int recipeId,
            @NotNull Continuation<? super Unit> continuation
    );

    /**
     * Result type differs from registerFavorite, so callers unwrap Response rather than receive Unit.
     */
    Object deleterFavorite(
            int recipeId,
            @NotNull Continuation<? super Response<Unit>> continuation
    );
}
