package de.cyletra.player.core.model.videoconfig.source

import com.google.android.exoplayer2.C
import java.util.UUID

/**
 * A DRM license server and the encryption it serves.
 */
data class LicenseServer(
    val address: String,
    val encryptionType: EncryptionType = EncryptionType.NONE
) {
    sealed class EncryptionType {
        object NONE : EncryptionType()
        object WIDEVINE : EncryptionType()
        object PLAYREADY : EncryptionType()
        data class Unknown(val name: String) : EncryptionType()

        /**
         * The DRM scheme UUID; NONE and Unknown have no scheme and give the nil UUID.
         */
        fun toUUID(): UUID = when (this) {
            WIDEVINE -> C.WIDEVINE_UUID
            PLAYREADY -> C.PLAYREADY_UUID
            else -> C.UUID_NIL
        }

        companion object {
            /**
             * Matches the class names case-insensitively; anything else becomes Unknown carrying
             * the name, so it is written back as read.
             */
            fun getByName(name: String): EncryptionType = when {
                name.equals("NONE", ignoreCase = true) -> NONE
                name.equals("WIDEVINE", ignoreCase = true) -> WIDEVINE
                name.equals("PLAYREADY", ignoreCase = true) -> PLAYREADY
                else -> Unknown(name)
            }
        }
    }
}
