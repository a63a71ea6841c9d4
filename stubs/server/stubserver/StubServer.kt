// Stand-in for the app's REST backend (which can't be had): a small HTTP server on 127.0.0.1 that
// answers the app's v1 API from in-memory state seeded from stubs/server/seed.json.
// Bearer tokens have the sign-in stand-in's form "stub-token-<uid>"; an unseen uid is a new user
// without a profile. start() points the app at it through the system properties
// uchirepi.api.baseUrl and uchirepi.api.pingUrl.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

class StubServer private constructor(private val http: HttpServer, val state: State) {
    val baseUrl = "http://127.0.0.1:${http.address.port}/"

    /** When true every call but v1/ping answers 406 (force update). */
    @Volatile var forceUpdate = false

    /** When true every call that needs a user answers 401 (the session expired). */
    @Volatile var sessionExpired = false

    /** When set every call answers 503 with {"maintenance":{"message":…}}. */
    @Volatile var maintenanceMessage: String? = null

    /** "METHOD path" of each call answered, in order (tests wait on it for calls that change nothing on screen). */
    val served: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    private val busy = java.util.concurrent.atomic.AtomicInteger()
    @Volatile private var lastCallAt = 0L

    /** True when no call is being answered and none came in the last [quietMs] milliseconds. */
    fun isQuiet(quietMs: Long = 500) = busy.get() == 0 && System.currentTimeMillis() - lastCallAt > quietMs

    fun stop() = http.stop(0)

    private class Reply(val code: Int, val body: JsonElement)

    private fun handle(ex: HttpExchange) {
        busy.incrementAndGet()
        lastCallAt = System.currentTimeMillis()
        try { answer(ex) } finally { lastCallAt = System.currentTimeMillis(); busy.decrementAndGet() }
    }

    private fun answer(ex: HttpExchange) {
        val reply = try {
            synchronized(state) { route(ex) }
        } catch (e: Exception) {
            Reply(400, obj("error" to e.message))
        }
        val bytes = reply.body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(reply.code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
        served += ex.requestMethod + " " + ex.requestURI.path
    }

    private fun route(ex: HttpExchange): Reply {
        val path = ex.requestURI.path.removePrefix("/v1/")
        val q = ex.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val limit = q["limit"]?.toIntOrNull()
        val next = q["next"]
        if (path == "ping") return maintenanceMessage?.let(::maintenance) ?: ok(obj("branch" to "stub", "revision" to "1"))
        if (forceUpdate) return Reply(406, obj())
        maintenanceMessage?.let { return maintenance(it) }
        if (path == "startup.json" && ex.requestMethod == "GET") return ok(state.startup)
        val text = ex.requestBody.readBytes().decodeToString()
        val body = if (text.isBlank()) JsonObject(emptyMap()) else json.parseToJsonElement(text) as JsonObject
        // The disable call carries only the device's token: the app sends it after signing out.
        if (path == "fcm/android/disable") return ok(obj()).also { state.users.forEach { it.fcm_tokens -= body.str("token")!! } }
        val me = user(ex)?.takeUnless { sessionExpired } ?: return Reply(401, obj())
        val seg = path.split("/")
        val id = seg.firstNotNullOfOrNull { it.toIntOrNull() }
        val g = state.group(me)
        return when (ex.requestMethod + " " + seg.joinToString("/") { if (it.toIntOrNull() != null) "#" else it }) {
            "GET articles" -> page(state.articles, limit, next) {
                obj("id" to it.id, "title" to it.title, "headline" to it.headline, "thumbnail" to it.thumbnail, "type" to it.type)
            }
            "GET articles/#" -> state.articles.find { it.id == id }?.let {
                ok(obj("id" to it.id, "title" to it.title, "subtitle" to it.subtitle, "description" to it.description,
                    "thumbnail" to it.thumbnail, "link" to it.link))
            } ?: notFound()
            "GET articles/#/recipes" -> state.articles.find { it.id == id }?.let { a ->
                page(a.recipe_ids.mapNotNull(state::recipe), limit, next) {
                    obj("id" to it.id, "name" to it.name, "recipe_image_url" to it.thumbnail_image,
                        "select_favorite_status" to fav(me, it), "logo_image_url" to state.maker(it)["logo_image_url"],
                        "maker_id" to it.maker_id, "maker_recipe_id" to it.maker_recipe_id, "cooking_minutes" to it.cooking_minutes)
                }
            } ?: notFound()
            "GET avatars" -> items(state.avatars)
            "GET campaigns" -> items(state.campaigns.filter {
                val now = ZonedDateTime.now()
                now >= ZonedDateTime.parse(it.str("start_date")) && now <= ZonedDateTime.parse(it.str("end_date"))
            })
            "GET cook-feedback-memos/summary" -> summary(g, q["year"]!!.toInt(), q["month"]!!.toInt())
            "PUT favorites/recipes/#" -> state.recipe(id!!)?.let {
                me.favorites.remove(it.id); me.favorites.add(0, it.id); ok(obj())
            } ?: notFound()
            "DELETE favorites/recipes/#" -> { me.favorites.remove(id!!); ok(obj()) }
            "GET favorites/recipes" -> page(me.favorites.mapNotNull(state::recipe), limit, next) { recipeItem(me, it) }
            "POST fcm/android" -> { me.fcm_tokens += body.str("token")!!; ok(obj("token" to body.str("token"))) }
            "POST groups/invitations" -> {
                val code = "INV${g.id}X${g.invitations.size + 1}"
                g.invitations += Invitation(code, ZonedDateTime.now(TOKYO).plusDays(7).format(ISO))
                val name = URLEncoder.encode(me.profile?.name.orEmpty(), "UTF-8")
                ok(obj("invitation_url" to "https://deeplink.example/invite?group_id=${g.id}&invitation_code=$code&inviter_name=$name"))
            }
            "POST groups/#/users" -> join(me, id!!, body.str("invitation_code"))
            "GET home" -> ok(obj(
                "cook_feedback_memo_group_registration_status" to registered(todayMemos(g).isNotEmpty()),
                "cook_feedback_memo_user_registration_status" to registered(todayMemos(g).any { it.user_id == me.id }),
                "selected_recipes" to g.selected.mapNotNull(state::recipe).map(::noFavoriteItem),
            ))
            "GET housemates" -> items(state.housemates)
            "GET ingredients" -> items(state.ingredients)
            "GET my-data-room/pre-auth" -> ok(obj("login_url" to "https://my-data-room.example/pre-auth?user=${me.id}"))
            "GET occupations" -> items(state.occupations)
            "GET prefectures" -> items(state.prefectures)
            "GET recipes/tags" -> items(state.tags)
            "GET recipes/quick" -> page(state.recipes.filter { quick(it) }.sortedBy { it.cooking_minutes }, limit, next) { recipeItem(me, it) }
            "GET recipes/cooked" -> page(cooked(g) { true }, limit, next) { recipeItem(me, it) }
            "GET recipes/special-day" -> page(cooked(g) { it.group_recipe_tag == "SPECIAL_DAY" }, limit, next) { recipeItem(me, it) }
            "GET recipes/best" -> page(cooked(g) { it.group_recipe_tag == "BEST_RECIPE" }, limit, next) { recipeItem(me, it) }
            "GET recipes/#" -> state.recipe(id!!)?.let { recipeDetail(me, g, it) } ?: notFound()
            "POST recipes/search" -> search(me, body)
            "POST recipes/recommend" -> {
                val words = words(body.str("keyword"))
                val hits = state.recipes.map { r -> r to words.count { w -> (r.materialNames + r.name).any { w in it } } }
                    .filter { words.isEmpty() || it.second > 0 }.sortedByDescending { it.second }.map { it.first }
                page(hits, body.int("limit"), body.str("next"), "keyword" to body.str("keyword")) { recipeItem(me, it) }
            }
            "POST rooms/messages" -> {
                me.profile ?: return Reply(403, obj())
                val m = Message((state.messages.maxOfOrNull { it.id } ?: 0) + 1, g.id, me.id, body.str("message")!!,
                    ZonedDateTime.now(TOKYO).truncatedTo(ChronoUnit.SECONDS).format(ISO))
                state.messages += m
                ok(message(m))
            }
            "GET rooms/messages" -> {
                val after = q["latest_talk_id"]?.toIntOrNull() ?: 0
                ok(obj(
                    "account_group_status" to if (state.members(g).size > 1) "Multiple" else "Single",
                    "messages" to state.messages.filter { it.group_id == g.id && it.id > after }.map(::message),
                    "room_memo_group_status" to if (todayMemos(g).isNotEmpty()) "Exist" else "Empty",
                    "room_memo_individual_status" to if (todayMemos(g).any { it.user_id == me.id }) "Submitted" else "NotSubmitted",
                    "room_recipe_selected_status" to if (g.selected.isNotEmpty()) "Exist" else "Empty",
                    "group_id" to g.id, "room_id" to g.room_id,
                ))
            }
            "PUT rooms/recipes/#" -> when {
                state.recipe(id!!) == null -> notFound()
                id in g.selected -> ok(obj())
                g.selected.size >= ROOM_CAPACITY -> Reply(409, obj())
                else -> { g.selected += id; ok(obj()) }
            }
            "DELETE rooms/recipes/#" -> { g.selected.remove(id!!); ok(obj()) }
            "GET rooms/recipes" -> ok(obj(
                "items" to g.selected.mapNotNull(state::recipe).map {
                    obj("recipe" to noFavoriteItem(it), "maker_id" to it.maker_id, "maker_recipe_id" to it.maker_recipe_id)
                },
                "group_id" to g.id, "room_id" to g.room_id,
            ))
            "POST rooms/cook-feedback-memos" -> postMemo(me, g, body)
            "GET users/profiles" -> me.profile?.let { ok(profile(me)) } ?: notFound()
            "GET users/profiles/status" -> ok(obj("account_status" to if (me.profile == null) "INDIVIDUAL" else "GROUP_OWNER"))
            "DELETE users" -> {
                state.users.remove(me)
                deleted += me.uid
                state.memos.removeAll { it.user_id == me.id }
                state.messages.removeAll { it.user_id == me.id }
                if (state.members(g).isEmpty()) state.groups.remove(g)
                ok(obj())
            }
            "GET users/profiles/smart-receipt-cooperation" -> ok(obj("cooperate_status" to me.smart_receipt))
            "PUT users/profiles" -> me.profile?.let { me.profile = json.decodeFromJsonElement<ProfileData>(body); ok(profile(me)) } ?: notFound()
            "POST users/profiles" -> { me.profile = json.decodeFromJsonElement<ProfileData>(body); ok(profile(me)) }
            "GET users/my-pages" -> me.profile?.let {
                ok(obj("user" to profile(me), "group_members" to state.members(g).filter { it.profile != null }.map(::profile),
                    "avatar_id" to it.avatar_id))
            } ?: notFound()
            "GET users/id" -> ok(obj("id" to me.id))
            else -> notFound()
        }
    }

    /** The uids of deleted accounts: their tokens no longer sign in (401). */
    private val deleted = mutableSetOf<String>()

    /** The user of the bearer token "stub-token-<uid>"; an unseen uid becomes a new user in a group of its own. */
    private fun user(ex: HttpExchange): User? {
        val uid = Regex("Bearer stub-token-(.+)").matchEntire(ex.requestHeaders.getFirst("Authorization").orEmpty())
            ?.groupValues?.get(1) ?: return null
        if (uid in deleted) return null
        return state.users.find { it.uid == uid } ?: run {
            val g = Group((state.groups.maxOfOrNull { it.id } ?: 0) + 1, (state.groups.maxOfOrNull { it.room_id } ?: 0) + 1)
            state.groups += g
            User(uid, (state.users.maxOfOrNull { it.id } ?: 0) + 1, g.id).also { state.users += it }
        }
    }

    private fun search(me: User, body: JsonObject): Reply {
        val words = words(body.str("keyword"))
        val excluded = words(body.str("exclude_keyword"))
        val tagIds = (body["tag_ids"] as? JsonArray)?.map { it.jsonPrimitive.int }.orEmpty()
        val status = body.str("time_saving_mode_status") ?: "INACTIVE"
        val hits = state.recipes.filter { r ->
            words.all { w -> (r.materialNames + r.name + r.catch_word.orEmpty()).any { w in it } } &&
                excluded.none { w -> r.materialNames.any { w in it } } &&
                r.tag_ids.containsAll(tagIds) && (status != "ACTIVE" || quick(r))
        }
        return page(hits, body.int("limit"), body.str("next"), "keyword" to body.str("keyword"),
            "time_saving_mode_status" to status, "tags" to state.tags.filter { it.int("id")!! in tagIds }) { recipeItem(me, it) }
    }

    private fun join(me: User, groupId: Int, code: String?): Reply {
        val g = state.groups.find { it.id == groupId }
        val inv = g?.invitations?.find { it.code == code }
        val error = when {
            g == null || inv == null -> "NOT_FOUND_INVITATION"
            ZonedDateTime.parse(inv.expires) < ZonedDateTime.now() -> "INVALID_INVITATION_CODE_EXPIRATION"
            me.group_id == g.id || state.members(state.group(me)).size > 1 -> "ALREADY_JOINED"
            state.members(g).size >= GROUP_CAPACITY -> "GROUP_MEMBER_COUNT_OUT_OF_CAPACITY"
            else -> null
        }
        if (error != null) return Reply(400, obj("error_code" to error))
        state.groups.remove(state.group(me))
        me.group_id = groupId
        return ok(obj("group_id" to groupId))
    }

    private fun postMemo(me: User, g: Group, body: JsonObject): Reply {
        val recipeId = body.int("recipe_id")
        val error = when {
            recipeId == null || state.recipe(recipeId) == null -> "RecipeNotFound"
            todayMemos(g).any { it.user_id == me.id && it.recipe_id == recipeId } -> "UserCookFeedbackMemoAlreadyRegistered"
            body.str("memo").orEmpty().length > MEMO_MAX -> "TextTooLong"
            else -> null
        }
        if (error != null) return Reply(400, obj("error_code" to error))
        state.memos += Memo(g.id, me.id, recipeId!!, LocalDate.now(TOKYO).format(DateTimeFormatter.BASIC_ISO_DATE),
            body.str("reaction")!!, body.str("child_reaction"), body.str("group_recipe_tag"), body.str("memo"))
        return ok(obj())
    }

    private fun summary(g: Group, year: Int, month: Int): Reply {
        val ym = "%04d%02d".format(year, month)
        val memos = state.memos.filter { it.group_id == g.id }
        val items = memos.filter { it.date.startsWith(ym) }.groupBy { it.date }.toSortedMap().map { (date, ms) ->
            val recipes = ms.map { it.recipe_id }.distinct().mapNotNull(state::recipe)
            obj("date" to date, "recipes" to recipes.map(::noFavoriteItem), "cook_feedback_memos_for_recipes" to recipes.map { r ->
                obj("recipe" to noFavoriteItem(r), "cook_feedback_memos" to ms.filter { it.recipe_id == r.id }.mapNotNull { m ->
                    state.users.find { it.id == m.user_id && it.profile != null }?.let {
                        obj("user" to profile(it), "cook_feedback_memo" to obj("child_reaction" to m.child_reaction,
                            "group_recipe_tag" to m.group_recipe_tag, "memo" to m.memo, "reaction" to m.reaction))
                    }
                })
            })
        }
        val first = LocalDate.of(year, month, 1)
        fun yearMonth(d: LocalDate) = obj("month" to d.monthValue, "year" to d.year)
        return ok(obj("current_year_month" to yearMonth(first),
            "next_year_month" to first.plusMonths(1).takeIf { memos.any { it.date.take(6) > ym } }?.let(::yearMonth),
            "prev_year_month" to first.minusMonths(1).takeIf { memos.any { it.date.take(6) < ym } }?.let(::yearMonth),
            "items" to items))
    }

    private fun recipeDetail(me: User, g: Group, r: Recipe): Reply {
        val memos = state.memos.filter { it.group_id == g.id && it.recipe_id == r.id }
        val selectStatus = when {
            r.id in g.selected && todayMemos(g).any { it.user_id == me.id && it.recipe_id == r.id } -> "COOK_FEEDBACK_MEMO_REGISTERED"
            r.id in g.selected -> "SELECTED"
            g.selected.size >= ROOM_CAPACITY -> "NO_CAPACITY"
            else -> "SELECTABLE"
        }
        return ok(obj("id" to r.id, "name" to r.name, "images" to r.images, "maker" to state.maker(r),
            "materials" to r.materials, "operations" to r.operations, "select_status" to selectStatus,
            "group_recipe_tag" to memos.mapNotNull { it.group_recipe_tag }.distinct(),
            "child_reaction" to memos.lastOrNull { it.child_reaction != null }?.child_reaction,
            "cooked_times" to memos.size, "serves" to r.serves, "advice" to r.advice, "catch_word" to r.catch_word,
            "cooking_minutes" to r.cooking_minutes, "cooking_time_note" to r.cooking_time_note,
            "maker_recipe_id" to r.maker_recipe_id, "calorie" to r.calorie,
            "select_favorite_status" to fav(me, r)))
    }

    private fun recipeItem(me: User, r: Recipe) = JsonObject(noFavoriteItem(r) + ("select_favorite_status" to el(fav(me, r))))

    private fun noFavoriteItem(r: Recipe) = obj("id" to r.id, "name" to r.name, "cooking_minutes" to r.cooking_minutes,
        "thumbnail_image" to r.thumbnail_image, "logo_image_url" to state.maker(r)["logo_image_url"])

    private fun profile(u: User): JsonObject {
        val p = u.profile!!
        return obj("avatar_url" to state.avatars.find { it.int("id") == p.avatar_id }?.str("image_url").orEmpty(),
            "firebase_uid" to u.uid, "group_type" to p.group_type, "id" to u.id, "name" to p.name,
            "birth_year" to p.birth_year, "gender" to (GENDERS[p.gender_id] ?: "UNKNOWN"), "housemate" to p.housemate,
            "occupation_id" to p.occupation_id, "prefecture_id" to p.prefecture_id)
    }

    private fun message(m: Message) = obj("id" to m.id, "message" to m.message, "created_at" to m.created_at,
        "user" to profile(state.users.first { it.id == m.user_id }))

    private fun fav(me: User, r: Recipe) = if (r.id in me.favorites) "SELECTED" else "UNSELECTED"
    private fun quick(r: Recipe) = (r.cooking_minutes ?: Int.MAX_VALUE) <= QUICK_MINUTES
    private fun registered(b: Boolean) = if (b) "REGISTERED" else "UNREGISTERED"
    private fun todayMemos(g: Group) = LocalDate.now(TOKYO).format(DateTimeFormatter.BASIC_ISO_DATE)
        .let { today -> state.memos.filter { it.group_id == g.id && it.date == today } }

    /** Recipes of the group's memos that match [filter], most recently cooked first. */
    private fun cooked(g: Group, filter: (Memo) -> Boolean) = state.memos.filter { it.group_id == g.id && filter(it) }
        .sortedByDescending { it.date }.map { it.recipe_id }.distinct().mapNotNull(state::recipe)

    private fun <T> page(all: List<T>, limit: Int?, next: String?, vararg extra: Pair<String, Any?>, item: (T) -> JsonElement): Reply {
        val from = minOf(next?.toIntOrNull() ?: 0, all.size)
        val to = minOf(all.size, from + (limit ?: 20))
        return ok(obj("hit" to all.size, "items" to all.subList(from, to).map(item),
            "pagination" to obj("current_next" to next, "next" to if (to < all.size) "$to" else null), *extra))
    }

    private fun items(list: List<JsonElement>) = ok(obj("items" to list))
    private fun ok(body: JsonElement) = Reply(200, body)
    private fun notFound() = Reply(404, obj())
    private fun maintenance(message: String) = Reply(503, obj("maintenance" to obj("message" to message)))

    companion object {
        private const val ROOM_CAPACITY = 3
        private const val GROUP_CAPACITY = 6
        private const val QUICK_MINUTES = 15
        private const val MEMO_MAX = 200
        private val GENDERS = mapOf(1 to "MALE", 2 to "FEMALE", 9 to "OTHER")
        private val TOKYO = ZoneId.of("Asia/Tokyo")
        private val ISO = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        private val json = Json { ignoreUnknownKeys = true }

        /** Starts on 127.0.0.1 ([port] 0 = a free one) and points the app's base and ping URLs at it. */
        fun start(port: Int = 0, seed: File = File(System.getProperty("stubserver.seed", "stubs/server/seed.json"))): StubServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val server = StubServer(http, json.decodeFromString(State.serializer(), seed.readText()))
            http.createContext("/", server::handle)
            http.start()
            System.setProperty("uchirepi.api.baseUrl", server.baseUrl)
            System.setProperty("uchirepi.api.pingUrl", server.baseUrl + "v1/ping")
            return server
        }

        private fun words(s: String?) = s.orEmpty().split(Regex("\\s+")).filter { it.isNotEmpty() }
        private fun JsonObject.str(k: String) = (this[k] as? JsonPrimitive)?.contentOrNull
        private fun JsonObject.int(k: String) = (this[k] as? JsonPrimitive)?.intOrNull

        private fun obj(vararg p: Pair<String, Any?>) = JsonObject(p.associate { it.first to el(it.second) })
        private fun el(v: Any?): JsonElement = when (v) {
            null -> JsonNull
            is JsonElement -> v
            is String -> JsonPrimitive(v)
            is Number -> JsonPrimitive(v)
            is List<*> -> JsonArray(v.map(::el))
            else -> error("not JSON: $v")
        }
    }
}
