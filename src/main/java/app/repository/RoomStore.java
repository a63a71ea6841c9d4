package app.repository;

import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem;
import jp.garvano.uchirepi.domain.entity.room.CookFeedbackMemoError;
import jp.garvano.uchirepi.domain.entity.room.Message;

import coroutines.Continuation;
import kotlin.Unit;

import room.CookFeedbackMemoDetail;
import room.MessageListResponse;
import room.RoomsRecipes;

import result.ApiResult;

import org.jetbrains.annotations.NotNull;

import flow.MessageFlow;

/**
 *
 * ルームに付随するデータを扱うストア
 *
 */
 public interface RoomStore {
	@NotNull MessageFlow messagesFlow();

	void clearRoom();

	/**
	 * Suspending; completes with the Message produced for the sent text.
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
	 * The item is identified by an int here, while adding takes a full RecipeItem.
	 */
	Object removeRecipeItem(
			int data,
			@NotNull Continuation<? super Unit> $completion
	);

	Object getRoomsRecipes(@NotNull Continuation<? super RoomsRecipes> $completion);
	Object currentRecipe(@NotNull Continuation<? super MessageListResponse> $completion);

	/**
	 * Suspending; failure comes back as a CookFeedbackMemoError inside ApiResult rather than as an
	 * exception.
	 */
	Object submitFeedback(
			@NotNull CookFeedbackMemoDetail data,
			@NotNull Continuation<? super ApiResult<? extends CookFeedbackMemoError, Unit>> $completion
	);
}
