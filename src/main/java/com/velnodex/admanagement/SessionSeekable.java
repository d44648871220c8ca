package com.velnodex.admanagement;

import androidx.annotation.Nullable;

import com.velnodex.admanagement.util.YoLog;

import java.util.Locale;

/**
 * Manages data and events received from the ad-servers for a seekable asset.
 */
public abstract class SessionSeekable extends Session
{
    private int mDuration;

    /**
     * Milliseconds. A seek of up to this much forwards counts as normal playback, and an advert
     * landed within this much of its start is left active.
     */
    private static final int ADVERT_START_THRESHOLD = 500;
    protected boolean mDidSeek = false;

    public SessionSeekable(@Nullable SessionProperties sessionProperties)
    {
        super(sessionProperties);
    }

    /**
     * Order matters here. onAdvertBreakStart ignores a call while a break is current, and
     * onAdvertStart ignores one while an advert is current. So the advert and break must be ended
     * (which clears both) before the next ones start.
     */
    private void handleHeartbeatForAdbreak(long playhead)
    {
        // Ad-break or midroll
        AdBreak breakAtPlayhead = getAdBreakForPlayhead(playhead);
        if (breakAtPlayhead == null) // Exit ad-break and move into main-asset
        {
            YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "BREAK -> CONTENT");
            onAdvertEnd();
            onAdvertBreakEnd();
        }
        // Should we be inside an ad-break
        else if (breakAtPlayhead != getCurrentAdBreak()) // Exited one break and entered another immediately
        {
            YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "BREAK -> BREAK");
            onAdvertEnd();
            onAdvertBreakEnd();
            onAdvertBreakStart(breakAtPlayhead);
            onAdvertStart(breakAtPlayhead.getAdvert(playhead));
        }
        else
        {
            handleHeartbeatForAdvertToAdvert(playhead);
        }
    }

    private void handleHeartbeatForAdvertToAdvert(long playhead)
    {
        Advert adNow = getCurrentAdBreak().getAdvert((int) playhead);
        // The playhead is in a gap of the current break that holds no advert, so the current
        // advert is kept as is.
        if (adNow == null) return;
        // In advert
        if (adNow != getCurrentAdvert()) // Does the playhead span in to the next advert
        {
            YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "ADVERT -> ADVERT");
            onAdvertEnd();
            onAdvertStart(adNow);
        }
        else
        {
            // Continue processing progress events on linear adverts
            // Calculate the interval to account for jitter
            long interval = Math.max(playhead - getCurrentAdvert().getStart(), 0);
            // Note: only makes sense to process progress events on linear adverts
            signalTimelineTrackingEvents(interval);
        }
    }

    private void handleHeartbeatForContent(long lastPlayheadPosition, long playhead)
    {
        // Handle any zero-duration ad break passed over since the last heartbeat.
        AdBreak missed = missedOpportunityBreak(lastPlayheadPosition, playhead);
        // A zero-duration break is never returned by getAdBreakForPlayhead, so it would be
        // skipped. It is reported here instead, and its beacons are fired without the
        // shouldSuppress check that onAdvertBreakStart and onAdvertBreakEnd apply.
        if (missed != null)
        {
            ReportsManager.ReportingParams reportingParams = new ReportsManager.ReportingParams(getPlayhead());
            // Process the missed break by firing BreakStart and BreakEnd beacons.
            getReportsManager().fireBeacon(missed.getTrackingReport("breakStart", true), reportingParams);
            getReportsManager().fireBeacon(missed.getTrackingReport("breakEnd", true), reportingParams);
            //Opportunity already processed remove from break list
            mLinearAdBreaks.remove(missed);
        }
        AdBreak adbreak = getAdBreakForPlayhead(playhead);
        // Main asset -> Ad-break phase
        if (adbreak != null)
        {
            YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "CONTENT -> BREAK (playhead:" + playhead + ")");
            onAdvertBreakStart(adbreak);
            // Begin the advert phase
            onAdvertStart(adbreak.getAdvert(playhead));
        }
    }

    /**
     * Handles heartbeats that are the result of seeking within the content.
     * This will perform actions based on the seeking differential compared to the next playhead cursor location.
     *
     * @param toPlayheadPosition The 'to' location of the playhead after seeking.
     */
    synchronized private void handlePostSeek(long toPlayheadPosition)
    {
        long fromPlayheadPosition = getLastPlayed();
        YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "handlePostSeek: " + fromPlayheadPosition + " -> " + toPlayheadPosition);

        long delta = toPlayheadPosition - fromPlayheadPosition;
        // Only a small forward move is ignored. For example, 10000 to 10400 is ignored, but 10000
        // to 9900 (a delta of -100) or to 10600 is processed.
        if (delta >= 0 && delta <= ADVERT_START_THRESHOLD)
        {
            YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "handlePostSeek: ignoring interval " + delta + "ms");
            return;
        }
        // If the from position (the last heartbeat position) was not within an ad-break then all adverts for the to position are made inactive.
        // Subsequently only when the advert start threshold is reached these adverts are made active.
        if (getCurrentAdBreak() == null)
        {
            handlePostSeekForContent(toPlayheadPosition);
        }
        else // It is a seek within an ad-break or at the exact boundary of the ad-break
        {
            handlePostSeekForAdbreak(fromPlayheadPosition, toPlayheadPosition);
        }
    }

    private void handlePostSeekForAdbreak(long fromPlayheadPosition, long toPlayheadPosition)
    {
        AdBreak adbreak = getAdBreakForPlayhead(toPlayheadPosition);
        // Ad-break phase -> Mainasset phase
        if (adbreak == null)
        {
            // Moving from the ad-break to the main asset, so the advert at the from position is made inactive.
            YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "handlePostSeek: BREAK -> CONTENT");
            Advert adPrevious = getCurrentAdBreak().getAdvert(fromPlayheadPosition);
            if (adPrevious != null)
            {
                adPrevious.setInactive();
            }
        }
        // Check to see if from and to advert span.
        else if (adbreak == getCurrentAdBreak())
        {
            handlePostSeekForAdvertToAdvert(toPlayheadPosition);
        }
        else // Seek across ad-break boundary,  so first set the advert at the from position inactive
        {
            YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "handlePostSeek: BREAK -> BREAK");
            Advert adFrom = getCurrentAdBreak().getAdvert(fromPlayheadPosition);
            if (adFrom != null)
            {
                adFrom.setInactive();
            }
            // Now apply advert rules to the to advert
            Advert adTo = adbreak.getAdvert(toPlayheadPosition);
            if (adTo != null)
            {
                // For example, with the advert starting at 30000, landing at 30400 keeps it active
                // so the heartbeat starts it normally. Landing at 30600 makes it inactive, so no
                // impression is fired.
                if ((toPlayheadPosition - adTo.getStart()) > ADVERT_START_THRESHOLD)
                {
                    adTo.setInactive();
                }
            }
        }
    }

    private void handlePostSeekForAdvertToAdvert(long toPlayheadPosition)
    {
        Advert adTo = getCurrentAdBreak().getAdvert((int) toPlayheadPosition);
        if (adTo == null) return;
        // This runs even when the seek stays inside the same advert. onAdvertEnd then skips the
        // end-of-advert progression for it.
        if (getCurrentAdvert() != null) getCurrentAdvert().setInactive();
        if (adTo != getCurrentAdvert()) // Does the playhead span from position advert and in to the next advert
        {
            // If the playhead is within the start threshold the heartbeat
            // will signal the start of the advert otherwise it is made inactive.
            YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "handlePostSeek: ADVERT -> ADVERT");
            if ((toPlayheadPosition - adTo.getStart()) > ADVERT_START_THRESHOLD)
            {
                adTo.setInactive();
            }
        }
        else
        {
            YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "handlePostSeek: within advert");
        }
    }

    private void handlePostSeekForContent(long toPlayheadPosition)
    {
        // Check to see if the advert is due to play in advert-break.
        AdBreak adbreak = getAdBreakForPlayhead(toPlayheadPosition);
        // Set the ad to inactive if the advert is due to play and has not been played.
        if (adbreak != null)
        {
            YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "handlePostSeek: CONTENT -> BREAK");
            // Check to see if the to location is within an advert.
            Advert adDue = adbreak.getAdvert(toPlayheadPosition);
            // Advert exists for the to location
            if (adDue != null)
            {
                // Only set inactive if the playhead is outside of the threshold.
                if ((toPlayheadPosition - adDue.getStart()) > ADVERT_START_THRESHOLD)
                {
                    adDue.setInactive();
                }
            }
        }
        else
        {
            YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "handlePostSeek: within content");
        }
    }

    public int getDuration()
    {
        return mDuration;
    }

    /**
     * Processes a heartbeat for the given playhead, handling any pending seek first.
     *
     * @param playhead The playhead time provided by the active player instance.
     */
    synchronized public void handleHeartbeat(long playhead)
    {
        YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "handleHeartbeat (playhead:" + playhead + ")");
        // Runs before setPlayhead, so the from position it reads is taken before this heartbeat's
        // playhead is stored. The flag is cleared afterwards, so only the first heartbeat after a
        // seek is treated as post-seek.
        if (mDidSeek)
        {
            handlePostSeek(playhead);
            mDidSeek = false;
        }
        // Captured before setPlayhead so the interval since the last heartbeat can be searched for
        // zero-duration breaks.
        long lastPlayheadPosition = getLastPlayed();
        setPlayhead(playhead);

        // handlePostSeek only marks adverts inactive and never changes the current break, so this
        // branch still reflects the state from before the seek.
        if (getCurrentAdBreak() == null)
        {
            // In content
            handleHeartbeatForContent(lastPlayheadPosition, playhead);
        }
        else
        {
            handleHeartbeatForAdbreak(playhead);
        }
    }

    /**
     * Determine if a missed opportunity occurred after moving forward in time by comparing the playhead with the older playhead position.
     *
     * @param from
     * The previous position of the playhead.
     * @param to
     * The new playhead position (after moving forward in time).
     * @return
     * The missed break if exists; null otherwise.
     */
    @Nullable
    public AdBreak missedOpportunityBreak(long from, long to)
    {
        AdBreak missed = null;
        for (AdBreak adbreak : mLinearAdBreaks)
        {
            // Only zero-duration breaks are candidates. Both ends are inclusive, only the first
            // match in list order is returned, and backward movement finds none. For example, 9800
            // to 10300 with such a break at 10000 returns it.
            if (adbreak.getDuration() == 0)
            {
                long start = adbreak.getStart();
                if (from <= start && to >= start)
                {
                    missed = adbreak;
                    break;
                }
            }
        }
        return missed;
    }

    synchronized public void onAdvertBreakEnd()
    {
        AdBreak adbreak = getCurrentAdBreak();
        // The breakEnd beacon is fired before the current break is cleared. Tracking errors and
        // the end callback are raised even when no break was current.
        if (adbreak != null && !getReportsManager().shouldSuppress("breakEnd"))
        {
            TrackingReport report = adbreak.getTrackingReport("breakEnd", true);
            getReportsManager().fireBeacon(report, new ReportsManager.ReportingParams(getPlayhead()));
        }
        raiseTrackingErrors();
        YoLog.trace("adbreakEnd");
        getReportsManager().raiseAdBreakCallback("end", null, this);
        // Clear the current adbreak as exiting advert adbreak phase.
        setCurrentAdBreak(null);

    }

    synchronized public void onAdvertBreakStart(AdBreak adbreak)
    {
        // A break that is already current is not restarted. The tracking errors collected for the
        // previous break are cleared only when a new one begins.
        if (getCurrentAdBreak() != null) return;
        mTrackingErrors.clear();
        setCurrentAdBreak(adbreak);
        YoLog.trace("adbreakStart");
        getReportsManager().raiseAdBreakCallback("start", getCurrentAdBreak(), this);
        // Fire the breakStart beacon when commencing an ad-break.
        if (adbreak != null && !getReportsManager().shouldSuppress("breakStart"))
        {
            TrackingReport report = adbreak.getTrackingReport("breakStart", true);
            ReportsManager.ReportingParams reportParams = new ReportsManager.ReportingParams(getPlayhead());
            getReportsManager().fireBeacon(report, reportParams);
        }
    }

    synchronized public void onAdvertEnd()
    {
        Advert advert = getCurrentAdvert();
        // Only an advert still active has its remaining timeline events signalled. It is then made
        // inactive, so the end progression is never signalled twice.
        if (advert != null)
        {
            if (advert.isActive())
            {
                long progression = advert.getStart() + advert.getDuration();
                signalTimelineTrackingEvents(progression);
            }
            advert.setInactive(); // Set to inactive
            YoLog.trace("advertEnd");
            getReportsManager().raiseAdvertCallback("end", null, this);
            setCurrentAdvert(null);
        }
    }

    synchronized public void onAdvertStart(Advert advert)
    {
        // If there is a current advert then do not process an onAdvertStart call.
        if (advert == null || getCurrentAdvert() != null) return;

        setCurrentAdvert(advert);
        YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), String.format(Locale.ROOT,
            "%s %s, duration:%d, trackingSchedule:%s", (advert.isActive()) ? "active" : "inactive", // Active or inactive advert
            (advert.isFiller()) ? "filler" : "advert", advert.getDuration(), advert.getTrackingSchedule() // Print trackingSchedule
            ));

        // Removed before the start callback, so observers already see the advert without a
        // tracking schedule.
        if (getReportsManager().reportsSuppressed()) advert.removeTrackingSchedule();

        YoLog.trace("advertStart");
        getReportsManager().raiseAdvertCallback("start", advert, this);
        // Commencing
        if (advert.isActive())
        {
            // Fire an impression report at the start of an advert.
            fireImpressionReport();
            // Signal tracking events at the start of the advert.
            signalTimelineTrackingEvents(Constant.ADVERT_START_TIMESLOT);
        }
    }

    @Override
    synchronized public void onPlaybackStart(long positionMillis)
    {
        super.onPlaybackStart();
        // Running a heartbeat at the start position enters a break that covers it straight away,
        // rather than on the next update.
        handleHeartbeat(positionMillis);
    }

    /**
     * Iterate through list of parsed advert-breaks marking as inactive those adverts prior to the seek position,
     * stopping at the first ad-break that reports false.
     *
     * @param seekPosition
     * Seek position to test all adverts against.
     */
    public void setAdBreaksInactivePriorTo(long seekPosition)
    {
        for (AdBreak adBreak : mLinearAdBreaks)
        {
            // Breaks after the first one returning false are not examined.
            if (!adBreak.setAdvertsInactivePriorTo(seekPosition))
                break;
        }
    }

    public void setDuration(int msDuration)
    {
        mDuration = msDuration;
    }
}
