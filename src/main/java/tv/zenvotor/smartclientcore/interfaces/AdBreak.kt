package tv.zenvotor.smartclientcore.interfaces

import tv.zenvotor.smartclientcore.AdLinearityType
import tv.zenvotor.smartclientcore.Generated
import tv.zenvotor.smartclientcore.bridge.JSONConvertible

/**
 * One ad break handed to initAdSlot; [id] is its ad call.
 */
@Generated
data class AdBreak<T>(
    val id: T? = null,
    val linearity: AdLinearityType = AdLinearityType.LINEAR,
    val opener: SeparationClip? = null,
    val ending: SeparationClip? = null,
    val bumper: SeparationClip? = null,
) : JSONConvertible

/**
 * A clip played around the ads of a break.
 */
@Generated
data class SeparationClip(
    val url: String? = null,
    val repeats: Boolean = false,
) : JSONConvertible
