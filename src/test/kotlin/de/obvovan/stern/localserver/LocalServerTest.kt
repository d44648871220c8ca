/*
 * Runs the LocalServer stub backend in-process and calls it over HTTP with OkHttp, parsing replies
 * with Gson. setUp starts the server and stores the port it returns in base, and tearDown stops
 * it. startWithPlusUser restarts it mid-test on a copied data folder that adds a stern+ user. All
 * requests go through call, which attaches the cookie string that login builds from the Set-Cookie
 * headers.
 */
package de.obvovan.stern.localserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class LocalServerTest {

    @get:Rule
    val temp = TemporaryFolder()

    private val client = OkHttpClient()
    private lateinit var base: String

    @Before
    fun setUp() {
        // The port LocalServer.start returns goes into base, which every request URL is built on.
        base = "http://localhost:${LocalServer.start(0)}"
    }

    @After
    fun tearDown() {
        LocalServer.stop()
    }

    @Test
    fun servesHomeAndArticleFoundByItsAddress() {
        val home = json(get("/api/content/home"))
        assertEquals("index", home["type"].asString)
        // Takes the first item of the first main block as the teaser to follow.
        val teaser = home["main"].asJsonArray[0].asJsonObject["items"].asJsonArray[0].asJsonObject

        // The teaser's linkUrl serves as the identifier for the details call.
        val article = json(get("/api/content/details?identifier=${teaser["linkUrl"].asString}"))

        assertEquals(teaser["contentId"].asString, article["meta"].asJsonObject["contentId"].asString)
        assertEquals("text-element", article["main"].asJsonArray[0].asJsonObject["type"].asString)
    }

    @Test
    fun paidArticleBodyIsTheBarrierUnlessThePlusUserAsks() {
        val path = "/api/content/details?identifier=/gesellschaft/reportage-nachtschicht-1003.html"
        fun mainTypes(cookie: String?) = json(get(path, cookie))["main"].asJsonArray.map { it.asJsonObject["type"].asString }

        // Without a cookie the paid article's main holds only the barrier.
        assertEquals(listOf("paid-barrier"), mainTypes(null))
        // A reader without str_plus also gets only the barrier.
        assertEquals(listOf("paid-barrier"), mainTypes(login("reader@stern.example", "plain-reader-1")))

        startWithPlusUser()
        // Both users log in after the restart.
        val plain = login("reader@stern.example", "plain-reader-1")
        val plus = login("plus@stern.example", "plus-reader-1")
        assertEquals(listOf("paid-barrier"), mainTypes(plain))
        assertEquals("text-element", mainTypes(plus).first())
    }

    @Test
    fun bookmarksAreStoredListedAndDeletedPerUser() {
        startWithPlusUser()
        val plus = login("plus@stern.example", "plus-reader-1")
        val plain = login("reader@stern.example", "plain-reader-1")

        // The response is closed at once, since only the stored bookmark matters.
        post("/api/user/bookmarks", """{"contentId":"1002","paidCategories":[]}""", plus).close()
        post("/api/user/bookmarks", """{"contentId":"1003","paidCategories":["str_plus"]}""", plus).close()
        assertEquals(200, delete("/api/user/bookmarks/1002", plus).use { it.code })

        assertEquals(listOf("1003"), bookmarkIds(plus))
        assertEquals(emptyList<String>(), bookmarkIds(plain))
        // Unknown id 9999 is left out and the requested order 1003, 1001 is kept.
        assertEquals(listOf("1003", "1001"), json(get("/v1/content/teasers?contentIds=1003,9999,1001"))["main"].asJsonArray
            .map { it.asJsonObject["contentId"].asString })
    }

    @Test
    fun unknownSessionAndWrongPasswordGet401WithDetail() {
        get("/api/user/bookmarks", "gujstc_oc=stale;gujltc_oc=stale").use {
            assertEquals(401, it.code)
            assertEquals("Not logged in or session unknown", json(it)["detail"].asString)
        }
        post("/api/user/login", """{"username":"reader@stern.example","password":"wrong"}""", null).use {
            assertEquals(401, it.code)
        }
    }

    @Test
    fun dpvUserSignsInWithPasswordOnlyAfterMigratingWithItsStoredCode() {
        val dpv = """{"username":"dpv@stern.example"}"""
        // Before migration the account reports status oidc.
        assertEquals("oidc", json(post("/api/user/check", dpv, null))["status"].asString)
        // A wrong migration code is rejected with 400.
        assertEquals(400, post("/api/user/migrate/start", """{"code":"wrong"}""", null).use { it.code })

        val tid = json(post("/api/user/migrate/start", """{"code":"dpv-migration-7f3a"}""", null))["tid"].asString
        assertEquals(200, post("/api/user/migrate/finish?tid=$tid", """{"password":"new-pass-1"}""", null).use { it.code })

        assertEquals("password", json(post("/api/user/check", dpv, null))["status"].asString)
        // login itself asserts a 200, so this line passes only if the new password works.
        login("dpv@stern.example", "new-pass-1")
    }

    /**
     * Restarts the server on a copy of the shipped data whose users file this test gives a stern+
     * user: the shipped users file has none.
     */
    private fun startWithPlusUser() {
        // Stops the running server before restarting it on the copied data.
        LocalServer.stop()
        val data = temp.newFolder("data")
        // A relative path, so it resolves against the test process's working directory.
        File("stubs/server-data").copyRecursively(data)
        val users = JsonParser.parseString(File(data, "users.json").readText()).asJsonArray
        users.add(JsonParser.parseString("""{"username":"plus@stern.example","password":"plus-reader-1","userName":"Paula Plus","categories":["str_plus"],"loginStatus":"password","type":"customer"}"""))
        File(data, "users.json").writeText(users.toString())
        // The property points the next start at the copy. Clearing it in finally keeps later
        // starts on the shipped data even if this start throws.
        System.setProperty("localserver.data", data.path)
        try {
            base = "http://localhost:${LocalServer.start(0)}"
        } finally {
            System.clearProperty("localserver.data")
        }
    }

    private fun bookmarkIds(cookie: String) =
        json(get("/api/user/bookmarks", cookie))["items"].asJsonArray.map { it.asJsonObject["contentId"].asString }

    /** Signs in and returns the two login cookies as the app sends them. */
    private fun login(username: String, password: String): String =
        post("/api/user/login", """{"username":"$username","password":"$password"}""", null).use { response ->
            assertEquals(200, response.code)
            // Keeps each cookie's part before the first ";" and joins the parts with ";", so "a=1;
            // Path=/" and "b=2; Path=/" become "a=1;b=2".
            response.headers("Set-Cookie").joinToString(";") { it.substringBefore(";") }
        }

    private fun get(path: String, cookie: String? = null) = call(Request.Builder().url(base + path), cookie)

    private fun post(path: String, body: String, cookie: String?) =
        call(Request.Builder().url(base + path).post(body.toRequestBody("application/json".toMediaType())), cookie)

    private fun delete(path: String, cookie: String?) = call(Request.Builder().url(base + path).delete(), cookie)

    private fun call(builder: Request.Builder, cookie: String?): Response {
        // A Cookie header is set only when a cookie string is given.
        cookie?.let { builder.header("Cookie", it) }
        return client.newCall(builder.build()).execute()
    }

    /**
     * use closes the response after its body is read; the body is assumed to be present.
     */
    private fun json(response: Response): JsonObject = response.use { JsonParser.parseString(it.body!!.string()).asJsonObject }
}
