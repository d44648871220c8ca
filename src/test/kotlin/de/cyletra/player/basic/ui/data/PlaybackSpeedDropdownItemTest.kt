/*
 * Checks that the speed options run in ascending order, and that fromFloat returns the item for an
 * exact listed value and Normal for any other value or null.
 */
package de.cyletra.player.basic.ui.data

import org.junit.Assert.assertEquals
import org.junit.Test

class PlaybackSpeedDropdownItemTest {

    @Test
    fun availableSpeedsRunFromSlowestToFastest() {
        assertEquals(
            listOf(0.5f, 0.8f, 1f, 1.5f, 1.8f, 2f),
            PlaybackSpeedDropdownItem.availablePlaybackSpeeds.map { it.value },
        )
    }

    @Test
    fun unknownOrMissingSpeedFallsBackToNormal() {
        assertEquals(PlaybackSpeedDropdownItem.Fast, PlaybackSpeedDropdownItem.fromFloat(1.5f))
        // 1.25 is not among the listed speeds.
        assertEquals(PlaybackSpeedDropdownItem.Normal, PlaybackSpeedDropdownItem.fromFloat(1.25f))
        assertEquals(PlaybackSpeedDropdownItem.Normal, PlaybackSpeedDropdownItem.fromFloat(null))
    }
}
