/*
 * Fixed numeric error codes for DRM and geo-blocking failures, each a singleton passed to
 * CoreErrorCode; PlayerCoreError subclasses use them as codes or defaults.
 */
package de.cyletra.vp2gen.error

/** Drm, or Geo. */
sealed class DrmError(override val errorCode: Int) : CoreErrorCode(errorCode) {
    /** Fallback drm error. */
    data object Fallback : DrmError(10000)

    data object SecurityLevelDowngrade : DrmError(12230)

    data object SecurityLevelConsecutive : DrmError(12220)

    data object SecurityLevelInsufficient : DrmError(12210)

    data object Geoblocking : DrmError(12100)

    data object LicenseExpired : DrmError(13100)
}
