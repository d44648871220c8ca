package com.velnodex.admanagement;

import java.util.List;

/**
 * Allows every action except where the playback mode changes the answer: pause, skip and seek.
 */
class DefaultPlaybackPolicyHandler implements PlaybackPolicyHandler
{
    private Session.PlaybackMode mPlaybackMode = null;

    public DefaultPlaybackPolicyHandler(final Session.PlaybackMode playbackMode)
    {
        setPlaybackMode(playbackMode);
    }

    /**
     * The discarded ordinal() calls in the always-true methods throw NullPointerException when no
     * mode is set, matching the switch-based methods.
     */
    @Override
    public boolean canChangeVolume(final boolean increase, final long rawPosition, final List<AdBreak> adBreaks)
    {
        // Every playback mode allows this
        mPlaybackMode.ordinal();
        return true;
    }

    @Override
    public boolean canClickThrough(final String url, final long rawPosition, final List<AdBreak> adBreaks)
    {
        // Every playback mode allows this
        mPlaybackMode.ordinal();
        return true;
    }

    @Override
    public boolean canPause(final long rawPosition, final List<AdBreak> adBreaks)
    {
        // LIVE playback cannot be paused. Every other mode can.
        switch (mPlaybackMode)
        {
            case LIVE:
                return false;
            default:
                return true;
        }
    }

    @Override
    public boolean canResize(final boolean increase, final long rawPosition, final List<AdBreak> adBreaks)
    {
        // Every playback mode allows this
        mPlaybackMode.ordinal();
        return true;
    }

    @Override
    public boolean canResizeCreative(final boolean increase, final long rawPosition, final List<AdBreak> adBreaks)
    {
        // Every playback mode allows this
        mPlaybackMode.ordinal();
        return true;
    }

    @Override
    public int canSkip(final long rawPosition, final List<AdBreak> adBreaks, final long duration)
    {
        // LIVE returns -1, and every other mode returns 0.
        switch (mPlaybackMode)
        {
            case LIVE:
                return -1;
            default:
                return 0;
        }
    }

    @Override
    public boolean canStop(final long rawPosition, final List<AdBreak> adBreaks)
    {
        // Every playback mode allows this
        mPlaybackMode.ordinal();
        return true;
    }

    @Override
    public void didSeek(final long from, final long to, final List<AdBreak> adBreaks)
    {
    }

    @Override
    public void didSkip(final long from, final long to, final List<AdBreak> adBreaks)
    {
    }

    @Override
    public void setPlaybackMode(final Session.PlaybackMode mode)
    {
        // Null is accepted here, but then the switch-based and ordinal-calling methods throw
        // NullPointerException.
        mPlaybackMode = mode;
    }

    @Override
    public long willSeekTo(final long from, final List<AdBreak> adBreaks, final long to)
    {
        // Session passes the requested target as from and the current playhead as to. LIVE keeps
        // the playhead, so a live stream does not seek; other modes go to the target.
        switch (mPlaybackMode)
        {
            case LIVE:
                return to;
            default:
                return from;
        }
    }
}
