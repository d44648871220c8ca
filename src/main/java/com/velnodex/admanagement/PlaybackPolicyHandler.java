package com.velnodex.admanagement;

import java.util.List;

/**
 * Decides the playback policy of a session from the playhead and its linear ad breaks.
 */
public interface PlaybackPolicyHandler
{
    boolean canChangeVolume(boolean increase, long rawPosition, List<AdBreak> adBreaks);

    boolean canClickThrough(String url, long rawPosition, List<AdBreak> adBreaks);

    boolean canPause(long rawPosition, List<AdBreak> adBreaks);

    boolean canResize(boolean increase, long rawPosition, List<AdBreak> adBreaks);

    boolean canResizeCreative(boolean increase, long rawPosition, List<AdBreak> adBreaks);

    int canSkip(long rawPosition, List<AdBreak> adBreaks, long duration);

    boolean canStop(long rawPosition, List<AdBreak> adBreaks);

    void didSeek(long from, long to, List<AdBreak> adBreaks);

    void didSkip(long from, long to, List<AdBreak> adBreaks);

    void setPlaybackMode(Session.PlaybackMode mode);

    long willSeekTo(long from, List<AdBreak> adBreaks, long to);
}
