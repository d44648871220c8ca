package com.velnodex.admanagement;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.velnodex.admanagement.util.YoLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The advert break class represents a child element of the VAST document; the Ad elements are encapsulated within the AdBreak.
 * <p>
 * This class enscapsulates both Linear and Non-Linear Ad breaks.
 */
public final class AdBreak implements XmlValidation, AdBreakEventHandler {

    /** The type of AdBreak: Linear, Nonlinear or Display. */
    public enum BreakType {
        /** LINEAR ad break contains video Ads. */
        LINEAR,
        /** Nonlinear ad break contains Ads with image, HTML or scripts etc. */
        NONLINEAR,
        /** DISPLAY */
        DISPLAY;

        /** Returns the lower case name of the break type. */
        public String getValue() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /** List of {@link Advert}s which are consecutive elements in the block. */
    private ArrayList<Advert> mAdverts = new ArrayList<>();
    /** Identifies the ad break. */
    private final String mIdentifier;
    /** Duration in milliseconds */
    private int mDuration;
    /** Start time in milliseconds */
    private final long mStartMillis;
    /** Position of the break in the presentation timeline, <i>String constants are: preroll, midroll, postroll, unknown</i> */
    private String mPosition;
    /** Type of the AdBreak, linear (video) or nonlinear (image or html).  Default is linear. */
    private final BreakType mBreakType;
    /** Undischarged placeholder AdBreak may contain an URI for the Ad content */
    private String mAdTagURI;
    /** VAST extensions related to an AdBreak, only a reference is kept, no local copy */
    private final XmlNode mExtensions;
    /** Collection of {@link TrackingReport}s with key for easy access. */
    private Map<String, TrackingReport> mTrackingMap;
    /** Event broker */
    private AnalyticBroker mBroker;

    /**
     * Constructor.
     *
     * @param aStartMillis ad break start position in milliseconds
     * @param aDuration ad break duration
     * @param aPosition position in presentation timeline of ad break
     * @param aTrackingMap tracking map with key for easy access
     * @param aType ad break type
     * @param aIdentifier ad break identifier, can be null
     * @param aExtensions VAST extensions
     */
    public AdBreak(long aStartMillis, int aDuration, String aPosition, Map<String, TrackingReport> aTrackingMap, BreakType aType, String aIdentifier, XmlNode aExtensions) {
        mStartMillis = aStartMillis;
        mDuration = aDuration;
        // A null map becomes an empty immutable map, so later lookups and clears need no null
        // check. A non-null map is kept by reference, not copied.
        mTrackingMap = aTrackingMap == null ? Collections.emptyMap() : aTrackingMap;
        // The type must be resolved before normalisePosition runs, because the default position
        // depends on it.
        mBreakType = (aType != null) ? aType : BreakType.LINEAR;
        // Examples: "MidRoll" gives "midroll"; null at start 0 gives "preroll"; null at 5000 gives
        // "midroll" for LINEAR and "unknown" otherwise.
        mPosition = normalisePosition(aPosition, aStartMillis, mBreakType);
        mIdentifier = aIdentifier;
        mExtensions = aExtensions;
    }

    /**
     * Constructor for a placeholder ad break.
     *
     * @param aStartMillis ad break start position in milliseconds
     * @param aDuration ad break duration
     * @param aPosition position in presentation timeline of ad break
     * @param aTrackingMap tracking map with key for easy access
     * @param aType ad break type
     * @param aIdentifier ad break identifier, can be null
     * @param aExtensions VAST extensions
     * @param aAdTagUrl VAST ad tag url
     */
    public AdBreak(long aStartMillis, int aDuration, String aPosition, Map<String, TrackingReport> aTrackingMap, BreakType aType, String aIdentifier, XmlNode aExtensions, String aAdTagUrl) {
        this(aStartMillis, aDuration, aPosition, aTrackingMap, aType, aIdentifier, aExtensions);
        // A non-null ad tag marks the break as an unresolved placeholder until merge clears it.
        mAdTagURI = aAdTagUrl;
    }

    /**
     * Returns the  ad break type from the given String
     *
     * @param aValue the String form of the break type
     *
     * @return the AdBreak.BreakType value
     */
    public static BreakType getBreakTypeFromString(String aValue) {
        // Test to avoid returning null in the event of an unrecognised value
        if ("nonlinear".equalsIgnoreCase(aValue)) {
            return BreakType.NONLINEAR;
        } else if ("display".equalsIgnoreCase(aValue)) {
            return BreakType.DISPLAY;
        } else return BreakType.LINEAR;
    }

    /**
     * Returns a normalised position String depending on presence of other attributes.
     *
     * @param aPosition the position in the presentation to insert the ad
     * @param aStartTime the ad break offset in the presentation timeline
     * @param aBreakType the ad break type
     *
     * @return the normalised position String
     */
    public static String normalisePosition(String aPosition, long aStartTime, BreakType aBreakType) {
        if ("preroll".equalsIgnoreCase(aPosition) || "midroll".equalsIgnoreCase(aPosition) || "postroll".equalsIgnoreCase(aPosition))
            return aPosition.toLowerCase(Locale.ROOT);
        // A break at offset 0 is a preroll whatever its type.
        if (aStartTime == 0) { return "preroll"; }
        return (aBreakType == BreakType.LINEAR) ? "midroll" : "unknown";
    }

    /**
     * Guarantees that the AdBreak data, status, end time, position etc. is consistent with an early return at end time.
     *
     * @param aEndTime the end time of this ad break
     *
     * @return true if the ad break contained the early return time, false otherwise
     */
    public boolean adjustForEarlyReturn(long aEndTime) {
        // Example: adverts at 0-10000, 10000-20000 and 20000-30000 in a break starting at 0. An
        // end time of 15000 keeps two adverts, trims the second and sets the duration to 15000. An
        // end time of 10000 drops the second advert entirely and sets the duration to 10000.
        boolean result = true;
        // Find out whether the early return time is within this ad break
        Advert ad = getAdvert(aEndTime);
        if (ad != null) {
            // Yes it is, remove any subsequent adverts and check whether adjust needed
            int index = mAdverts.indexOf(ad);
            // Clearing the subList view removes every advert after the matched one from mAdverts
            // itself.
            mAdverts.subList(index + 1, mAdverts.size()).clear();
            final boolean latterPart = (ad.getStart() == aEndTime);
            if (latterPart) {
                // The advert starts at the return time, remove it completely
                mAdverts.remove(index);
            } else {
                // The return time is in the middle of the ad, let the ad adjust itself
                ad.adjustForEarlyReturn(aEndTime);
            }
            // Always adjust the break duration
            mDuration = (int) (aEndTime - mStartMillis);
        } else {
            // No advert contains the return time
            result = false;
        }
        return result;
    }

    /**
     * Returns the AdBreak.BreakType of the ad break.
     *
     * @return the ad break type
     */
    public BreakType getAdBreakType() { return mBreakType; }

    /**
     * Get the AdTagURI, this is found from a placeholder element.
     * If this is non-null then the AdBreak has not been resolved.
     *
     * @return String containing the URI to the VAST XML document
     */
    public String getAdTagURI() { return mAdTagURI; }

    /**
     * Returns the advertisement represented by the position given.
     * If no advert is found at the given position <code>null</code> is returned.
     *
     * @param aPosition the advert position
     *
     * @return the advert
     */
    public Advert getAdvert(long aPosition) {
        for (final Advert ad : mAdverts) {
            // Intervals are half-open, so a position equal to one advert's end matches the next
            // advert. A position equal to the last advert's end matches nothing.
            if (ad.getStart() <= aPosition && aPosition < ad.getEnd()) return ad;
        }
        return null;
    }

    /**
     * Returns the advert that contains a given Creative.
     * If no advert contains the creative <code>null</code> is returned.
     *
     * @param aCreative the creative
     *
     * @return the advert
     */
    public Advert getAdvertForCreative(Creative aCreative) {
        for (final Advert ad : mAdverts) {
            if (ad.containsCreative(aCreative)) return ad;
        }
        return null;
    }

    /**
     * Returns the advert represented by its media identifier.
     * If no advert contains the identifier, <code>null</code> is returned.
     *
     * @param aIdentifier the media identifier
     *
     * @return the advert
     */
    public Advert getAdvertFromIdentifier(String aIdentifier) {
        for (final Advert ad : mAdverts) {
            if (ad.getMediaIdentifier().equals(aIdentifier)) return ad;
        }
        return null;
    }

    /**
     * Array of Advert elements for this block.
     *
     * @return the List of Advert elements
     */
    public List<Advert> getAdverts() { return Collections.unmodifiableList(mAdverts); }

    /**
     * Duration of Ad block in milliseconds.
     *
     * @return the duration of ad block in milliseconds
     */
    public int getDuration() { return mDuration; }

    /**
     * VAST extensions related to an AdBreak, only a reference is kept, no local copy
     *
     * @return the XmlNode with the VAST extension
     */
    public XmlNode getExtensions() { return mExtensions; }

    /**
     * identifies the ad break if included in the VAST document
     *
     * @return the ad break identifier
     */
    public String getIdentifier() { return mIdentifier; }

    /**
     * Position of the Ad break in the program timeline.  String should equate to one of: preroll, midroll, postroll, unknown.
     *
     * @return the ad break position in the program timeline
     */
    public String getPosition() { return mPosition; }

    /**
     * Compute the time left for the ad break which contains, or has imminently to contain an advert.
     *
     * @param aPosition current time
     *
     * @return remaining time for ad break in milliseconds
     */
    public long getRemainingTime(long aPosition) {
        // The end is taken from the first advert's start plus the break duration, and an empty
        // break gives 0. Example: first advert at 60000, duration 30000, position 75000 gives
        // 15000. Position 20000 is clamped to 30000, and a position past the end gives 0.
        long remaining = 0L;
        if (!mAdverts.isEmpty()) {
            final long endTime = mAdverts.get(0).getStart() + getDuration();
            remaining = endTime - aPosition;
            // Protect against extremes, if initial ad seek time is sufficiently before start
            if (remaining > getDuration()) remaining = getDuration();
        }
        return Math.max(0, remaining);
    }

    /**
     * Start time NOT absolute clock time, measured in milliseconds as an offset in the program timeline.
     *
     * @return the start time of ad break in milliseconds
     */
    public long getStart() { return mStartMillis; }

    /**
     * Tracking events and URIs for tracking events associated with this block.
     *
     * @return the tracking map
     */
    public Map<String, TrackingReport> getTrackingMap() { return mTrackingMap; }

    /**
     * Find a TrackingReport based on the key supplied.
     * When remove is true the tracking for the key supplied is removed from the collection, otherwise it is retained.
     *
     * @param aKey of the required item
     * @param aRemove if true remove item with specifed key, false to keep
     *
     * @return the TrackingReport
     */
    public TrackingReport getTrackingReport(String aKey, boolean aRemove) {
        final TrackingReport report = mTrackingMap.get(aKey);
        // The remove only happens when a report was found, so an immutable empty map is never
        // modified. A removal changes the map the break was given, because it is shared.
        if (report != null && aRemove) mTrackingMap.remove(aKey);
        return report;
    }

    /**
     * Checks if any of the enclosed Advert objects is active.
     *
     * @return true if any of the Adverts contained in this AdBreak is active
     */
    public boolean isActive() {
        for (final Advert ad : mAdverts) {
            if (ad.isActive()) return true;
        }
        return false;
    }

    /**
     * Is this a NonLinear ad break.
     *
     * @return true if a non-linear break
     */
    public boolean isNonLinear() { return mBreakType != BreakType.LINEAR; }

    /**
     * Determine if this is place holder ad break containing the ad tag uri.
     *
     * @return true if the ad break contains the ad tag uri
     */
    public boolean isPlaceholder() { return mAdTagURI != null; }

    /**
     * Validation method for VAST parsed elements.
     *
     * @return true if this element is well formed, false otherwise.
     */
    @Override
    public boolean isValid() {
        // -1 stands for an unknown start; only linear breaks need a known one.
        if (mBreakType == BreakType.LINEAR && mStartMillis == -1) {
            YoLog.e(Constant.getLogTag(), "Linear AdBreak is invalid - start position is unknown");
            return false;
        }
        // A break is usable with adverts, with tracking alone, or as an unresolved placeholder.
        return (!mAdverts.isEmpty() || !mTrackingMap.isEmpty() || isPlaceholder());
    }

    /**
     * Merge auxiliary information such as tracking events into this AdBreak.
     * Includes Ad list, duration and position.
     *
     * @param aBreak info merged in this AdBreak.
     */
    public void merge(AdBreak aBreak) {
        // The list is copied, but the Advert objects stay shared with aBreak. Identifier, start,
        // type and extensions keep this break's own values.
        mAdverts = new ArrayList<>(aBreak.getAdverts());
        mDuration = aBreak.getDuration();
        mPosition = aBreak.getPosition();

        // Add tracking when needed
        if ((mTrackingMap == null) || mTrackingMap.isEmpty())
            mTrackingMap = aBreak.getTrackingMap();

        // The break is resolved, clear the ad tag URI
        mAdTagURI = null;
    }

    @Override
    public void onNonLinearTrackingEvent(@NonNull String aEvent) {
        if (mBroker == null) {
            YoLog.w(Constant.getLogTag(), "Warning : AnalyticBroker is null - can't fire NonLinearTrackingEvent");
            return;
        }
        if (!isNonLinear()) {
            YoLog.w(Constant.getLogTag(), "Warning : AdBreak is not nonlinear - can't fire NonLinearTrackingEvent");
            return;
        }
        // The report is not removed, so the same non-linear event can fire again.
        TrackingReport report = getTrackingReport(aEvent, false);
        if (report != null) {
            mBroker.fireTrackingReport(report);
        }
    }

    /**
     * Called post parsing to take reference to the AnalyticBroker and prepare the break for use.
     *
     * @param aBroker analytic event broker
     */
    public void postParse(AnalyticBroker aBroker) {
        mBroker = aBroker;

        // Ensure all adverts get their start time set adjacent to one another.
        long time = mStartMillis;
        // Adverts are laid end to end from the break start. Example: a start of 10000 with
        // durations 5000 and 7000 gives starts of 10000 and 15000. Each advert is timed before its
        // own postParse runs.
        for (final Advert ad : mAdverts) {
            ad.setStart(time);
            time += ad.getDuration();
            ad.postParse(aBroker);
        }
    }

    /**
     * Set a list of (consecutive) ad break elements for this block, the adverts are aligned sequentially to start at ad break start time to calculate start times.
     *
     * @param aAdList list of ad elements
     */
    public void setAdverts(List<Advert> aAdList) {
        // New adverts are appended, not substituted, and every advert, old and new, is re-timed
        // from the break start.
        mAdverts.addAll(aAdList);
        // Ensure all adverts get their start time set adjacent to one another.
        long time = mStartMillis;
        for (final Advert ad : mAdverts) {
            ad.setStart(time);
            time += ad.getDuration();
        }
    }

    /**
     * Set adverts inactive that end before the sought time, stopping at the first advert that does not.
     *
     * @param aSought time
     *
     * @return true if every advert ends before the sought time, false if an advert overlaps it
     */
    public boolean setAdvertsInactivePriorTo(long aSought) {
        for (final Advert ad : mAdverts) {
            // The comparison is strict, so an advert ending exactly at the sought time stays
            // active. The early return assumes adverts are in time order.
            if (ad.getEnd() < aSought) {
                ad.setInactive();
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets all adverts of a linear ad break inactive and clears its tracking events.
     * Non-linear ad breaks are left unchanged.
     */
    public void setInactive() {
        // Non-linear breaks keep both their adverts and their tracking.
        if (isNonLinear()) return;
        for (final Advert ad : mAdverts) {
            ad.setInactive();
        }
        // Clearing empties the map shared with whoever supplied it, so no further break tracking
        // can fire.
        mTrackingMap.clear();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public @NonNull String toString() {
        // %n gives the platform line separator; %d is formatted in the default locale.
        return String.format("%n--- AdBreak ---%n breakType:%s start:%d milliseconds, duration:%d, position:%s%n Number of adverts:%d", getAdBreakType().getValue(), mStartMillis
                , mDuration, mPosition, mAdverts.size());
    }
}
