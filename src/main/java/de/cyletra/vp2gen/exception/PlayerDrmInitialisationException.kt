package de.cyletra.vp2gen.exception

import com.google.android.exoplayer2.C
import java.util.UUID

/**
 * Message names Widevine or PlayReady; any other scheme appears as its raw UUID string.
 */
class PlayerDrmInitialisationException(uuidContentType: UUID) : IllegalStateException(
    "DRM Initialisation failed for " + contentTypeToName(uuidContentType)
)

// Maps known DRM scheme UUIDs to a readable name, falling back to the UUID itself
private fun contentTypeToName(uuidContentType: UUID): String = when (uuidContentType) {
    C.WIDEVINE_UUID -> "WIDEVINE"
    C.PLAYREADY_UUID -> "PLAYREADY"
    else -> uuidContentType.toString()
}
