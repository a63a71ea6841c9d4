package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class StubServerTest {
    private lateinit var server: StubServer
    private val client = OkHttpClient()

    @Before fun setUp() { server = StubServer.start() }
    @After fun tearDown() = server.stop()

    private fun call(method: String, path: String, body: String? = null, uid: String? = "demo"): Pair<Int, JsonObject> {
        val request = Request.Builder().url(server.baseUrl + path)
            .method(method, body?.toRequestBody("application/json".toMediaType()) ?: if (method == "GET" || method == "DELETE") null else "".toRequestBody())
            .apply { if (uid != null) header("Authorization", "Bearer stub-token-$uid") }
            .build()
        client.newCall(request).execute().use { return it.code to Json.parseToJsonElement(it.body!!.string()).jsonObject }
    }

    private fun JsonObject.ids() = this["items"]!!.jsonArray.map { it.jsonObject["id"]!!.jsonPrimitive.int }
    private fun JsonObject.next() = this["pagination"]!!.jsonObject["next"]!!.jsonPrimitive.takeIf { it.isString }?.content

    @Test
    fun startsOnLoopbackAndSetsTheAppsUrls() {
        assertTrue(server.baseUrl.startsWith("http://127.0.0.1:"))
        assertEquals(server.baseUrl, System.getProperty("uchirepi.api.baseUrl"))
        assertEquals(server.baseUrl + "v1/ping", System.getProperty("uchirepi.api.pingUrl"))
    }

    @Test
    fun missingOrUnknownTokenIs401ButStartupIsOpen() {
        assertEquals(401, call("GET", "v1/home", uid = null).first)
        val (code, startup) = call("GET", "v1/startup.json", uid = null)
        assertEquals(200, code)
        assertEquals(10, startup["polling_interval"]!!.jsonObject["gohan_talk_message"]!!.jsonPrimitive.int)
        val bad = Request.Builder().url(server.baseUrl + "v1/home").header("Authorization", "Bearer other").build()
        assertEquals(401, client.newCall(bad).execute().use { it.code })
    }

    @Test
    fun newUidRegistersAProfile() {
        assertEquals("INDIVIDUAL", call("GET", "v1/users/profiles/status", uid = "new")
            .second["account_status"]!!.jsonPrimitive.content)
        assertEquals(404, call("GET", "v1/users/profiles", uid = "new").first)
        val profile = """{"avatar_id":3,"group_type":"OTHER","name":"Newcomer","birth_year":"1990","gender_id":9,
            "occupation_id":2,"prefecture_id":27,"housemate":{"child_birth_years":null,"housemate_ids":[100]}}"""
        assertEquals(200, call("POST", "v1/users/profiles", profile, uid = "new").first)
        val (_, got) = call("GET", "v1/users/profiles", uid = "new")
        assertEquals("Newcomer", got["name"]!!.jsonPrimitive.content)
        assertEquals("OTHER", got["gender"]!!.jsonPrimitive.content)
        assertEquals("GROUP_OWNER", call("GET", "v1/users/profiles/status", uid = "new")
            .second["account_status"]!!.jsonPrimitive.content)
    }

    @Test
    fun pagesByLimitAndNext() {
        val seen = mutableListOf<Int>()
        var next: String? = null
        do {
            val (_, page) = call("GET", "v1/recipes/quick?limit=2" + (next?.let { "&next=$it" } ?: ""))
            assertTrue(page.ids().size <= 2)
            seen += page.ids()
            next = page.next()
        } while (next != null)
        assertEquals(server.state.recipes.filter { (it.cooking_minutes ?: 99) <= 15 }.size, seen.size)
        assertEquals(seen.distinct(), seen)
    }

    @Test
    fun favoritesAndSearchReflectState() {
        assertEquals(200, call("PUT", "v1/favorites/recipes/5").first)
        val (_, favorites) = call("GET", "v1/favorites/recipes")
        assertEquals(listOf(5, 2, 8), favorites.ids())
        assertEquals(3, favorites["hit"]!!.jsonPrimitive.int)
        val (_, found) = call("POST", "v1/recipes/search",
            """{"keyword":"egg","exclude_keyword":"mayonnaise","time_saving_mode_status":"ACTIVE","tag_ids":[4]}""")
        assertEquals(listOf(8), found.ids())
        assertEquals("SELECTED", found["items"]!!.jsonArray[0].jsonObject["select_favorite_status"]!!.jsonPrimitive.content)
        assertNull(found.next())
    }

    @Test
    fun messagesAreAppendedToTheRoom() {
        val (_, sent) = call("POST", "v1/rooms/messages", """{"message":"Curry tonight?"}""")
        assertEquals("demo", sent["user"]!!.jsonObject["firebase_uid"]!!.jsonPrimitive.content)
        val (_, room) = call("GET", "v1/rooms/messages", uid = "demo-partner")
        assertEquals("Curry tonight?", room["messages"]!!.jsonArray.last().jsonObject["message"]!!.jsonPrimitive.content)
        assertEquals("Multiple", room["account_group_status"]!!.jsonPrimitive.content)
    }

    @Test
    fun typedErrorBodies() {
        val (code, error) = call("POST", "v1/groups/1/users", """{"invitation_code":"EXPIRED"}""", uid = "someone")
        assertTrue(code in 400..499)
        assertEquals("INVALID_INVITATION_CODE_EXPIRATION", error["error_code"]!!.jsonPrimitive.content)
        val memo = """{"child_reaction":null,"group_recipe_tag":null,"memo":null,"reaction":"THANK","recipe_id":1}"""
        assertEquals(200, call("POST", "v1/rooms/cook-feedback-memos", memo).first)
        assertEquals("UserCookFeedbackMemoAlreadyRegistered",
            call("POST", "v1/rooms/cook-feedback-memos", memo).second["error_code"]!!.jsonPrimitive.content)
    }

    @Test
    fun forceUpdateAndMaintenanceModes() {
        server.forceUpdate = true
        assertEquals(406, call("GET", "v1/home").first)
        server.forceUpdate = false
        server.maintenanceMessage = "Back soon"
        val (code, body) = call("GET", "v1/home")
        assertEquals(503, code)
        assertEquals("""{"maintenance":{"message":"Back soon"}}""", body.toString())
        assertEquals(503, call("GET", "v1/ping").first)
    }
}
