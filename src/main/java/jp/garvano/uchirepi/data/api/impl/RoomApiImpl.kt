/*
 * Covers the room: sending chat messages, choosing and cancelling the recipe to use, posting a
 * cook feedback memo, and reading the room's recipes and messages. The calls report results in
 * different ways. postRoomsMessage decodes the created Message, and selectRoomsRecipe returns
 * Unit. deleteRoomsRecipe returns Response<Unit>, so its status reaches the caller without an
 * exception. A null latestTalkId is omitted from the message query.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import jp.garvano.uchirepi.data.api.entity.room.Message
import jp.garvano.uchirepi.data.api.request.room.CookFeedbackMemoRequest
import jp.garvano.uchirepi.data.api.request.room.MessageRequest
import jp.garvano.uchirepi.data.api.response.room.CookFeedbackMemoRegisterErrorResponse
import jp.garvano.uchirepi.data.api.response.room.RoomMessagesResponse
import jp.garvano.uchirepi.data.api.response.room.RoomRecipesResponse
import result.ApiResult
import app.api.RoomApi

internal interface RoomApiImpl : RoomApi {

    /**
     * ルームにメッセージを送信する
     */
    @POST("v1/rooms/messages")
    override suspend fun postRoomsMessage(
        @Body request: MessageRequest
    ): Message

    /**
     * 使うレシピを決める
     */
    @PUT("v1/rooms/recipes/{recipe_id}")
    override suspend fun selectRoomsRecipe(
        @Path("recipe_id") recipeId: Int
    )

    /**
     * 使うレシピを取り消す
     */
    @DELETE("v1/rooms/recipes/{recipe_id}")
    override suspend fun deleteRoomsRecipe(
        @Path("recipe_id") recipeId: Int
    ): Response<Unit>

    /**
     * ApiResult is not a Retrofit built-in type, so this call depends on a call adapter on the
     * Retrofit instance. Its error side is CookFeedbackMemoRegisterErrorResponse and its success
     * side is Unit.
     */
    @POST("v1/rooms/cook-feedback-memos")
    override suspend fun postCookFeedbackMemo(
        @Body request: CookFeedbackMemoRequest
    ): ApiResult<CookFeedbackMemoRegisterErrorResponse, Unit>

    /**
     * ルームのレシピ取得
     */
    @GET("v1/rooms/recipes")
    override suspend fun getRoomsRecipes(): RoomRecipesResponse

    /**
     * ルーム情報(チャットメッセージ)取得
     */
    @GET("v1/rooms/messages")
    override suspend fun getRoomsMessages(
        @Query(value = "latest_talk_id") latestTalkId: Int?
    ): RoomMessagesResponse
}
