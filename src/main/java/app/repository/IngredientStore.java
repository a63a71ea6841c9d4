/*
 * Declares ingredient storage with a writable set flow, a read-only IngredientClasses flow and a
 * suspending getIngredients.
 */
package app.repository;

import jp.garvano.uchirepi.domain.entity.ingredient.IngredientClasses;

import java.util.Set;
import jp.garvano.uchirepi.domain.entity.ingredient.Ingredient;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

public interface IngredientStore {
    /**
     * Returned as MutableStateFlow, so callers can replace the ingredient set directly and not
     * only observe it.
     */
    @NotNull
    MutableStateFlow<Set<Ingredient>> ingredientsFlow();

    @NotNull
    StateFlow<IngredientClasses> stateFlow();

    Object getIngredients(@NotNull Continuation<? super IngredientClasses> $completion);

}
