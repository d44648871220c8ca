/*
 * Permission constants that carry no data; the quality permissions come as LOW to ULTRA tiers,
 * listed separately for LIVE and VOD.
 */
package de.cyletra.vp2gen.model.meta

enum class PermissionType {
    NO_CHAPTERS,
    PORTABILITY,
    LIVE_FREE,
    VOD_PREMIUM,
    NO_POST_ROLLS,
    LIVE_PAY,
    CONTENT_DOWNLOAD,
    ORIGINAL_VERSION,
    SINGLE_PRE_ROLL,
    VOD_FREE,
    AD_FREE,
    LIVE_LOW,
    LIVE_MEDIUM,
    LIVE_HIGH,
    LIVE_ULTRA,
    VOD_LOW,
    VOD_MEDIUM,
    VOD_HIGH,
    VOD_ULTRA;
}
