/*
 * Lists the places from which sign-in can be opened, each passing a fixed analytics name to the
 * sealed base. Objects cover places that need no extra data, while the classes carry recipe
 * context and define value equality over their own fields. The base implements
 * java.io.Serializable, so Java serialization of an instance succeeds only if its RecipeId and
 * RecipeOpenedFrom fields are serializable too.
 */
package jp.garvano.uchirepi.domain.entity.analytics

import java.io.Serializable
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

sealed class SignInOpenedFrom(
    val analyticsName: String
) : Serializable {

    /**
     * Favorite and AllFavorite pass the same analytics name, so analytics cannot tell them apart
     * by name alone.
     */
    class Favorite(
        val recipeId: RecipeId,
        val openedFrom: RecipeOpenedFrom,
    ) : SignInOpenedFrom("regist_favorite_recipe") {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Favorite) return false

            if (this.recipeId != other.recipeId) return false
            if (this.openedFrom != other.openedFrom) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines both fields with the usual multiplier of 31, so swapping which value sits
            // in recipeId and which in openedFrom usually changes the hash; it stays consistent
            // with equals because both use the same two fields.
            var result = recipeId.hashCode()
            result = 31 * result + openedFrom.hashCode()
            return result
        }

        override fun toString() = "Favorite(recipeId=$recipeId, openedFrom=$openedFrom)"
    }

    /**
     * Objects are singletons, so the default identity equality is enough for them.
     */
    object First : SignInOpenedFrom("first")

    class AllFavorite(
        val recipeId: RecipeId
    ) : SignInOpenedFrom("regist_favorite_recipe") {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AllFavorite) return false

            if (this.recipeId != other.recipeId) return false

            return true
        }

        override fun hashCode(): Int {
            return recipeId.hashCode()
        }

        override fun toString() = "AllFavorite(recipeId=$recipeId)"
    }

    object FavoriteList : SignInOpenedFrom("uchirepi_book_favorite_recipe")

    object UchirepiCho : SignInOpenedFrom("uchirepi_book")

    object GohanTalk : SignInOpenedFrom("talk_main")

    object CampaignList : SignInOpenedFrom("campaign_list")

    object JoinGroup : SignInOpenedFrom("confirm_join_group")

    object MyPageInvite : SignInOpenedFrom("mypage_invite")

    object MyPageEdit : SignInOpenedFrom("mypage_edit")

    object MyPageSmartReceiptCooperate : SignInOpenedFrom("mypage_smart_receipt_cooperate")

    class SelectTodaysMenu(
        val recipeId: RecipeId,
        val openedFrom: RecipeOpenedFrom
    ) : SignInOpenedFrom("select_today_menu") {
        /**
         * Compares the same fields as Favorite, but the type check means a Favorite and a
         * SelectTodaysMenu with equal fields are never equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectTodaysMenu) return false

            if (this.recipeId != other.recipeId) return false
            if (this.openedFrom != other.openedFrom) return false

            return true
        }

        override fun hashCode(): Int {
            var result = recipeId.hashCode()
            result = 31 * result + openedFrom.hashCode()
            return result
        }

        override fun toString() =
            "SelectTodaysMenu(recipeId=$recipeId, openedFrom=$openedFrom)"
    }
}
