package app.api;

import ik.t_2;

import jp.garvano.uchirepi.data.api.entity.room.Message;
import jp.garvano.uchirepi.data.api.request.room.CookFeedbackMemoRequest;
import jp.garvano.uchirepi.data.api.request.room.MessageRequest;
import jp.garvano.uchirepi.data.api.response.room.CookFeedbackMemoRegisterErrorResponse;
import jp.garvano.uchirepi.data.api.response.room.RoomMessagesResponse;
import jp.garvano.uchirepi.data.api.response.room.RoomRecipesResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import m4.a_2;

import org.jetbrains.annotations.NotNull;

/**
 * Room endpoints; result types vary between plain values, Unit, t_2 and a_2 wrappers.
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
     * Deletion resolves to a t_2-wrapped Unit, unlike selectRoomsRecipe which resolves to plain
     * Unit.
     */
    Object deleteRoomsRecipe(
            int recipeId,
            @NotNull Continuation<? super t_2<Unit>> continuation
    );

    /**
     * Resolves to the posted Message entity.
     */
    Object postRoomsMessage(
            @NotNull MessageRequest request,
            @NotNull Continuation<? super Message> continuation
    );

    /**
     * Result is an a_2 holding either a registration error response or Unit.
     */
    Object postCookFeedbackMemo(
            @NotNull CookFeedbackMemoRequest request,
            @NotNull Continuation<? super a_2<CookFeedbackMemoRegisterErrorResponse, Unit>> continuation
    );
}
