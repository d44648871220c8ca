/*
 * Defines the fixed set of playback speeds offered in a control bar dropdown, each pairing a rate
 * multiplier with its label text and an icon resource. The companion builds the ordered list of
 * these entries and maps a raw rate back to one of them, falling back to normal speed.
 */
package de.cyletra.player.basic.ui.data

import com.google.common.collect.ImmutableList
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.extensions.toImmutableList

sealed interface PlaybackSpeedDropdownItem : ControlBarDropdownItem {
    /**
     * Rate multiplier, used both to match a raw speed in fromFloat and to sort the list.
     */
    val value: Float
    /**
     * Android drawable resource id for the entry's icon.
     */
    val drawable: Int

    data object Normal : PlaybackSpeedDropdownItem {
        override val drawable: Int = R.drawable.icon_basic_ui_playback_speed_1x
        override val value: Float = 1f
        override val text: String = "1.0x"
    }

    data object Fastest : PlaybackSpeedDropdownItem {
        override val drawable: Int = R.drawable.icon_basic_ui_playback_speed_2x
        override val value: Float = 2.0f
        override val text: String = "2.0x"
    }

    data object Faster : PlaybackSpeedDropdownItem {
        override val drawable: Int = R.drawable.icon_basic_ui_playback_speed_1_8x
        override val value: Float = 1.8f
        override val text: String = "1.8x"
    }

    data object Fast : PlaybackSpeedDropdownItem {
        override val drawable: Int = R.drawable.icon_basic_ui_playback_speed_1_5x
        override val value: Float = 1.5f
        override val text: String = "1.5x"
    }

    data object Slowest : PlaybackSpeedDropdownItem {
        override val drawable: Int = R.drawable.icon_basic_ui_playback_speed_0_5x
        override val value: Float = 0.5f
        override val text: String = "0.5x"
    }

    data object Slower : PlaybackSpeedDropdownItem {
        override val drawable: Int = R.drawable.icon_basic_ui_playback_speed_0_8x
        override val value: Float = 0.8f
        override val text: String = "0.8x"
    }

    companion object {
        /**
         * Matches by exact Float equality, so a null or unlisted rate such as 1.25f returns
         * Normal.
         */
        fun fromFloat(currentValue: Float?): PlaybackSpeedDropdownItem {
            // The list is a computed getter, so each access reruns the Kotlin reflection over
            // sealed subclasses, drops any subclass without an object instance, and sorts to 0.5,
            // 0.8, 1.0, 1.5, 1.8, 2.0.
            return availablePlaybackSpeeds
                .firstOrNull { it.value == currentValue } ?: Normal
        }

        // All sealed object instances, ordered from slowest to fastest
        val availablePlaybackSpeeds: ImmutableList<PlaybackSpeedDropdownItem>
            get() = PlaybackSpeedDropdownItem::class.sealedSubclasses
                .mapNotNull { it.objectInstance }
                .sortedBy { it.value }
                .toImmutableList()
    }
}
