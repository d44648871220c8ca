/*
 * Defers one of three static calls behind Runnable, storing their arguments in untyped fields that
 * run() casts back. The banner constructor always sets kind 2, which falls to the default branch.
 * The session constructor takes kind from its caller, and its arguments are read as session
 * properties only by kinds 0 and 1, which finish creating a DVR-live or live session from a
 * proxied playlist.
 */
package com.velnodex.admanagement;

import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard;
import com.startapp.sdk.ads.external.config.AdUnitConfig;
import com.startapp.sdk.adsbase.remoteconfig.MetaData;
import com.startapp.sdk.internal.r7;
import com.velnodex.admanagement.internal.PlaylistPayload;

public final class PlaylistTask implements Runnable
{
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;
    public final int index;
    public final Object listener;

    /**
     * The ad type goes into index and the metadata into the listener slot, matching the order in
     * which the default branch passes them on.
     */
    public PlaylistTask(BannerStandard target, AdUnitConfig args, r7 request, int adType, MetaData metaData)
    {
        this.kind = 2;
        this.target = target;
        this.payload = args;
        this.extra = request;
        this.index = adType;
        this.listener = metaData;
    }

    public PlaylistTask(Session.SessionProperties target, int arg, PlaylistPayload payload, String id, EventListener listener, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.index = arg;
        this.payload = payload;
        this.extra = id;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        switch(kind)
        {
            case 0:
                SessionDVRLive.completeCreateFromProxy((Session.SessionProperties) target, index, (PlaylistPayload) payload, (String) extra, (EventListener) listener);
                return;
            case 1:
                SessionLive.runCreateFromProxy((Session.SessionProperties) target, index, (PlaylistPayload) payload, (String) extra, (EventListener) listener);
                return;
            default:
                BannerStandard.e((BannerStandard) target, (AdUnitConfig) payload, (r7) extra, index, (MetaData) listener);
        }
    }
}
