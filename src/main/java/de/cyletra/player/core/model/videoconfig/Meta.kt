/*
 * Describes one video by its required id, with defaults for every other field; the payment status
 * defaults to livestream.
 */
package de.cyletra.player.core.model.videoconfig

data class Meta(
    val id: String,
    val duration: Long = DURATION_UNKNOWN,
    val title: String = "",
    val description: String = "",
    val fsk: Int? = null,
    val genre: String? = null,
    val format: String = "",
    val station: String? = null,
    val ivw: String? = null,
    val payStatus: PayStatus = PayStatus.LIVESTREAM,
    val imageUrl: String? = null
) {
    companion object {
        /**
         * Marks a duration that is not known.
         */
        const val DURATION_UNKNOWN = -1L
    }
}
