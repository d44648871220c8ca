package com.velnodex.admanagement;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.util.ConversionUtils;
import com.velnodex.admanagement.util.CustomStringBuilder;
import com.velnodex.admanagement.util.YoLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Object for a single linear creative. */
@SuppressWarnings("WeakerAccess")
public final class LinearCreative extends Creative {

    private final List<IndustryIcon> mIcons;
    private final String mAssetUri;
    private final VideoClicks mVideoClicks;
    private final String mSkipOffset;
    private final Map<String, TrackingReport> mTrackingMap;
    private final InteractiveCreative mInteractiveCreative;
    private long mDuration;

    private final AnalyticBroker mBroker;

    /**
     * Missing tracking map and video clicks are replaced with empty ones so later lookups and
     * getters need no null checks. The asset URI is never null.
     */
    public LinearCreative(final AnalyticParser.CreativeData creative,
                          final VideoClicks vClicks,
                          final InteractiveCreative interactiveCreative,
                          AnalyticBroker broker) {
        super(creative);

        // The parsed duration drives isValid(), percentage skip offsets and the duration given to
        // the interactive creative.
        mDuration = ConversionUtils.timeStringtoMillis(creative.mDuration);
        mTrackingMap = creative.mTrackingMap != null ? creative.mTrackingMap : Collections.emptyMap();
        mVideoClicks = vClicks != null ? vClicks : new VideoClicks("", null, null);
        mIcons = creative.mIcons;
        mAssetUri = TextUtils.isEmpty(creative.mCurrentAssetUri) ? "" : creative.mCurrentAssetUri;
        mInteractiveCreative = interactiveCreative;

        mSkipOffset = creative.mSkipOffset;

        mBroker = broker;
    }

    /**
     * Get the linear creative asset URI.
     *
     * @return the linear creative asset URI.
     */
    public String getAssetUri() {
        return mAssetUri;
    }

    /**
     * Get the video clicks clickThrough URI.
     *
     * @return the video clicks clickThrough URI.
     */
    public String getClickThroughUrl() {
        return mVideoClicks.getClickThroughUrl();
    }

    /**
     * Get the video clicks clickTracking URI.
     *
     * @return the video clicks clickTracking URI.
     */
    public List<String> getClickTrackingUrls() {
        return mVideoClicks.getClickTrackingUrls();
    }

    /**
     * Get the video clicks customclick URI.
     *
     * @return the video clicks customclick URI.
     */
    public List<String> getCustomClickUrls() {
        return mVideoClicks.getCustomClicks();
    }

    /**
     * Get the linear creative duration.
     *
     * @return the linear creative duration in millis.
     */
    public long getDuration() {
        return mDuration;
    }

    /**
     * Get the industry icons for this advert.
     *
     * @return an unmodifiable list of industry icons.
     */
    @NonNull
    public List<IndustryIcon> getIndustryIcons() {
        return Collections.unmodifiableList(mIcons);
    }

    @Nullable
    @SuppressWarnings("unused")
    public InteractiveCreative getInteractiveCreative() {
        return mInteractiveCreative;
    }

    /**
     * Get the creative skipOffset.
     *
     * @return the creative skipoffset in millis or -1 if none.
     */
    public long getSkipOffset() {
        // Returns -1 both for a missing skip offset and for an unparsable percentage.
        if (TextUtils.isEmpty(mSkipOffset)) {
            return -1;
        }
        if (mSkipOffset.contains("%")) {
            // If skipOffset attribute contains a percentage, we need to calculate
            // its corresponding time in millis based on asset duration.
            final String value = mSkipOffset.substring(0, mSkipOffset.length() - 1);
            final Double percent = ConversionUtils.toDouble(value);
            if (percent != null) {
                // For example, "25%" of a 30000 ms duration gives 7500 ms, and "12.5%" of 20000 ms
                // gives 2500 ms. The result uses the current duration, so setDuration() changes
                // it.
                return Math.round(percent * mDuration / 100.0);
            } else {
                YoLog.w(Constant.getLogTag(), "Invalid skipoffset string: " + mSkipOffset);
                return -1;
            }
        } else {
            return ConversionUtils.timeStringtoMillis(mSkipOffset);
        }
    }

    /**
     * Get the tracking events for this advert.
     *
     * @return the map of events which have tracking reports.
     */
    @NonNull
    public Map<String, TrackingReport> getTrackingMap() {
        return mTrackingMap;
    }

    /**
     * Get the tracking report for the specified event.
     *
     * @param event the event required.
     * @return the tracking report corresponding to the event, or null if not found.
     */
    @Nullable
    public TrackingReport getTrackingReport(String event) {
        return mTrackingMap.get(event);
    }

    /**
     * The interactive creative receives a copy of the current duration. A later setDuration() on
     * this creative does not reach it, so call this after the duration is final.
     */
    public void initialiseInteractiveCreative(List<NonLinearCreative> nonlinears) {
        if (mInteractiveCreative != null) {
            mInteractiveCreative.initialise(getAdParameters(), mDuration, nonlinears);
        }

    }

    /**
     * Get the linear flag.
     *
     * @return the linear/non-linear flag.
     */
    @Override
    public boolean isNonLinear() {
        return false;
    }

    /**
     * Method to validate a parsed document object.
     *
     * @return boolean indicating whether the object is valid.
     */
    @Override
    public boolean isValid() {
        // A zero or negative duration marks the creative invalid.
        return mDuration > 0;
    }

    /**
     * Method to signal a clickthrough of the linear creative.
     */
    @Override
    public void onClickThrough() {
        // Trackers fire only when click-tracking URLs exist, but listeners are always notified of
        // the click.
        final List<String> clickTrackers = mVideoClicks.getClickTrackingUrls();
        if (!clickTrackers.isEmpty()) {
            final TrackingReport report =
                    CreativeUtils.getClickTrackingReport(clickTrackers, "ClickTracking");

            mBroker.fireTrackingReport(report, this);
        }
        mBroker.notifyTrackingEvent("ClickTracking", this);
    }

    /**
     * Method to signal a tracking event of the creative.
     */
    @Override
    public void onTrackingEvent(@NonNull final String event) {
        // Handle each tracking event.
        if ("customClick".equals(event)) {
            // "customClick" fires every custom click URL as one report and is silent when there
            // are none.
            final List<String> customClickUrls = mVideoClicks.getCustomClicks();
            if (!customClickUrls.isEmpty()) {
                final TrackingReport trackingReport = new TrackingReport(event, customClickUrls);
                mBroker.fireTrackingReport(trackingReport, this);
            }
        } else {
            // Player operation and timeline events are rejected here because they arrive through
            // other paths. Any other event fires its mapped report, and unknown events are ignored
            // silently.
            if (TrackingReport.isValidPlayerOperationEvent(event)) {
                YoLog.w(Constant.getLogTag(), "Use PlaybackEventHandler methods to signal event: " + event);
            } else if (TrackingReport.isValidTimelineEvent(event)) {
                YoLog.w(Constant.getLogTag(),
                        "Invalid event: " + event
                                + ", timeline events are signalled by position updates");
            } else {
                final TrackingReport trackingReport = getTrackingReport(event);
                if (trackingReport != null) {
                    mBroker.fireTrackingReport(trackingReport, this);
                }

            }
        }
    }

    /**
     * Set the linear creatives duration.
     *
     * @param duration the duration in millis.
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    /**
     * Set the creative visibility.
     *
     * @param visible flag indicating whether the creative is visible or not.
     */
    @Override
    public void setVisible(boolean visible) {
        // N/A
    }

    @Override
    @NonNull
    public String toString() {
        // Tracking events and icons are built first but appended after the asset, interactive
        // creative, base data, skip offset and video clicks.
        final StringBuilder stringBuf = new StringBuilder();

        // Serialize tracking event sources
        if (mTrackingMap.size() > 0) {
            stringBuf.append("\n  ** Tracking events - ");
            for (final Map.Entry<String, TrackingReport> trackEntry : mTrackingMap.entrySet()) {
                stringBuf.append(CustomStringBuilder.toIndentedString("\n " + trackEntry.toString()));
            }
        }

        // Serialize industry icons
        final StringBuilder iconBuf = new StringBuilder();
        if (!mIcons.isEmpty()) {
            iconBuf.append("\n  ** Industry Icon(s) - ");
            for (IndustryIcon icon : mIcons) {
                iconBuf.append(CustomStringBuilder.toIndentedString(icon));
            }
        }

        // Finally produce the linear creative toString data
        final StringBuilder creativeBuf = new StringBuilder("\n--- Linear Creative" + ":\n")
                .append(" - assetUri:")
                .append(mAssetUri);
        if (mInteractiveCreative != null) {
            creativeBuf.append(mInteractiveCreative);
        }
        creativeBuf.append(super.toString());
        if (!TextUtils.isEmpty(mSkipOffset)) {
            creativeBuf.append("\n").append(" - SkipOffset:").append(mSkipOffset);
        }
        creativeBuf.append(stringBuf);
        creativeBuf.append(CustomStringBuilder.toIndentedString(mVideoClicks));
        creativeBuf.append(iconBuf);

        return creativeBuf.toString();
    }
}
