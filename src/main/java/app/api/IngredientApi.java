/*
 * Suspend-style call taking only a Continuation and resolving to an IngredientsResponse.
 */
package app.api;

import jp.garvano.uchirepi.data.api.response.ingredient.IngredientsResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface IngredientApi {

    Object getIngredients(
            @NotNull Continuation<? super IngredientsResponse> continuation
    );
}
