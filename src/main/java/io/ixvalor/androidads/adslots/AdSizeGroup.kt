package io.ixvalor.androidads.adslots

/**
 * Predefined groups of AdSizes for simply exclude certain groups from deliverd
 */
enum class AdSizeGroup {
    RECTANGLE,
    BILLBOARD,
    DESKTOP_BILLBOARD,
    LEADERBOARD,
    /**
     * Every size except 200x200 carries this group.
     */
    AUTONATIVE,
    MOBILE_HALFPAGEAD,
    TWO_TO_ONE, // like 200x100
    THREE_TO_ONE, // like 320x100
    /**
     * Removed for every slot that is not an AutonativeConfig, so 200x200 reaches only autonative
     * slots.
     */
    NOT_AUTONATIVE,
    OUTSTREAM,
    ONE_TO_ONE,
    MOBILE_PREMIUM_RECTANGLE,
    /**
     * Those sizes always banner and not fit for autonative, e.g., 300x50
     */
    ADDITIONAL,
    /**
     * These are labels only; device filtering uses AdSizeConfig.deviceTypes.
     */
    MOBILE,
    TABLET
}
