/*
 * Holds one tracking event name with the URLs to request for it, plus ad break and media
 * identifiers, turning null identifiers into empty strings. Each constructor copies the incoming
 * URLs into its own ArrayList, so later changes to the caller's list do not reach the report.
 * addTrackingUrl and removeTrackingUrls change that own list, and getTrackingUrls exposes it
 * read-only. The static checks test an event name against the event-name arrays in Constant, and
 * categoryForEvent maps a name to 1 for ad-break events, 2 for timeline events and 0 otherwise.
 */
package com.velnodex.admanagement;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The report for the firing of a tracking event.
 */
public final class TrackingReport
{
    private final String mTrackingEvent;
    private final String mAdbreakIdentifier;
    private final List<String> mTrackingUrls;
    private final String mMediaIdentifier;

    /**
     * The URL list is copied, so clearing or extending the copy leaves the original intact. The
     * identifiers are taken as they are, and they are never null, since every other constructor
     * replaces null with "".
     */
    public TrackingReport(@NonNull TrackingReport originalReport)
    {
        this.mTrackingEvent = originalReport.mTrackingEvent;
        this.mTrackingUrls = new ArrayList(originalReport.mTrackingUrls);
        this.mAdbreakIdentifier = originalReport.getAdbreakIdentifier();
        this.mMediaIdentifier = originalReport.getMediaIdentifier();
    }

    /**
     * Convenience form: both identifiers become empty strings.
     */
    public TrackingReport(@NonNull String trackingEvent, @NonNull List<String> trackingUrls)
    {
        this(trackingEvent, trackingUrls, "",  "");
    }

    public TrackingReport(@NonNull String trackingEvent, @NonNull List<String> trackingUrls, String adbreakIdentifier, String mediaIdentifier)
    {
        this.mTrackingEvent = trackingEvent;
        this.mTrackingUrls = new ArrayList(trackingUrls);
        this.mAdbreakIdentifier = adbreakIdentifier == null ? "" : adbreakIdentifier;
        this.mMediaIdentifier = mediaIdentifier == null ? "" : mediaIdentifier;
    }

    public TrackingReport(@NonNull String trackingEvent, @NonNull String trackingUrl)
    {
        this(trackingEvent, trackingUrl, "", "");
    }

    public TrackingReport(@NonNull String trackingEvent, @NonNull String trackingUrl, String adbreakIdentifier, String mediaIdentifier)
    {
        this.mTrackingEvent = trackingEvent;
        this.mTrackingUrls = new ArrayList<>();
        // A single URL is wrapped in a fresh mutable list so that addTrackingUrl and
        // removeTrackingUrls still work.
        this.mTrackingUrls.add(trackingUrl);
        this.mAdbreakIdentifier = adbreakIdentifier == null ? "" : adbreakIdentifier;
        this.mMediaIdentifier = mediaIdentifier == null ? "" : mediaIdentifier;
    }

    public static int categoryForEvent(String event)
    {
        // The ad-break list is checked first, so a name present in both arrays yields 1; a name in
        // neither, such as "foo", yields 0.
        return TrackingReport.isValidAdBreakEvent(event) ? 1 : (TrackingReport.isValidTimelineEvent(event) ? 2 : 0);
    }

    public static boolean isValidAdBreakEvent(String event)
    {
        // Arrays.asList wraps the array without copying and contains matches by equals, so each
        // check is a linear scan and a null event matches only a null entry.
        return Arrays.asList(Constant.mAdBreakEvents).contains(event);
    }

    public static boolean isValidCompanionEvent(String event)
    {
        return Arrays.asList(Constant.mCompanionEvents).contains(event);
    }

    public static boolean isValidInteractiveEvent(String event)
    {
        return Arrays.asList(Constant.mInteractiveEvents).contains(event);
    }

    public static boolean isValidLinearEvent(String event)
    {
        return Arrays.asList(Constant.mLinearEvents).contains(event);
    }

    public static boolean isValidNonLinearEvent(String event)
    {
        return Arrays.asList(Constant.mNonLinearEvents).contains(event);
    }

    public static boolean isValidPlayerOperationEvent(String event)
    {
        return Arrays.asList(Constant.mPlayerOperationEvents).contains(event);
    }

    public static boolean isValidTimelineEvent(String event)
    {
        return Arrays.asList(Constant.mTimelineEvents).contains(event);
    }

    public static boolean isValidVerificationEvent(String event)
    {
        return Arrays.asList(Constant.mVerificationEvents).contains(event);
    }

    public static boolean isValidVisibleEvent(String event)
    {
        return Arrays.asList(Constant.mVisibleEvents).contains(event);
    }

    public void addTrackingUrl(@NonNull String trackingUrl)
    {
        this.mTrackingUrls.add(trackingUrl);
    }

    public String getAdbreakIdentifier()
    {
        return this.mAdbreakIdentifier;
    }

    @NonNull
    public String getEventType()
    {
        return this.mTrackingEvent;
    }

    public String getMediaIdentifier()
    {
        return this.mMediaIdentifier;
    }

    /**
     * Provides a list of the tracking urls related to this tracking event. For some events there can be multiple tracking urls.
     * @return List holding tracking url
     */
    @NonNull
    public List<String> getTrackingUrls()
    {
        // A read-only view, not a copy: it reflects later adds or clears and throws
        // UnsupportedOperationException if the caller tries to modify it.
        return Collections.unmodifiableList(this.mTrackingUrls);
    }

    public void removeTrackingUrls()
    {
        // Only the URLs are dropped; the event name and identifiers stay.
        this.mTrackingUrls.clear();
    }

    /**
     * @return A string representation of this report
     */
    @NonNull @Override
    public String toString()
    {
        final StringBuilder sbStr = new StringBuilder();
        // The identifiers are left out; only the event and one line per URL are printed.
        sbStr.append("Event:").append(this.mTrackingEvent);
        for(String url : this.mTrackingUrls)
            sbStr.append("\n - Url:").append(url);

        return sbStr.toString();
    }
}
