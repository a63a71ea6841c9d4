package app.api;

import retrofit2.Response;

import jp.garvano.uchirepi.data.api.entity.room.Message;
import jp.garvano.uchirepi.data.api.request.room.CookFeedbackMemoRequest;
import jp.garvano.uchirepi.data.api.request.room.MessageRequest;
import jp.garvano.uchirepi.data.api.response.room.CookFeedbackMemoRegisterErrorResponse;
import jp.garvano.uchirepi.data.api.response.room.RoomMessagesResponse;
import jp.garvano.uchirepi.data.api.response.room.RoomRecipesResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import result.ApiResult;

import org.jetbrains.annotations.NotNull;

/**
 * Room endpoints; result types vary between plain values, Unit, Response and ApiResult wrappers.
 */
public interface RoomApi {

    /**
     * messageId is boxed, so it may be null when no starting message is given.
     */
    Object getRoomsMessages(
            Integer messageId,
            @NotNull Continuation<? super RoomMessagesResponse> continuation
    );

    Object getRoomsRecipes(
            @NotNull Continuation<? super RoomRecipesResponse> continuation
    );

    Object selectRoomsRecipe(
            int recipeId,
            @NotNull Continuation<? super Unit> continuation
    );

    /**
     * Deletion resolves to a Response-wrapped Unit, unlike selectRoomsRecipe which resolves to plain
     * Unit.
     */
    Object deleteRoomsRecipe(
            int recipeId,
            @NotNull Continuation<? super Response<Unit>> continuation
    );

    /**
     * Resolves to the posted Message entity.
     */
    Object postRoomsMessage(
            @NotNull MessageRequest request,
            @NotNull Continuation<? super Message> continuation
    );

    /**
     * Result is an ApiResult holding either a registration error response or Unit.
     */
    Object postCookFeedbackMemo(
            @NotNull CookFeedbackMemoRequest request,
            @NotNull Continuation<? super ApiResult<CookFeedbackMemoRegisterErrorResponse, Unit>> continuation
    );
}
