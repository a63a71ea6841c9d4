/*
 * Declares room storage: messages as state, a synchronous clearRoom, and suspending calls for
 * messages, recipe items, room recipes, the current recipe and feedback.
 */
package app.repository;

import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem;
import jp.garvano.uchirepi.domain.entity.room.CookFeedbackMemoError;
import jp.garvano.uchirepi.domain.entity.room.Message;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import app.room.model.CookFeedbackMemo;
import app.room.model.RoomMessages;
import app.room.model.RoomRecipes;

import result.ApiResult;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.StateFlow;

/**
 *
 * ルームに付随するデータを扱うストア
 *
 */
 public interface RoomStore {
	@NotNull StateFlow<RoomMessages> messagesFlow();

	void clearRoom();

	/**
	 * Each method here that takes a Continuation follows the Kotlin coroutine convention. It
	 * returns either the result directly or the COROUTINE_SUSPENDED marker, and in the second case
	 * the value is delivered later through the Continuation.
	 */
	Object sendMessage(
			@NotNull String data,
			@NotNull Continuation<? super Message> $completion
	);
	Object addRecipeItem(
			@NotNull RecipeItem data,
			@NotNull Continuation<? super Unit> $completion
	);
	/**
	 * Removal is keyed by an int, while addRecipeItem takes a full RecipeItem.
	 */
	Object removeRecipeItem(
			int data,
			@NotNull Continuation<? super Unit> $completion
	);

	Object getRoomsRecipes(@NotNull Continuation<? super RoomRecipes> $completion);
	/**
	 * currentRecipe completes with RoomMessages, the same type that messagesFlow holds.
	 */
	Object currentRecipe(@NotNull Continuation<? super RoomMessages> $completion);

	Object submitFeedback(
			@NotNull CookFeedbackMemo data,
			@NotNull Continuation<? super ApiResult<? extends CookFeedbackMemoError, Unit>> $completion
	);
}
