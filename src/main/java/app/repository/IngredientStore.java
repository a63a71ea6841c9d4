package app.repository;

import jp.garvano.uchirepi.domain.entity.ingredient.IngredientClasses;

import kotlinx.coroutines.flow.StateFlowImpl;

import org.jetbrains.annotations.NotNull;

import coroutines.Continuation;

public interface IngredientStore {
    @NotNull
    StateFlowImpl ingredientsFlow();

    @NotNull
    StateFlowImpl stateFlow();

    /**
     * Suspending; ingredient classes are delivered through the continuation.
     */
    Object getIngredients(@NotNull Continuation<? super IngredientClasses> $completion);

}
