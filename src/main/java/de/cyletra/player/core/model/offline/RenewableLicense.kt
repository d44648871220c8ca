/*
 * Describes a serializable offline license: key set ID, license URL, remaining playback and
 * license durations, and an optional origin server. isValid needs both durations above zero, so a
 * value of 0 makes the license invalid. Equality and hashing use only the keySetId contents and
 * the url.
 */
package de.cyletra.player.core.model.offline

import java.io.Serializable

/**
 * todo : keySetId should contain the offlineLicenseKeySetId
 */
data class RenewableLicense(
    val id: String,
    val keySetId: ByteArray,
    val url: String,
    val remainingPlaybackDurationSeconds: Long,
    val remainingLicenseDurationSeconds: Long,
    val originServer: String? = null
) : Serializable {
    /**
     * Conditions to include:
     * - remainingLicenseDurationSeconds > 0 seconds
     * - remainingPlaybackDurationSeconds > 0 seconds
     */
    fun isValid() = (remainingLicenseDurationSeconds > 0) && (remainingPlaybackDurationSeconds > 0)

    companion object {
        // Kept fixed so that saved instances still deserialize.
        private const val serialVersionUID: Long = 918165880674045178L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (javaClass != other?.javaClass) {
            return false
        }

        // This does not check other fields than keySetId and url

        other as RenewableLicense

        // contentEquals compares the bytes; the default ByteArray equals would compare references
        // only.
        if (!keySetId.contentEquals(other.keySetId)) {
            return false
        } else if (url != other.url) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = keySetId.contentHashCode()
        result = 31 * result + url.hashCode()
        return result
    }
}
