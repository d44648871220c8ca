// Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "smartcliptv"), not served by the registry:
// why a view over the ad does not count as obstruction.
package com.iab.omid.library.smartcliptv.adsession;

public enum FriendlyObstructionPurpose { VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER }
