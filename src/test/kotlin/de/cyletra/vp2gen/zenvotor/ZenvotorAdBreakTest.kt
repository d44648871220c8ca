/*
 * Plain JUnit tests, with no Robolectric, cover two things. The first is the mapping from an
 * AdvertisingSlot to a smart-client ad break and to a ZenvotorRoll. The second is the Gson adapter
 * that registerZenvotorRollTypeAdapter installs. The first test fills the ad call's placeholders
 * and checks linearity, closer and opener. The second round-trips rolls through JSON and expects
 * an unknown type to be refused.
 */
package de.cyletra.vp2gen.zenvotor

import com.google.gson.GsonBuilder
import de.cyletra.player.core.model.videoconfig.advertising.AdType
import de.cyletra.player.core.model.videoconfig.advertising.AdvertisingSlot
import de.cyletra.player.core.model.videoconfig.advertising.Bumper
import de.cyletra.vp2gen.zenvotor.model.ZenvotorRoll
import de.cyletra.vp2gen.zenvotor.model.registerZenvotorRollTypeAdapter
import de.cyletra.vp2gen.zenvotor.model.toZenvotorRoll
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import tv.zenvotor.smartclientcore.AdLinearityType

class ZenvotorAdBreakTest {

    @Test
    fun `a slot becomes an ad break with the placeholders of its ad call filled in`() {
        val slot = AdvertisingSlot(
            adCall = "{AD_SERVER}/call?w={PLAYER_WIDTH}&h={PLAYER_HEIGHT}",
            offset = 30,
            skippable = -1,
            closers = listOf(Bumper(url = "https://clips/closer.mp4", forcePlay = null)),
            adType = AdType.NON_LINEAR,
        )

        val adBreak = slot.toAdBreak(adServer = "https://ads", playerWidth = 640, playerHeight = 360, isNonLinear = true)

        assertEquals("https://ads/call?w=640&h=360", adBreak.id)
        assertEquals(AdLinearityType.NON_LINEAR, adBreak.linearity)
        assertEquals("https://clips/closer.mp4", adBreak.ending?.url)
        // The closer's null forcePlay shows up as repeats false on the break's ending.
        assertEquals(false, adBreak.ending?.repeats)
        assertNull(adBreak.opener)
        // A NON_LINEAR slot with offset 30 becomes NonLinearRoll(30).
        assertEquals(ZenvotorRoll.NonLinearRoll(30), slot.toZenvotorRoll())
    }

    @Test
    fun `rolls keep their type and position through gson and an unknown type is refused`() {
        val gson = GsonBuilder().registerZenvotorRollTypeAdapter().create()

        // Passing ZenvotorRoll::class.java as the type sends the value through the registered
        // adapter, which writes the "type" and "position" keys.
        val json = gson.toJson(ZenvotorRoll.MidRoll(120), ZenvotorRoll::class.java)

        assertEquals("""{"type":"MidRoll","position":120}""", json)
        assertEquals(ZenvotorRoll.MidRoll(120), gson.fromJson(json, ZenvotorRoll::class.java))
        // PreRoll is read from a type alone, with no position key.
        assertEquals(ZenvotorRoll.PreRoll, gson.fromJson("""{"type":"PreRoll"}""", ZenvotorRoll::class.java))
        val refused = runCatching { gson.fromJson("""{"type":"PostRoll"}""", ZenvotorRoll::class.java) }
        // The class is compared exactly, so a subclass of IllegalArgumentException would fail
        // here.
        assertEquals(IllegalArgumentException::class.java, refused.exceptionOrNull()?.javaClass)
    }
}
