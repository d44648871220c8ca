/*
 * Tests AnalyticParser on VMAP documents and the HLS and DASH manifest parsers on their text.
 * JUnit builds a new instance for each test, so each test gets a fresh SessionLive. Its
 * parsingErrorsList gathers, in order, the errors of the parses made in that test. Good documents
 * must leave that list empty; faulty ones return null, or drop the bad break, and add one error
 * each.
 */
package com.velnodex.admanagement

import com.velnodex.admanagement.internal.DashManifestParser
import com.velnodex.admanagement.internal.HlsManifestParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticParserTest {

    private val session = SessionLive(Session.SessionProperties(), "https://analytics.example/a")

    @Test
    fun vmapBreaksAdvertsAndTrackingAreParsed() {
        // A preroll break with two inline ads of 15 s and 5 s, the first with two complete
        // trackers, followed by a break at ten minutes that has only an ad tag URI.
        val vmap = """
            <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
              <vmap:AdBreak timeOffset="start" breakType="linear" breakId="pre">
                <vmap:AdSource><vmap:VASTAdData><VAST version="3.0">
                  <Ad id="a1_YO_m1" sequence="1"><InLine><AdSystem>s</AdSystem>
                    <Creatives><Creative id="c1"><Linear skipoffset="00:00:05">
                      <Duration>00:00:15.000</Duration>
                      <TrackingEvents>
                        <Tracking event="complete">https://t.example/c1</Tracking>
                        <Tracking event="complete">https://t.example/c2</Tracking>
                      </TrackingEvents>
                    </Linear></Creative></Creatives></InLine></Ad>
                  <Ad id="a2_YO_m2" sequence="2"><InLine><AdSystem>s</AdSystem>
                    <Creatives><Creative id="c2"><Linear><Duration>00:00:05.000</Duration></Linear></Creative></Creatives></InLine></Ad>
                </VAST></vmap:VASTAdData></vmap:AdSource>
              </vmap:AdBreak>
              <vmap:AdBreak timeOffset="00:10:00.000" breakType="linear" breakId="placeholder">
                <vmap:AdSource><vmap:AdTagURI templateType="vast3">https://ads.example/tag</vmap:AdTagURI></vmap:AdSource>
              </vmap:AdBreak>
            </vmap:VMAP>
        """.trimIndent()

        val payload = AnalyticParser.parse(vmap.toByteArray(), session)!!

        // The destructuring needs at least two linear breaks; the preroll comes first and the
        // ad-tag break second.
        val (preroll, placeholder) = payload.linearAdBreaks
        assertEquals("preroll", preroll.position)
        // The break duration is the sum of its ads: 15000 ms plus 5000 ms gives 20000 ms.
        assertEquals(20000, preroll.duration)
        // The test expects each media identifier to be the part of the Ad id after "_YO_", in
        // sequence order.
        assertEquals(listOf("m1", "m2"), preroll.adverts.map { it.mediaIdentifier })
        // The second advert starts where the first ends: 0 plus its 15000 ms.
        assertEquals(15000L, preroll.adverts[1].start)
        // Both complete trackers of the first creative land in one report, in document order.
        assertEquals(listOf("https://t.example/c1", "https://t.example/c2"),
            preroll.adverts[0].linearCreative.getTrackingReport("complete")!!.trackingUrls)
        // A break that carries an AdTagURI instead of inline VAST data counts as a placeholder.
        // Its timeOffset of 00:10:00.000 gives 600000 ms.
        assertTrue(placeholder.isPlaceholder)
        assertEquals(600000L, placeholder.start)
        assertTrue(payload.hasPlaceholderAdBreak())
        assertTrue(session.parsingErrorsList.isEmpty)
    }

    @Test
    fun nonLinearAdvertGivesItsNonLinearTrackingReports() {
        // A single non-linear break whose creative has one static image and one acceptInvitation
        // tracker.
        val vmap = """
            <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
              <vmap:AdBreak timeOffset="00:00:10.000" breakType="nonlinear" breakId="overlay">
                <vmap:AdSource><vmap:VASTAdData><VAST version="3.0">
                  <Ad id="o1_YO_n1"><InLine><AdSystem>s</AdSystem>
                    <Creatives><Creative id="c3"><NonLinearAds>
                      <NonLinear width="300" height="50"><StaticResource creativeType="image/png">https://i.example/o.png</StaticResource></NonLinear>
                      <TrackingEvents><Tracking event="acceptInvitation">https://t.example/accept</Tracking></TrackingEvents>
                    </NonLinearAds></Creative></Creatives></InLine></Ad>
                </VAST></vmap:VASTAdData></vmap:AdSource>
              </vmap:AdBreak>
            </vmap:VMAP>
        """.trimIndent()

        val advert = AnalyticParser.parse(vmap.toByteArray(), session)!!.nonLinearAdBreaks.single().adverts.single()
        // The creative is made visible before its reports are read, and the test expects the
        // acceptInvitation URL for that state.
        advert.nonLinearAds.nonLinearCreatives.single().setVisible(true)

        assertEquals(listOf("https://t.example/accept"), advert.getTrackingReports("acceptInvitation").single().trackingUrls)
    }

    @Test
    fun faultyDocumentsAreReportedAsParsingErrors() {
        // Truncated XML gives null and BAD_XML, and a VAST root instead of VMAP gives null and
        // NO_VMAP.
        assertNull(AnalyticParser.parse("<vmap".toByteArray(), session))
        assertNull(AnalyticParser.parse("<VAST/>".toByteArray(), session))
        // An unparsable timeOffset still yields a document, but that break is left out and
        // INVALID_START_TIME is recorded.
        val badStart = "<VMAP><AdBreak timeOffset=\"soon\" breakId=\"x\"/></VMAP>"
        assertEquals(0, AnalyticParser.parse(badStart.toByteArray(), session)!!.linearAdBreaks.size)

        // The errors of the three parses above are expected in the order they occurred, read from
        // a copy of the list.
        assertEquals(
            listOf(ParsingErrors.BAD_XML, ParsingErrors.NO_VMAP, ParsingErrors.INVALID_START_TIME),
            session.parsingErrorsList.copy().map { it.message }
        )
    }

    @Test
    fun manifestsGiveTheirSessionParameters() {
        // A comma inside a quoted HLS attribute value stays part of ANALYTICURL, and the unquoted
        // SESSIONIDENTIFIER is read as is.
        val hls = HlsManifestParser.parse("#EXTM3U\n#EXT-X-YSDK:ANALYTICURL=\"https://a.example/x?a=1,b=2\",SESSIONIDENTIFIER=s9\n")!!
        assertEquals("https://a.example/x?a=1,b=2", hls.analyticUrl)
        assertEquals("s9", hls.sessionIdentifier)

        val mpd = """
            <MPD xmlns="urn:mpeg:dash:schema:mpd:2011"><Location>https://cdn.example/live.mpd</Location>
              <SupplementalProperty schemeIdUri="urn:velnodex:ysdk:PAUSEURL" value="https://a.example/pause"/></MPD>
        """.trimIndent()
        // The DASH parser takes location from Location and pauseUrl from the SupplementalProperty
        // with the PAUSEURL scheme.
        val dash = DashManifestParser.parse(mpd.toByteArray())!!
        assertEquals("https://cdn.example/live.mpd", dash.location)
        assertEquals("https://a.example/pause", dash.pauseUrl)
        // HLS text handed to the DASH parser gives null.
        assertNull(DashManifestParser.parse("#EXTM3U".toByteArray()))
    }
}
