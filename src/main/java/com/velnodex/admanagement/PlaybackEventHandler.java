package com.velnodex.admanagement;

import androidx.annotation.NonNull;

/**
 * What the player tells a session: its events, playhead, timed metadata, view size and volume.
 */
public interface PlaybackEventHandler
{
    enum PlayerEvent
    {
        READY,
        START,
        STOP,
        PAUSE,
        RESUME,
        STALL,
        CONTINUE,
        ADVERT_REWIND,
        ADVERT_SKIP,
        SEEK
    }

    enum ViewSize
    {
        EXPANDED,
        COLLAPSED
    }

    void onPlayerEvent(PlayerEvent event, long timeOfEvent);

    void onPlayheadUpdate(long playhead);

    void onTimedMetadata(@NonNull TimedMetadata metadata);

    void onViewSizeChange(ViewSize state);

    void onVolumeChange(boolean isMuted);
}
