/*
 * Wraps the static Widevine factory of OfflineLicenseHelper in an instance method that callers can
 * hold as an object.
 */
package de.cyletra.vp2gen.offline.model.facade

import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import com.google.android.exoplayer2.upstream.DataSource

class PlayerOfflineLicenseHelper {
    /**
     * Null is passed for the optional key request parameters, so none are added.
     * forceDefaultLicenseUrl makes defaultLicenseUrl win even over a license URL carried by a key
     * request.
     */
    fun newWidevineInstance(
        defaultLicenseUrl: String,
        forceDefaultLicenseUrl: Boolean,
        dataSourceFactory: DataSource.Factory,
        eventDispatcher: DrmSessionEventListener.EventDispatcher
    ): OfflineLicenseHelper =
        OfflineLicenseHelper.newWidevineInstance(
            defaultLicenseUrl,
            forceDefaultLicenseUrl,
            dataSourceFactory,
            null,
            eventDispatcher
        )
}
