// Stand-in for the app's REST backend (which can't be had): the stub server's in-memory state,
// loaded from stubs/server/seed.json. Field names follow the API's JSON where they match it.
package stubserver

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive

@Serializable
class Recipe(
    val id: Int,
    val name: String,
    val maker_id: Int,
    val maker_recipe_id: Int,
    val cooking_minutes: Int? = null,
    val thumbnail_image: String,
    val images: List<String> = emptyList(),
    val tag_ids: List<Int> = emptyList(),
    val materials: List<JsonObject> = emptyList(),
    val operations: List<JsonObject> = emptyList(),
    val serves: String? = null,
    val advice: String? = null,
    val catch_word: String? = null,
    val cooking_time_note: String? = null,
    val calorie: String? = null,
) {
    val materialNames get() = materials.map { it["name"]!!.jsonPrimitive.content }
}

@Serializable
class Article(
    val id: Int,
    val title: String,
    val headline: String,
    val subtitle: String,
    val description: String,
    val thumbnail: String,
    val type: String,
    val link: JsonObject? = null,
    val recipe_ids: List<Int>,
)

/** The body of POST/PUT v1/users/profiles, kept as sent. */
@Serializable
class ProfileData(
    val avatar_id: Int,
    val group_type: String,
    val name: String,
    val birth_year: String,
    val gender_id: Int,
    val occupation_id: Int,
    val prefecture_id: Int,
    val housemate: JsonObject,
)

@Serializable
class User(
    val uid: String,
    val id: Int,
    var group_id: Int,
    var profile: ProfileData? = null,
    val favorites: MutableList<Int> = mutableListOf(),
    var smart_receipt: String = "NotCooperated",
    val fcm_tokens: MutableSet<String> = mutableSetOf(),
)

@Serializable
class Invitation(val code: String, val expires: String)

@Serializable
class Group(
    val id: Int,
    val room_id: Int,
    val selected: MutableList<Int> = mutableListOf(),
    val invitations: MutableList<Invitation> = mutableListOf(),
)

@Serializable
class Memo(
    val group_id: Int,
    val user_id: Int,
    val recipe_id: Int,
    val date: String,
    val reaction: String,
    val child_reaction: String? = null,
    val group_recipe_tag: String? = null,
    val memo: String? = null,
)

@Serializable
class Message(val id: Int, val group_id: Int, val user_id: Int, val message: String, val created_at: String)

@Serializable
class State(
    var startup: JsonObject,
    val avatars: List<JsonObject>,
    val prefectures: List<JsonObject>,
    val occupations: List<JsonObject>,
    val housemates: List<JsonObject>,
    val ingredients: List<JsonObject>,
    val tags: List<JsonObject>,
    val makers: List<JsonObject>,
    val campaigns: List<JsonObject>,
    val recipes: MutableList<Recipe>,
    val articles: List<Article>,
    val groups: MutableList<Group>,
    val users: MutableList<User>,
    val memos: MutableList<Memo>,
    val messages: MutableList<Message>,
) {
    fun recipe(id: Int) = recipes.find { it.id == id }
    fun maker(r: Recipe) = makers.first { it["id"]!!.jsonPrimitive.int == r.maker_id }
    fun group(u: User) = groups.first { it.id == u.group_id }
    fun members(g: Group) = users.filter { it.group_id == g.id }
}
