package jp.garvano.uchirepi.data.repository.impl

import jp.garvano.uchirepi.data.api.entity.room.CookFeedbackMemoError as ApiCookFeedbackMemoError
import jp.garvano.uchirepi.data.api.entity.room.MemoGroupStatus as ApiMemoGroupStatus
import jp.garvano.uchirepi.data.api.entity.room.MemoIndividualStatus as ApiMemoIndividualStatus
import jp.garvano.uchirepi.data.api.entity.room.RecipeSelectedStatus as ApiRecipeSelectedStatus
import jp.garvano.uchirepi.data.api.entity.users.AccountGroupStatus as ApiAccountGroupStatus
import jp.garvano.uchirepi.data.api.request.room.CookFeedbackMemoRequest
import jp.garvano.uchirepi.data.api.request.room.MessageRequest
import jp.garvano.uchirepi.domain.entity.group.GroupId
import jp.garvano.uchirepi.domain.entity.recipe.ChildReaction
import jp.garvano.uchirepi.domain.entity.recipe.GroupRecipeTag
import jp.garvano.uchirepi.domain.entity.recipe.MakerId
import jp.garvano.uchirepi.domain.entity.recipe.MakerRecipeId
import jp.garvano.uchirepi.domain.entity.recipe.Reaction
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import jp.garvano.uchirepi.domain.entity.room.CookFeedbackMemoError
import jp.garvano.uchirepi.domain.entity.room.MemoGroupStatus
import jp.garvano.uchirepi.domain.entity.room.MemoIndividualStatus
import jp.garvano.uchirepi.domain.entity.room.Message
import jp.garvano.uchirepi.domain.entity.room.RecipeSelectedStatus
import jp.garvano.uchirepi.domain.entity.room.RoomId
import jp.garvano.uchirepi.domain.entity.room.RoomRecipeItem
import jp.garvano.uchirepi.domain.entity.users.AccountGroupStatus
import jp.garvano.uchirepi.extension.api
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import mapper.toNoFavoriteRecipeItem
import mapper.toProfile
import app.api.RoomApi
import app.repository.RoomStore
import result.ApiResult
import app.room.model.CookFeedbackMemoDetail
import app.room.model.MessageListResponse
import room.RoomRecipes

/**
 * Caches the latest room message list in a StateFlow that is filled by getRoomsMessages and reset
 * by clearRoom. Every network call runs on the injected dispatcher.
 */
class RoomRepositoryImpl(
    private val roomApi: RoomApi,
    private val dispatcher: CoroutineDispatcher,
) : RoomStore {
    override suspend fun createCookFeedbackMemo(detail: CookFeedbackMemoDetail): ApiResult<CookFeedbackMemoError, Unit> =
        withContext(dispatcher) {
            api {
                val body = CookFeedbackMemoRequest(
                    reaction = when (detail.reaction) {
                        // These when branches are expressions over enums, so they must be
                        // exhaustive. A new constant on either side stops compilation until it is
                        // mapped here.
                        Reaction.THANK -> jp.garvano.uchirepi.data.api.entity.recipe.Reaction.THANK
                        Reaction.GOOD_TASTE -> jp.garvano.uchirepi.data.api.entity.recipe.Reaction.GOOD_TASTE
                        Reaction.GOCHISOSAMA -> jp.garvano.uchirepi.data.api.entity.recipe.Reaction.GOCHISOSAMA
                        Reaction.EXCELLENT -> jp.garvano.uchirepi.data.api.entity.recipe.Reaction.EXCELLENT
                    },
                    memo = detail.memo,
                    childReaction = when (detail.childReaction) {
                        // Both childReaction and groupRecipeTag are optional. A missing value is
                        // sent as null rather than given a default.
                        null -> null
                        ChildReaction.GOOD -> jp.garvano.uchirepi.data.api.entity.recipe.ChildReaction.GOOD
                        ChildReaction.NORMAL -> jp.garvano.uchirepi.data.api.entity.recipe.ChildReaction.NORMAL
                        ChildReaction.BAD -> jp.garvano.uchirepi.data.api.entity.recipe.ChildReaction.BAD
                    },
                    groupRecipeTag = when (detail.groupRecipeTag) {
                        null -> null
                        GroupRecipeTag.BEST_RECIPE -> jp.garvano.uchirepi.data.api.entity.recipe.GroupRecipeTag.BEST_RECIPE
                        GroupRecipeTag.SPECIAL_DAY -> jp.garvano.uchirepi.data.api.entity.recipe.GroupRecipeTag.SPECIAL_DAY
                    },
                    recipeId = detail.recipeId,
                )
                val response = roomApi.postCookFeedbackMemo(body)
                // On success the API payload is dropped and only Unit is reported. Failures keep
                // just the mapped error code.
                when (response) {
                    is ApiResult.Success -> ApiResult.Success(Unit)
                    is ApiResult.Failure -> ApiResult.Failure(
                        when (response.error.errorCode) {
                            // Each API error code maps one-to-one onto the domain error of the
                            // same name.
                            ApiCookFeedbackMemoError.RecipeNotFound -> CookFeedbackMemoError.RecipeNotFound
                            ApiCookFeedbackMemoError.UserCookFeedbackMemoAlreadyRegistered -> CookFeedbackMemoError.UserCookFeedbackMemoAlreadyRegistered
                            ApiCookFeedbackMemoError.TextTooLong -> CookFeedbackMemoError.TextTooLong
                        },
                    )
                }
            }
        }

    override suspend fun getRoomsMessages(): MessageListResponse = withContext(dispatcher) {
        // The cache is written only after this block returns a mapped value. If it throws, the
        // previous value stays.
        val response = api {
            // Passed explicitly as null, so this call never sends a recall date.
            val recallDate = null
            val body = roomApi.getRoomsMessages(recallDate)
            MessageListResponse(
                accountGroupStatus = when (body.accountGroupStatus) {
                    ApiAccountGroupStatus.Single -> AccountGroupStatus.Single
                    ApiAccountGroupStatus.Multiple -> AccountGroupStatus.Multiple
                },
                messages = body.messages.map {
                    Message(
                        messageId = it.messageId,
                        messageText = it.messageText,
                        createdAt = it.createdAt,
                        user = it.user.toProfile(),
                    )
                },
                roomMemoGroupStatus = when (body.roomMemoGroupStatus) {
                    ApiMemoGroupStatus.Empty -> MemoGroupStatus.Empty
                    ApiMemoGroupStatus.Exist -> MemoGroupStatus.Exist
                },
                roomMemoIndividualStatus = when (body.roomMemoIndividualStatus) {
                    ApiMemoIndividualStatus.NotSubmitted -> MemoIndividualStatus.NotSubmitted
                    ApiMemoIndividualStatus.Submitted -> MemoIndividualStatus.Submitted
                },
                roomRecipeSelectedStatus = when (body.roomRecipeSelectedStatus) {
                    ApiRecipeSelectedStatus.Empty -> RecipeSelectedStatus.Empty
                    ApiRecipeSelectedStatus.Exist -> RecipeSelectedStatus.Exist
                },
                groupId = body.groupId,
                roomId = body.roomId,
            )
        }
        // The loop retries until the swap succeeds, so the last response to finish wins. Because
        // StateFlow compares by equality, a response equal to the cached one is not re-emitted to
        // collectors.
        while (true) {
            val current = messagesState.value
            if (messagesState.compareAndSet(current, response)) break
        }
        return@withContext response
    }

    override suspend fun sendRoomsMessage(message: String): Message = withContext(dispatcher) {
        api {
            val body = MessageRequest(message)
            val response = roomApi.postRoomsMessage(body)
            Message(
                messageId = response.messageId,
                messageText = response.messageText,
                createdAt = response.createdAt,
                user = response.user.toProfile(),
            )
        }
    }

    /**
     * The explicit return on the next line makes this override yield Unit whatever the api block
     * produces. deleteRoomsRecipe does the same.
     */
    override suspend fun selectRecipe(item: RecipeItem) = withContext(dispatcher) {
        api { roomApi.selectRoomsRecipe(item.id) }
        return@withContext
    }

    /**
     * Property initializers run during construction, so this is set before any method can read it,
     * even though it is declared below them. It starts as null until the first successful load.
     */
    private val messagesState = MutableStateFlow<MessageListResponse?>(null)

    /**
     * Exposes a read-only view, so callers can observe the cache but cannot write to it.
     */
    override fun messagesFlow(): StateFlow<MessageListResponse?> {
        return messagesState.asStateFlow()
    }

    override suspend fun deleteRoomsRecipe(id: Int) = withContext(dispatcher) {
        api { roomApi.deleteRoomsRecipe(id) }
        return@withContext
    }

    /**
     * This is not a suspend function, so it can run from any thread. Collectors receive null
     * afterwards, just as before the first load.
     */
    override fun clearRoom() {
        while (true) {
            val current = messagesState.value
            if (messagesState.compareAndSet(current, null)) break
        }
    }

    /**
     * Unlike getRoomsMessages, this result is returned directly and never cached.
     */
    override suspend fun getRoomsRecipes(): RoomRecipes = withContext(dispatcher) {
        api {
            val response = roomApi.getRoomsRecipes()
            RoomRecipes(
                items = response.items.map { recipe ->
                    RoomRecipeItem(
                        recipe = recipe.recipe.toNoFavoriteRecipeItem(),
                        makerId = MakerId.toDefault {
                            recipe.makerId
                        },
                        makerRecipeId = MakerRecipeId.toDefault {
                            recipe.makerRecipeId
                        },
                    )
                },
                groupId = GroupId.toDefault { response.groupId },
                roomId = RoomId.toDefault { response.roomId },
            )
        }
    }
}
