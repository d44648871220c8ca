package com.velnodex.admanagement;

import androidx.annotation.NonNull;

/**
 * Signals the click-through, tracking and visibility events of a creative (or industry icon).
 */
public interface CreativeEventHandler
{
    void onClickThrough();

    void onTrackingEvent(@NonNull String event);

    void setVisible(boolean visible);
}
