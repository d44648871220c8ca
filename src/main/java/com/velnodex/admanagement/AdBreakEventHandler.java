package com.velnodex.admanagement;

import androidx.annotation.NonNull;

/**
 * Signals the tracking events of the non-linear creatives of an ad break.
 */
public interface AdBreakEventHandler
{
    void onNonLinearTrackingEvent(@NonNull String event);
}
