// Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "smartcliptv"), not served by the registry:
// a user interaction with a media ad.
package com.iab.omid.library.smartcliptv.adsession.media;

public enum InteractionType { CLICK, INVITATION_ACCEPTED }
