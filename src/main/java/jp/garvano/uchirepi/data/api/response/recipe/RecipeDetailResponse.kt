/*
 * Models the JSON body for one recipe's detail as a kotlinx.serialization data class, nesting
 * entity types for the maker, materials, operations, tags and selection states. Decoding matches
 * JSON keys to the @SerialName values, not to the constructor order.
 */
package jp.garvano.uchirepi.data.api.response.recipe

import jp.garvano.uchirepi.data.api.entity.recipe.ChildReaction
import jp.garvano.uchirepi.data.api.entity.recipe.GroupRecipeTag
import jp.garvano.uchirepi.data.api.entity.recipe.Maker
import jp.garvano.uchirepi.data.api.entity.recipe.RecipeDetailSelectStatus
import jp.garvano.uchirepi.data.api.entity.recipe.RecipeMaterial
import jp.garvano.uchirepi.data.api.entity.recipe.RecipeOperation
import jp.garvano.uchirepi.data.api.entity.recipe.SelectStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a default, including maker_recipe_id and select_favorite_status at the end,
 * must be present in the JSON or decoding fails. Those declared nullable with = null decode as
 * null when their key is absent.
 */
@Serializable
data class RecipeDetailResponse(
    @SerialName("id")
    val id: Int,
    @SerialName("name")
    val name: String,
    @SerialName("images")
    val images: List<String>,
    @SerialName("maker")
    val maker: Maker,
    @SerialName("materials") val materials: List<RecipeMaterial>,
    @SerialName("operations") val operations: List<RecipeOperation>,
    @SerialName("select_status") val select_status: SelectStatus,
    @SerialName("group_recipe_tag") val group_recipe_tag: List<GroupRecipeTag>,
    @SerialName("child_reaction") val child_reaction: ChildReaction? = null,
    @SerialName("cooked_times") val cooked_times: Int? = null,
    @SerialName("serves") val serves: String? = null,
    @SerialName("advice") val advice: String? = null,
    @SerialName("catch_word") val catch_word: String? = null,
    @SerialName("cooking_minutes") val cooking_minutes: Int? = null,
    @SerialName("cooking_time_note") val cooking_time_note: String? = null,
    @SerialName("maker_recipe_id") val maker_recipe_id: Int,
    @SerialName("calorie") val calorie: String? = null,
    @SerialName("select_favorite_status") val select_favorite_status: RecipeDetailSelectStatus,
)
