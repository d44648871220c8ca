package de.cyletra.vp2gen.core.drm

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.DummyExoMediaDrm
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.util.Util
import de.cyletra.vp2gen.exception.PlayerDrmInitialisationException
import timber.log.Timber
import java.util.UUID

/**
 * This factory wraps the exoplayer framework provider so we will be able to influence
 * certain operations (e.g. forcing the media drm to play with L3).
 */
class CBCMediaDrmProvider(
    private val l3ForcedDevices: Set<String> = emptySet(),
) : ExoMediaDrm.Provider {
    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm {
        val exoMediaDrm = FrameworkMediaDrm.DEFAULT_PROVIDER.acquireExoMediaDrm(uuid)

        // Only Widevine on a model listed in l3ForcedDevices, matched against Util.MODEL, is
        // forced down to L3; other schemes and devices keep the default level.
        if (C.WIDEVINE_UUID == uuid && l3ForcedDevices.contains(Util.MODEL)) {
            exoMediaDrm.setPropertyString("securityLevel", "L3")
            Timber.i("!!! forcing device to play WVL3")
        }

        // The framework provider hands back a dummy DRM when the scheme cannot be opened, so fail
        // loudly here instead of letting protected playback fail later.
        if (exoMediaDrm is DummyExoMediaDrm) {
            throw PlayerDrmInitialisationException(uuid)
        }

        return exoMediaDrm
    }
}
