// Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "smartcliptv"), not served by the registry:
// the creative type, impression type and event owners of a session.
package com.iab.omid.library.smartcliptv.adsession;

public final class AdSessionConfiguration {
    private final CreativeType creativeType;
    private final ImpressionType impressionType;
    private final Owner impressionOwner;
    private final Owner mediaEventsOwner;
    private final boolean isolateVerificationScripts;

    private AdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner,
                                   Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        this.mediaEventsOwner = mediaEventsOwner;
        this.isolateVerificationScripts = isolateVerificationScripts;
    }

    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
                                                                      Owner impressionOwner, Owner mediaEventsOwner,
                                                                      boolean isolateVerificationScripts) {
        // Only nulls and an impression owner of NONE are rejected here, unlike the OM SDK, which
        // also throws when a DEFINED_BY_JAVASCRIPT creative or impression type has a NATIVE
        // impression owner.
        if (creativeType == null || impressionType == null || impressionOwner == null || impressionOwner == Owner.NONE) {
            throw new IllegalArgumentException("Creative type, impression type and impression owner are required");
        }
        return new AdSessionConfiguration(creativeType, impressionType, impressionOwner,
                mediaEventsOwner == null ? Owner.NONE : mediaEventsOwner, isolateVerificationScripts);
    }

    public CreativeType getCreativeType() { return creativeType; }

    public Owner getMediaEventsOwner() { return mediaEventsOwner; }
}
