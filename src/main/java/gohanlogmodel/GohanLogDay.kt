package gohanlogmodel

import gohanmemo.GohanLogFeedback
import java.time.LocalDate
import recipe.SelectedRecipe

/**
 * One day of the cooking log: the recipes cooked and the memos left on them.
 */
data class GohanLogDay(
    val date: LocalDate,
    val cookedDishes: List<SelectedRecipe>,
    val feedbacks: List<GohanLogRecipeFeedback>,
)

/**
 * Groups one recipe's memos, using the same SelectedRecipe type as cookedDishes.
 */
data class GohanLogRecipeFeedback(
    val recipe: SelectedRecipe,
    val feedbacks: List<GohanLogFeedback>,
)
