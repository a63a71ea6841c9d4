/*
 * Declares storage for exclusion ingredients: a list-of-strings state flow plus suspending add and
 * delete calls.
 */
package app.repository;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import java.util.List;
import jp.garvano.uchirepi.domain.entity.exclusioningredients.AddExclusionIngredientsResult;
import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface InputStore {
	@NotNull
	StateFlow<List<String>> itemsFlow();

	/**
	 * Adding takes a whole ArrayList of strings and reports an AddExclusionIngredientsResult.
	 * Deleting takes one String token and completes with Unit.
	 */
	Object addExclusionIngredients(@NotNull ArrayList<String> items, @NotNull Continuation<? super AddExclusionIngredientsResult> $completion);
	Object deleteExclusionIngredient(@NotNull String token, @NotNull Continuation<? super Unit> $completion);
}
