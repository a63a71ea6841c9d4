/*
 * Loads one month of cooking feedback memos on the injected dispatcher and converts the nested API
 * response into a domain summary. The summary holds month navigation, a list per cook date of the
 * recipes cooked, and, per recipe, the memos paired with each author's profile. Recipe, profile
 * and child reaction conversion is delegated to CookFeedbackMapper, while group tags and reactions
 * are mapped inline. The request and all parsing run inside one api block, so nothing is returned
 * until the whole tree is built.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.CookFeedbackMemoApi
import app.room.model.CookFeedbackMemo
import feedback.CookFeedbackMemoDate
import feedback.CookFeedbackMemoSummary
import feedback.CookFeedbackMemoWithProfile
import feedback.CookFeedbackMemosForRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.GroupRecipeTag
import jp.garvano.uchirepi.domain.entity.recipe.Reaction
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.extension.api
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import mapper.CookFeedbackMapper
import app.repository.CookFeedbackMemoRepository

class CookFeedbackMemoRepositoryImpl(
    private val cookFeedbackMemoApi: CookFeedbackMemoApi,
    private val dispatcher: CoroutineDispatcher,
) : CookFeedbackMemoRepository {
    /**
     * Switches to the constructor's dispatcher. The month is sent as its year plus
     * month.month.value, which runs from 1 for January to 12 for December.
     */
    override suspend fun getSummary(month: YearMonth): CookFeedbackMemoSummary = withContext(dispatcher) {
        api {
            val response = cookFeedbackMemoApi.getSummary(month.year, month.month.value)
            // The current month is always present, but the next and previous months are nullable
            // and stay null at the edges. Each memo date must be eight digits of year, month and
            // day with no separators, or LocalDate.parse throws. A memo's recipeId comes from its
            // enclosing recipe entry, not from the memo itself.
            CookFeedbackMemoSummary(
                currentYearMonth = response.current_year_month.let { YearMonth.of(it.year, it.month) },
                nextYearMonth = response.next_year_month?.let { YearMonth.of(it.year, it.month) },
                prevYearMonth = response.prev_year_month?.let { YearMonth.of(it.year, it.month) },
                memos = response.items.map { memo ->
                    CookFeedbackMemoDate(
                        cookDate = LocalDate.parse(memo.date, DateTimeFormatter.BASIC_ISO_DATE),
                        recipeItems = memo.recipes.map { item ->
                            CookFeedbackMapper.toRecipeItem(item)
                        },
                        memosForRecipes = memo.cook_feedback_memos_for_recipes.map { memosForRecipe ->
                            CookFeedbackMemosForRecipeItem(
                                recipe = CookFeedbackMapper.toRecipeItem(memosForRecipe.recipe),
                                memos = memosForRecipe.cook_feedback_memos.map { memoWithProfile ->
                                    CookFeedbackMemoWithProfile(
                                        profile = CookFeedbackMapper.toProfile(memoWithProfile.user),
                                        memo = CookFeedbackMemo(
                                            recipeId = memosForRecipe.recipe.id.let { RecipeId(it) },
                                            childReaction = memoWithProfile.cook_feedback_memo.child_reaction?.let(CookFeedbackMapper::toChildReaction),
                                            groupRecipeTag = memoWithProfile.cook_feedback_memo.group_recipe_tag?.run {
                                                // A missing group tag stays null through ?.run.
                                                // Because this when is used as a value, it must
                                                // cover every API constant, so adding a constant
                                                // breaks compilation here.
                                                when (this) {
                                                    jp.garvano.uchirepi.data.api.entity.recipe.GroupRecipeTag.BEST_RECIPE -> GroupRecipeTag.BestRecipe
                                                    jp.garvano.uchirepi.data.api.entity.recipe.GroupRecipeTag.SPECIAL_DAY -> GroupRecipeTag.SpecialDay
                                                }
                                            },
                                            memo = memoWithProfile.cook_feedback_memo.memo,
                                            reaction = memoWithProfile.cook_feedback_memo.reaction.run {
                                                // Reaction is non-null in the response, so plain run
                                                // is used and every memo gets one of the four domain
                                                // reactions.
                                                when (this) {
                                                    jp.garvano.uchirepi.data.api.entity.recipe.Reaction.THANK -> Reaction.Thank
                                                    jp.garvano.uchirepi.data.api.entity.recipe.Reaction.GOOD_TASTE -> Reaction.GoodTaste
                                                    jp.garvano.uchirepi.data.api.entity.recipe.Reaction.GOCHISOSAMA -> Reaction.Gochisosama
                                                    jp.garvano.uchirepi.data.api.entity.recipe.Reaction.EXCELLENT -> Reaction.Excellent
                                                }
                                            }
                                        )
                                    )
                                },
                            )
                        },
                    )
                }
            )
        }
    }

}
