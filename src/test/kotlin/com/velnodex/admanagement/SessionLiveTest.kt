/*
 * End-to-end tests of SessionLive and SessionFactory against a MockWebServer. The server answers
 * an HLS master with a YSDK tag pointing at an analytics VMAP, a 404 for a missing manifest, and
 * an empty 200 for any other path, and it records every path without its query. The live tests
 * create a session, start playback so the VMAP gets fetched, feed timed metadata, and then check
 * observer events and beacon requests. The factory tests fetch the returned proxy URL and check
 * whether the session behind it is created or failed.
 */
package com.velnodex.admanagement

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionLiveTest {
    private val server = MockWebServer()
    /**
     * The dispatcher adds to this list on server threads while the test thread reads it, hence a
     * copy-on-write list.
     */
    private val requested = CopyOnWriteArrayList<String>()
    private lateinit var base: String
    /**
     * When set, replaces the default VMAP body served for the analytics path.
     */
    private var analytics: String? = null

    /**
     * Built on each call because base is known only after the server starts. It holds one linear
     * break, b1, at 1 s with one 10 s ad whose impression, start and breakStart trackers point
     * back at the server.
     */
    private fun vmap() = """
        <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
          <vmap:AdBreak timeOffset="00:00:01.000" breakType="linear" breakId="b1">
            <vmap:AdSource><vmap:VASTAdData><VAST version="3.0">
              <Ad id="a1_YO_m1" sequence="1"><InLine>
                <AdSystem>test</AdSystem><AdTitle>Spot</AdTitle>
                <Impression>$base/impression</Impression>
                <Creatives><Creative id="c1" sequence="1"><Linear>
                  <Duration>00:00:10.000</Duration>
                  <TrackingEvents><Tracking event="start">$base/start</Tracking></TrackingEvents>
                  <MediaFiles><MediaFile>$base/ad.mp4</MediaFile></MediaFiles>
                </Linear></Creative></Creatives>
              </InLine></Ad>
            </VAST></vmap:VASTAdData></vmap:AdSource>
            <vmap:TrackingEvents><vmap:Tracking event="breakStart">$base/breakStart</vmap:Tracking></vmap:TrackingEvents>
          </vmap:AdBreak>
        </vmap:VMAP>
    """.trimIndent()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The query is stripped first, so every request is recorded and matched by its
                // bare path.
                val path = request.path!!.substringBefore('?')
                requested += path
                return when (path) {
                    "/master.m3u8" -> MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(
                        "#EXTM3U\n#EXT-X-YSDK:ANALYTICURL=\"$base/analytics\",LOCATION=\"$base/stream.m3u8?a=1,b=2\",SESSIONIDENTIFIER=\"s1\"\n" +
                            "#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow.m3u8\n"
                    )
                    "/analytics" -> MockResponse().setHeader("Content-Type", "application/xml").setBody(analytics ?: vmap())
                    "/gone.m3u8" -> MockResponse().setResponseCode(404)
                    else -> MockResponse()
                }
            }
        }
        server.start()
        // The trailing slash is trimmed so that "$base/path" has a single slash.
        base = server.url("").toString().trimEnd('/')
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Waits up to 10 s for the creation event and fails the test if none arrives. The latch makes
     * the value written by the listener visible after await.
     */
    private fun createSession(url: String): Session {
        val latch = CountDownLatch(1)
        var created: Session? = null
        SessionLive.create(url, Session.SessionProperties(), EventListener { event -> created = event.payload; latch.countDown() })
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return created!!
    }

    @Test
    fun liveSessionReadsTheManifestPollsTheVmapAndReportsTheAdvertOfTheMetadata() {
        val session = createSession("$base/master.m3u8")
        assertEquals(Session.SessionState.INITIALISED, session.sessionState)
        // The playback URL comes from the LOCATION attribute of the master manifest, query
        // included.
        assertEquals("$base/stream.m3u8?a=1,b=2", session.playbackUrl)

        val events = CopyOnWriteArrayList<String>()
        val updated = CountDownLatch(1)
        session.addAnalyticObserver(object : AnalyticEventObserver {
            override fun onAdvertBreakStart(adBreak: AdBreak?, session: Session) { events += "breakStart ${adBreak?.identifier}" }
            override fun onAdvertBreakEnd(session: Session) { events += "breakEnd" }
            override fun onAdvertStart(advert: Advert, session: Session) { events += "advertStart ${advert.mediaIdentifier}" }
            override fun onAdvertEnd(session: Session) { events += "advertEnd" }
            override fun onAnalyticUpdate(session: Session) { updated.countDown() }
            override fun onEarlyReturn(adBreak: AdBreak, session: Session) {}
            override fun onSessionError(error: AnalyticEventObserver.SessionError, session: Session) { events += "error $error" }
            override fun onTrackingEvent(event: String, session: Session) {}
            override fun onTrackingError(error: TrackingErrors.Error, session: Session) { events += "trackingError" }
        })

        // The START player event is what leads to the analytics fetch; onAnalyticUpdate opens the
        // latch once the VMAP is in.
        session.onPlayerEvent(PlaybackEventHandler.PlayerEvent.START, 0)
        assertTrue(updated.await(10, TimeUnit.SECONDS))
        val adBreak = session.getAdBreaks(AdBreak.BreakType.LINEAR).single()
        // The break lasts 10000 ms, the length of its single 10 s ad.
        assertEquals(10000, adBreak.duration)

        // Metadata for m1 at 1000 ms, the start offset of b1.
        session.onTimedMetadata(TimedMetadata.createFromMetadata("m1", "1:2", "S", "0", 1000))

        // No wait comes before this check, so the test expects both events to be delivered before
        // onTimedMetadata returns.
        assertEquals(listOf("breakStart b1", "advertStart m1"), events)
        val deadline = System.currentTimeMillis() + 10000
        // Beacons go out in the background, so the requested paths are polled every 50 ms for up
        // to 10 s.
        while (!requested.containsAll(listOf("/breakStart", "/impression", "/start")) && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // The requested list is the failure message, showing which beacons did arrive.
        assertTrue(requested.toString(), requested.containsAll(listOf("/breakStart", "/impression", "/start")))
        session.shutdown()
    }

    @Test
    fun lastMetadataOfAnAdvertInTheNextBreakEndsTheCurrentBreakAndKeepsTheNextOne() {
        // Adds a second break, b2, at 60 s with one 10 s ad, m2, just before the closing VMAP tag.
        analytics = vmap().replace("</vmap:VMAP>", """
            <vmap:AdBreak timeOffset="00:01:00.000" breakType="linear" breakId="b2">
              <vmap:AdSource><vmap:VASTAdData><VAST version="3.0">
                <Ad id="a2_YO_m2" sequence="1"><InLine>
                  <AdSystem>test</AdSystem><AdTitle>Spot</AdTitle>
                  <Creatives><Creative id="c2" sequence="1"><Linear>
                    <Duration>00:00:10.000</Duration>
                    <MediaFiles><MediaFile>$base/ad2.mp4</MediaFile></MediaFiles>
                  </Linear></Creative></Creatives>
                </InLine></Ad>
              </VAST></vmap:VASTAdData></vmap:AdSource>
            </vmap:AdBreak>
            </vmap:VMAP>
        """.trimIndent())
        val session = createSession("$base/master.m3u8")
        val events = CopyOnWriteArrayList<String>()
        val updated = CountDownLatch(1)
        session.addAnalyticObserver(object : AnalyticEventObserver {
            override fun onAdvertBreakStart(adBreak: AdBreak?, session: Session) { events += "breakStart ${adBreak?.identifier}" }
            override fun onAdvertBreakEnd(session: Session) { events += "breakEnd" }
            override fun onAdvertStart(advert: Advert, session: Session) { events += "advertStart ${advert.mediaIdentifier}" }
            override fun onAdvertEnd(session: Session) { events += "advertEnd" }
            override fun onAnalyticUpdate(session: Session) { updated.countDown() }
            override fun onEarlyReturn(adBreak: AdBreak, session: Session) {}
            override fun onSessionError(error: AnalyticEventObserver.SessionError, session: Session) {}
            override fun onTrackingEvent(event: String, session: Session) {}
            override fun onTrackingError(error: TrackingErrors.Error, session: Session) {}
        })
        session.onPlayerEvent(PlaybackEventHandler.PlayerEvent.START, 0)
        assertTrue(updated.await(10, TimeUnit.SECONDS))

        session.onTimedMetadata(TimedMetadata.createFromMetadata("m1", "1:2", "S", "0", 1000))
        // 61000 ms falls inside b2, which runs from 60 s to 70 s; the metadata for m2 arrives
        // while b1 is still current.
        session.onTimedMetadata(TimedMetadata.createFromMetadata("m2", "1:1", "E", "0", 61000))

        // b1 ends with advertEnd and breakEnd, and no breakStart is sent for b2.
        assertEquals(listOf("breakStart b1", "advertStart m1", "advertEnd", "breakEnd"), events)
        // b1 is dropped from the linear breaks once it has ended, while b2 stays.
        assertEquals(listOf("b2"), session.getAdBreaks(AdBreak.BreakType.LINEAR).map { it.identifier })
        session.shutdown()
    }

    @Test
    fun failedManifestRequestFailsTheSessionWithItsStatus() {
        val session = createSession("$base/gone.m3u8")
        // A 404 for the manifest fails the session and keeps that status as its result code.
        assertEquals(Session.SessionState.FAILED, session.sessionState)
        assertEquals(404, session.resultCode)
    }

    @Test
    fun sessionFactoryProxiesTheStreamAndCreatesTheSessionFromTheManifest() {
        val latch = CountDownLatch(1)
        var created: Session? = null
        val properties = Session.SessionProperties()
        // For LIVE, the factory returns a proxy URL at once; the session is created later, after
        // the proxy is fetched.
        val proxyUrl = SessionFactory.create("$base/master.m3u8", Session.PlaybackMode.LIVE, properties,
            EventListener { event -> created = event.payload; latch.countDown() })!!

        // Fetching through the proxy has to return the upstream manifest text, which starts with
        // #EXTM3U.
        val body = OkHttpClient().newCall(Request.Builder().url(proxyUrl).build()).execute().use { it.body!!.string() }

        assertTrue(body.startsWith("#EXTM3U"))
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        assertEquals(Session.SessionState.INITIALISED, created!!.sessionState)
        // The proxy is shut down by the token held in its SessionProperties.
        SessionFactory.shutdown(properties.token)
    }

    @Test
    fun sessionFactoryFailsTheSessionWhenTheProxiedManifestIsMissing() {
        // LIVE and DVRLIVE are both expected to fail the same way on a missing upstream manifest.
        for (mode in listOf(Session.PlaybackMode.LIVE, Session.PlaybackMode.DVRLIVE)) {
            val latch = CountDownLatch(1)
            var created: Session? = null
            val properties = Session.SessionProperties()
            val proxyUrl = SessionFactory.create("$base/gone.m3u8", mode, properties,
                EventListener { event -> created = event.payload; latch.countDown() })!!

            // Only the fetch through the proxy is needed to drive session creation; the response
            // is closed unread.
            OkHttpClient().newCall(Request.Builder().url(proxyUrl).build()).execute().close()

            assertTrue(latch.await(10, TimeUnit.SECONDS))
            // The mode is the assertion message, so a failure shows which mode broke.
            assertEquals(mode.toString(), Session.SessionState.FAILED, created!!.sessionState)
            assertEquals(404, created.resultCode)
            SessionFactory.shutdown(properties.token)
        }
    }

    @Test
    fun sessionFactoryRefusesVodAndMalformedUrls() {
        val results = mutableListOf<Int>()
        // VOD is refused with null and PROXY_ERROR, and a malformed URL with null and
        // MALFORMED_URL. The list is checked right away, so both listener calls are expected
        // before create returns.
        assertEquals(null, SessionFactory.create("$base/master.m3u8", Session.PlaybackMode.VOD, null, EventListener { results += it.payload.resultCode }))
        assertEquals(null, SessionFactory.create("not a url", Session.PlaybackMode.LIVE, null, EventListener { results += it.payload.resultCode }))
        assertEquals(listOf(Session.PROXY_ERROR, Session.MALFORMED_URL), results)
    }
}
