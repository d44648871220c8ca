// Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "smartcliptv"), not served by the registry:
// the playback events of a media ad; they are accepted and not reported anywhere.
package com.iab.omid.library.smartcliptv.adsession.media;

import com.iab.omid.library.smartcliptv.adsession.AdSession;

public final class MediaEvents {
    private final AdSession adSession;
    private String lastEvent = "";

    private MediaEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    /**
     * Any session is accepted here, unlike the OM SDK, which throws IllegalStateException unless
     * the session's media events owner is NATIVE.
     */
    public static MediaEvents createMediaEvents(AdSession adSession) {
        if (adSession == null) {
            throw new IllegalArgumentException("AdSession is required");
        }
        return new MediaEvents(adSession);
    }

    public void start(float duration, float mediaPlayerVolume) {
        if (duration <= 0) throw new IllegalArgumentException("Invalid Media duration");
        checkVolume(mediaPlayerVolume);
        lastEvent = "start";
    }

    public void firstQuartile() { lastEvent = "firstQuartile"; }

    public void midpoint() { lastEvent = "midpoint"; }

    public void thirdQuartile() { lastEvent = "thirdQuartile"; }

    public void complete() { lastEvent = "complete"; }

    public void pause() { lastEvent = "pause"; }

    public void resume() { lastEvent = "resume"; }

    public void skipped() { lastEvent = "skipped"; }

    public void volumeChange(float mediaPlayerVolume) {
        checkVolume(mediaPlayerVolume);
        lastEvent = "volumeChange";
    }

    public void playerStateChange(PlayerState playerState) {
        if (playerState == null) throw new IllegalArgumentException("PlayerState is null");
        lastEvent = "playerStateChange";
    }

    public void adUserInteraction(InteractionType interactionType) {
        if (interactionType == null) throw new IllegalArgumentException("InteractionType is null");
        lastEvent = "adUserInteraction";
    }

    /**
     * The OM SDK has no such getter; here only the name of the latest event call is kept, and each
     * later call overwrites it.
     */
    public String getLastEvent() { return lastEvent; }

    private static void checkVolume(float volume) {
        if (volume < 0 || volume > 1) throw new IllegalArgumentException("Invalid Media volume");
    }
}
