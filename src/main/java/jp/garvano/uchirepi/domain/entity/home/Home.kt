/*
 * Holds a home screen's state: two feedback-memo registration statuses (group and user) and the
 * selected recipes. Equality, hashing and the string form are written by hand and cover only these
 * three constructor values.
 */
package jp.garvano.uchirepi.domain.entity.home

import java.io.Serializable
import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem

class Home(
    val cookFeedbackMemoGroupRegistrationStatus: CookFeedbackMemoRegistrationStatus,
    val cookFeedbackMemoUserRegistrationStatus: CookFeedbackMemoRegistrationStatus,
    val selectedRecipes: List<NoFavoriteRecipeItem>
) :
    Serializable {

    /**
     * Computed once at construction and stored, so it reflects the list's contents at that moment;
     * it is derived, so equals and hashCode leave it out.
     */
    val hasSelectedRecipes = selectedRecipes.isNotEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Home) return false

        // Both statuses are compared by reference identity, not equals, while the recipe list
        // below is compared by content.
        if (cookFeedbackMemoGroupRegistrationStatus !== other.cookFeedbackMemoGroupRegistrationStatus) return false
        if (cookFeedbackMemoUserRegistrationStatus !== other.cookFeedbackMemoUserRegistrationStatus) return false
        if (selectedRecipes != other.selectedRecipes) return false

        return true
    }

    /**
     * Combines the three fields with the usual 31 multiplier in the same order equals checks them,
     * so instances that equals accepts hash alike.
     */
    override fun hashCode(): Int {
        var result = cookFeedbackMemoGroupRegistrationStatus.hashCode()
        result = 31 * result + cookFeedbackMemoUserRegistrationStatus.hashCode()
        result = 31 * result + selectedRecipes.hashCode()
        return result
    }

    override fun toString(): String {
        return "Home(cookFeedbackMemoGroupRegistrationStatus=$cookFeedbackMemoGroupRegistrationStatus, cookFeedbackMemoUserRegistrationStatus=$cookFeedbackMemoUserRegistrationStatus, selectedRecipes=$selectedRecipes)"
    }
}
