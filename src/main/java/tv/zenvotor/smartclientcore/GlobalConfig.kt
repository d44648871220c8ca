package tv.zenvotor.smartclientcore

import tv.zenvotor.smartclientcore.bridge.JSONConvertible

/**
 * Settings the core is set up with.
 */
@Generated
data class GlobalConfig(
    val adVerificationConfig: AdVerificationConfig = AdVerificationConfig(),
    val adViewabilityConfig: AdViewabilityConfig = AdViewabilityConfig(),
    val autoPlay: Boolean = false,
    val debug: Boolean = false,
) : JSONConvertible
