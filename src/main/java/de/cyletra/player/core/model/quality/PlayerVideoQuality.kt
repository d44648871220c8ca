/*
 * Describes a video resolution and labels it by height, lazily, as a title like "720p (HD)":
 * heights from 2160 up are UHD, from 720 up HD, anything lower SD.
 */
package de.cyletra.player.core.model.quality

data class PlayerVideoQuality(
    val width: Int,
    val height: Int
) {

    val title by lazy { formatTitle(this) }

    companion object {
        val UHD = PlayerVideoQuality(3840, 2160)
        val HD = PlayerVideoQuality(1280, 720)

        private fun formatTitle(quality: PlayerVideoQuality) =
            "${quality.height}p (${getVideoDefinition(quality)})"

        private fun getVideoDefinition(quality: PlayerVideoQuality) =
            when {
                quality.height >= UHD.height -> "UHD"
                quality.height >= HD.height -> "HD"
                else -> "SD"
            }
    }
}
