/*
 * Bridges RoomApi to the domain RoomStore. Each suspend method switches to the injected dispatcher
 * and runs its request inside the api helper. Wire enums and raw ids are translated into domain
 * types field by field. Submitting feedback, sending a message and selecting or removing recipes
 * never touch messagesState, so collectors of messagesFlow see changes only from currentRecipe and
 * clearRoom.
 */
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
import app.room.model.CookFeedbackMemo
import app.room.model.RoomMessages
import app.room.model.RoomRecipes
import retrofit2.HttpException

/**
 * Caches the latest room message list in a StateFlow that is filled by currentRecipe and reset
 * by clearRoom. Every network call runs on the injected dispatcher.
 */
class RoomRepositoryImpl(
    private val roomApi: RoomApi,
    private val dispatcher: CoroutineDispatcher,
) : RoomStore {
    /**
     * Success is collapsed to Unit, and each of the three wire error codes maps one-to-one onto
     * the domain CookFeedbackMemoError.
     */
    override suspend fun submitFeedback(detail: CookFeedbackMemo): ApiResult<CookFeedbackMemoError, Unit> =
        withContext(dispatcher) {
            api {
                val body = CookFeedbackMemoRequest(
                    reaction = when (detail.reaction) {
                        // Every when in this request has no else branch. Adding a constant to the
                        // domain Reaction, ChildReaction or GroupRecipeTag therefore stops
                        // compilation until a wire value is chosen for it.
                        Reaction.Thank -> jp.garvano.uchirepi.data.api.entity.recipe.Reaction.THANK
                        Reaction.GoodTaste -> jp.garvano.uchirepi.data.api.entity.recipe.Reaction.GOOD_TASTE
                        Reaction.Gochisosama -> jp.garvano.uchirepi.data.api.entity.recipe.Reaction.GOCHISOSAMA
                        Reaction.Excellent -> jp.garvano.uchirepi.data.api.entity.recipe.Reaction.EXCELLENT
                    },
                    memo = detail.memo,
                    child_reaction = when (detail.childReaction) {
                        // A missing child reaction stays null in the request instead of getting a
                        // default, and the group recipe tag below is handled the same way.
                        null -> null
                        ChildReaction.Good -> jp.garvano.uchirepi.data.api.entity.recipe.ChildReaction.GOOD
                        ChildReaction.Normal -> jp.garvano.uchirepi.data.api.entity.recipe.ChildReaction.NORMAL
                        ChildReaction.Bad -> jp.garvano.uchirepi.data.api.entity.recipe.ChildReaction.BAD
                    },
                    group_recipe_tag = when (detail.groupRecipeTag) {
                        null -> null
                        GroupRecipeTag.BestRecipe -> jp.garvano.uchirepi.data.api.entity.recipe.GroupRecipeTag.BEST_RECIPE
                        GroupRecipeTag.SpecialDay -> jp.garvano.uchirepi.data.api.entity.recipe.GroupRecipeTag.SPECIAL_DAY
                    },
                    recipe_id = detail.recipeId.value,
                )
                // postCookFeedbackMemo already yields an ApiResult, so only its error payload
                // needs translating, matched exhaustively like the request fields.
                val response = roomApi.postCookFeedbackMemo(body)
                when (response) {
                    is ApiResult.Success -> ApiResult.Success(Unit)
                    is ApiResult.Failure -> ApiResult.Failure(
                        when (response.error.error_code) {
                            ApiCookFeedbackMemoError.RecipeNotFound -> CookFeedbackMemoError.RecipeNotFound
                            ApiCookFeedbackMemoError.UserCookFeedbackMemoAlreadyRegistered -> CookFeedbackMemoError.UserCookFeedbackMemoAlreadyRegistered
                            ApiCookFeedbackMemoError.TextTooLong -> CookFeedbackMemoError.TextTooLong
                        },
                    )
                }
            }
        }

    override suspend fun currentRecipe(): RoomMessages = withContext(dispatcher) {
        val response = api {
            // No recall date is given, so getRoomsMessages is always called with null here.
            val recallDate = null
            val body = roomApi.getRoomsMessages(recallDate)
            RoomMessages(
                accountGroupStatus = when (body.account_group_status) {
                    ApiAccountGroupStatus.Single -> AccountGroupStatus.Single
                    ApiAccountGroupStatus.Multiple -> AccountGroupStatus.Multiple
                },
                messages = body.messages.map {
                    Message(
                        id = it.id,
                        message = it.message,
                        createdAt = it.created_at,
                        profile = it.user.toProfile(),
                    )
                },
                roomMemoGroupStatus = when (body.room_memo_group_status) {
                    ApiMemoGroupStatus.Empty -> MemoGroupStatus.Empty
                    ApiMemoGroupStatus.Exist -> MemoGroupStatus.Exist
                },
                roomMemoIndividualStatus = when (body.room_memo_individual_status) {
                    ApiMemoIndividualStatus.NotSubmitted -> MemoIndividualStatus.NotSubmitted
                    ApiMemoIndividualStatus.Submitted -> MemoIndividualStatus.Submitted
                },
                roomRecipeSelectedStatus = when (body.room_recipe_selected_status) {
                    ApiRecipeSelectedStatus.Empty -> RecipeSelectedStatus.Empty
                    ApiRecipeSelectedStatus.Exist -> RecipeSelectedStatus.Exist
                },
                groupId = GroupId(body.group_id),
                roomId = RoomId(body.room_id),
            )
        }
        // The compare-and-set loop re-reads the current value and retries if another writer
        // changed it between the read and the swap, so it always ends with this result stored. It
        // runs only after the api block has produced a RoomMessages value.
        while (true) {
            val current = messagesState.value
            if (messagesState.compareAndSet(current, response)) break
        }
        // Callers get the same instance that was just published to messagesFlow.
        return@withContext response
    }

    /**
     * The posted message is returned to the caller but not appended to messagesState. messagesFlow
     * shows it only after currentRecipe is called again.
     */
    override suspend fun sendMessage(message: String): Message = withContext(dispatcher) {
        api {
            val body = MessageRequest(message)
            val response = roomApi.postRoomsMessage(body)
            Message(
                id = response.id,
                message = response.message,
                createdAt = response.created_at,
                profile = response.user.toProfile(),
            )
        }
    }

    /**
     * The explicit return on the next line makes this override yield Unit whatever the api block
     * produces. removeRecipeItem does the same.
     */
    override suspend fun addRecipeItem(item: RecipeItem) = withContext(dispatcher) {
        // Only the recipe's id value is sent, and the rest of the RecipeItem is not used.
        api { roomApi.selectRoomsRecipe(item.id.value) }
        return@withContext
    }

    /**
     * Null means no room has been loaded since construction or since the last clearRoom. Although
     * it is declared below currentRecipe, it is initialized during construction, before any method
     * can run.
     */
    private val messagesState = MutableStateFlow<RoomMessages?>(null)

    /**
     * Hands out a read-only view, so only this class can change the cached value.
     */
    override fun messagesFlow(): StateFlow<RoomMessages?> {
        return messagesState.asStateFlow()
    }

    override suspend fun removeRecipeItem(id: Int) = withContext(dispatcher) {
        // deleteRoomsRecipe returns a raw Retrofit Response, so a non-2xx status does not fail by
        // itself. It is turned into a thrown HttpException inside the api block.
        api { roomApi.deleteRoomsRecipe(id).also { if (!it.isSuccessful) throw HttpException(it) } }
        return@withContext
    }

    /**
     * Not a suspend function and not moved onto the dispatcher, since it only swaps the in-memory
     * state to null. It uses the same retrying compare-and-set as currentRecipe.
     */
    override fun clearRoom() {
        while (true) {
            val current = messagesState.value
            if (messagesState.compareAndSet(current, null)) break
        }
    }

    /**
     * Unlike currentRecipe, this result is returned directly and never cached.
     */
    override suspend fun getRoomsRecipes(): RoomRecipes = withContext(dispatcher) {
        api {
            val response = roomApi.getRoomsRecipes()
            // Each recipe is converted with toNoFavoriteRecipeItem and paired with its maker ids.
            // An empty items list yields an empty item list in RoomRecipes.
            RoomRecipes(
                items = response.items.map { recipe ->
                    RoomRecipeItem(
                        recipe = recipe.recipe.toNoFavoriteRecipeItem(),
                        makerId = MakerId(recipe.maker_id),
                        makerRecipeId = MakerRecipeId(recipe.maker_recipe_id),
                    )
                },
                groupId = GroupId(response.group_id),
                roomId = RoomId(response.room_id),
            )
        }
    }
}
