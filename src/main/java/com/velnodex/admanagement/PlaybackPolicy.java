package com.velnodex.admanagement;

/**
 * What the player may do at the current playhead of a session, as its policy handler decides.
 */
public interface PlaybackPolicy
{
    boolean canChangeVolume(boolean increase);

    boolean canClickThrough(String url);

    boolean canPause();

    boolean canResize(boolean increase);

    boolean canResizeCreative(boolean increase);

    int canSkip();

    boolean canStop();

    long willSeekTo(long position);
}
