package tv.zenvotor.smartclientcore

import android.net.Uri
import tv.zenvotor.smartclientcore.bridge.JSONConvertible

/**
 * Facts about an ad, as the JS core reports them.
 */
@Generated
data class AdInfo(
    val adId: String? = null,
    val universalAdId: UniversalAdID? = null,
    val variant: AD_VARIANT = AD_VARIANT.COMMERCIAL,
    val duration: Number? = null,
) : JSONConvertible

/**
 * One non-linear creative of an ad.
 */
@Generated
data class NonLinear(
    val clickThroughURL: Uri? = null,
    val resources: Array<NonLinearResource> = arrayOf(),
) : JSONConvertible

/**
 * The current ad, as the JS core reports it.
 */
@Generated
data class PublicAd(
    val type: AdType = AdType.VIDEO,
    val isLinear: Boolean = true,
    val isSkippable: Boolean = false,
    val skipOffset: Number = 0,
    val duration: Number = 0,
    val width: Number = 0,
    val height: Number = 0,
    val hasClickThrough: Boolean = false,
    val info: AdInfo? = null,
    val nonLinear: Array<NonLinear> = arrayOf(),
    val verifications: Array<AdVerification> = arrayOf(),
) : JSONConvertible

/**
 * The current ad slot, as the JS core reports it.
 */
@Generated
data class PublicAdSlot(
    val currentCommercial: Number = 0,
    val totalCommercials: Number = 0,
    val totalClips: Number = 0,
    val totalCommercialsDuration: Number = 0,
) : JSONConvertible

/**
 * The current ad break; adBreakPosition 1, 2 and 3 stand for pre-, mid- and postroll.
 */
@Generated
data class ParsedAdBreak(
    val adBreakPosition: Number? = null,
) : JSONConvertible
