package com.velnodex.admanagement;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velnodex.admanagement.util.ConversionUtils;
import com.velnodex.admanagement.util.CustomStringBuilder;
import com.velnodex.admanagement.util.YoLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * An <b>Advert</b> object contains the media metadata, the associated
 * <b>Creative</b> objects and the tracking information of a single ad.
 * <p>
 * The ad's <code>id</code> attribute is split at <code>_YO_</code> into the
 * advert identifier and the media identifier, e.g. <b>33470_YO_33924</b> gives
 * the identifier <b>33470</b> and the media identifier <b>33924</b>. If the
 * attribute is missing or not of that form, both identifiers are empty.
 */
public final class Advert implements XmlValidation, AdvertEventHandler {

    /**
     * Maps each ViewableEvent to the key used to look up its report in the viewable impressions
     * map.
     */
    private static final Map<ViewableEvent, String> mViewableEventMap = new EnumMap<>(ViewableEvent.class);

    static {
        mViewableEventMap.put(ViewableEvent.VIEWABLE, "Viewable");
        mViewableEventMap.put(ViewableEvent.NOT_VIEWABLE, "NotViewable");
        mViewableEventMap.put(ViewableEvent.VIEW_UNDETERMINED, "ViewUndetermined");
    }

    //-- Member Variables -------------------------------------------------------------------------
    private final Map<Integer, String> mTrackingSchedule = new TreeMap<>();
    // Substitution strings for macros in adverts
    private final HashMap<String, String> mMacroSubstitutions = new HashMap<>();
    private final String mIdentifier;
    private final String mMediaIdentifier;
    private final List<VASTProperty> mProperties;
    private final LinearCreative mLinearCreative;
    private final NonLinearAds mNonLinearAds;
    private final CompanionAds mCompanionAds;
    /**
     * Not final: getImpressions(true) sets this to null so the impression report can be handed out
     * only once.
     */
    private TrackingReport mImpressions;
    private final TrackingReport mErrors;
    private final Map<String, TrackingReport> mViewableImpressions;
    private final List<AdVerification> mAdVerifications;
    private final int mSequence;
    private final String mAdType;
    private final boolean mNonLinear;
    private final boolean mFiller;
    private final AdvertWrapper mWrapper;
    private final XmlNode mExtensions;
    private AnalyticBroker mBroker;
    private boolean mActive;
    private boolean mEarlyReturn;// Boolean indicating that an advert has come back early and has been adjusted for that
    private long mStartMillis;
    //-- Constructor && Initialise Methods --------------------------------------------------------

    public Advert(AnalyticParser.AdvertData data) {
        if (data.mId == null) {
            mIdentifier = "";
            mMediaIdentifier = "";
        } else {
            // "33470_YO_33924" splits into two parts. "a_YO_b_YO_c" gives three parts, and
            // "33470_YO_" gives one because split drops trailing empty strings. Both of those
            // leave the two identifiers empty.
            String[] ids = data.mId.split("_YO_");
            if (ids.length == 2) {
                mIdentifier = ids[0];
                mMediaIdentifier = ids[1];
            } else {
                mIdentifier = "";
                mMediaIdentifier = "";
            }
        }

        // Missing lists, maps and ad groups become empty values, so loops, lookups and toString
        // need no null checks. The linear creative, impressions and errors can still be null.
        mProperties = (data.mProperties == null) ? Collections.<VASTProperty>emptyList() : data.mProperties;
        mLinearCreative = data.mLinearCreative;
        mNonLinearAds = (data.mNonLinearAds == null) ? new NonLinearAds() : data.mNonLinearAds;
        mCompanionAds = (data.mCompanionAds == null) ? new CompanionAds() : data.mCompanionAds;
        mImpressions = data.mImpressions;
        mErrors = data.mErrors;
        mViewableImpressions = (data.mViewableImpressions == null) ? Collections.<String, TrackingReport>emptyMap() : data.mViewableImpressions;
        mAdVerifications = (data.mAdVerifications == null) ? Collections.<AdVerification>emptyList() : data.mAdVerifications;
        mSequence = data.mSequence;
        mAdType = data.mAdType;
        mNonLinear = data.mNonLinear;
        mFiller = data.mFiller;

        // Keep the top level wrapper only if its whole lineage is valid
        if ((data.mTopLevelWrapper != null) && data.mTopLevelWrapper.isValid()) {
            mWrapper = data.mTopLevelWrapper;
        } else {
            mWrapper = null;
        }

        mExtensions = data.mExtensions;

        mBroker = null;
        mActive = false;
        mEarlyReturn = false;
    }

    @Override
    @NonNull
    public String toString() {

        // A filler advert prints only its duration.
        if (this.isFiller()) {
            return "\n--- Advert ---\n" +
                    " - Filler duration:" + this.getDuration() + "\n";
        }

        StringBuilder impressionsString = new StringBuilder();
        impressionsString.append("\n* Impression(s):");
        if (mImpressions != null) {
            for (String url : mImpressions.getTrackingUrls()) {
                impressionsString.append(CustomStringBuilder.toIndentedString("\n - " + url));
            }
        } else {
            impressionsString.append("NONE");
        }

        StringBuilder viewableImpressionsString = new StringBuilder();
        viewableImpressionsString.append("\n* Viewable Impression(s):").append(buildMapString(mViewableImpressions));

        StringBuilder adVerificationsString = new StringBuilder();
        adVerificationsString.append("\n* Ad Verification(s):").append(CustomStringBuilder.toIndentedString(mAdVerifications));

        StringBuilder errorsString = new StringBuilder();
        errorsString.append("\n* Error(s):");
        if (mErrors != null) {
            for (String url : mErrors.getTrackingUrls()) {
                errorsString.append(CustomStringBuilder.toIndentedString("\n - " + url));
            }
        } else {
            errorsString.append("NONE");
        }

        StringBuilder result = new StringBuilder("\n--- Advert ---" + "\n ID:")
                .append(mMediaIdentifier).append("(")
                .append(mIdentifier).append(")"
                + " duration:").append(this.getDuration())
                .append(" sequence:").append(mSequence)
                .append(" adtype:").append(mAdType)
                .append(" isActive:").append(this.isActive());
        for (VASTProperty p : mProperties) {
            result.append("\n").append(CustomStringBuilder.toIndentedString(p));
        }
        if (mExtensions != null) {
            result.append("\n * Extensions:\n").append(CustomStringBuilder.toIndentedString(this.getExtensions()));
        }
        if (mWrapper != null) {
            result.append("\n * Lineage -\n").append(CustomStringBuilder.toIndentedString(mWrapper));
        }
        result.append(CustomStringBuilder.toIndentedString(impressionsString));
        result.append(CustomStringBuilder.toIndentedString(viewableImpressionsString));
        result.append(CustomStringBuilder.toIndentedString(adVerificationsString));
        result.append(CustomStringBuilder.toIndentedString(errorsString));
        // The linear creative is printed only for linear adverts; a valid non-linear advert has
        // none.
        if (!mNonLinear) {
            result.append(CustomStringBuilder.toIndentedString(mLinearCreative));
        }
        result.append(CustomStringBuilder.toIndentedString(mNonLinearAds));
        result.append(CustomStringBuilder.toIndentedString(mCompanionAds));
        return result.toString();
    }

    //-- Private Utility Methods ------------------------------------------------------------------

    /**
     * Add an entry into the tracking schedule map that indicates an event of a given type occurred
     * when (proportion) into the advert
     *
     * @param event      event to be added
     * @param proportion proportion of the way through the advert at which the event occurred
     */
    private void addTrackingScheduleEntry(String event, double proportion) {
        // The cast truncates toward zero. For example, 0.25 of a 30000 ms creative gives 7500.
        // This needs a linear creative, so it is only called for linear adverts.
        int scheduleTime = (int) (proportion * mLinearCreative.getDuration());

        // Perturb this value upwards till no clash
        while (mTrackingSchedule.containsKey(scheduleTime)) {
            scheduleTime++;
        }

        mTrackingSchedule.put(scheduleTime, event);
    }

    /**
     * Utility method to print out map string
     *
     * @param viewableImpressionMap The map containing all viewable impression entries.
     * @return The printable string
     */
    private static String buildMapString(Map<String, TrackingReport> viewableImpressionMap) {
        StringBuilder sb = new StringBuilder();

        // An empty map prints as "NONE".
        if (viewableImpressionMap.size() > 0) {
            for (Map.Entry<String, TrackingReport> entry : viewableImpressionMap.entrySet()) {
                sb.append(CustomStringBuilder.toIndentedString("\n " + entry.toString()));
            }
        } else {
            sb.append("NONE");
        }
        return sb.toString();
    }

    /**
     * Derive a fraction of the way through the media from a <i>Tracking</i> event. Eg. for a given
     * event key of <i>progress-10%</i>, the percentage string is extracted and converted into a
     * double in the range 0-1. In the case of a time string such as <i>progress-00:00:10</i>
     * the time is divided by the duration of the linear creative.
     *
     * @param entry event to be added
     * @return the event proportion, or a negative value if the event is badly formed
     */
    private double getProportion(Map.Entry<String, TrackingReport> entry) {
        // A negative value marks the event as rejected; postParse schedules only values of zero or
        // more.
        double proportion = -1.0f;

        // "progress-10%" splits into two parts. A key with more than one hyphen, or with none, is
        // rejected.
        String parts[] = entry.getKey().split("-");

        // Check trackingEvent key correct format (<eventName>-<value>)
        if (parts.length == 2) {
            if (parts[1].contains("%")) {
                // Percentage progress, easy to process
                Double value = ConversionUtils.toDouble(parts[1].substring(0, parts[1].length() - 1));

                if (null != value) {
                    proportion = value / 100.0f;
                }

                // A value that can't be converted, or a negative percentage, leaves the proportion
                // negative.
                if (proportion < 0) {
                    YoLog.w(Constant.getLogTag(), "Badly formed percentage string in VAST/VMAP:" + parts[1]);
                }
            } else {   // Convert to milliseconds, then use as proportion
                // "00:00:10" is 10000 ms, which on a 30000 ms creative gives about 0.333. Times
                // past the end give more than 1. A zero duration gives infinity or NaN, and the
                // caller's >= 0 check rejects NaN.
                long progressTimeMillis = ConversionUtils.timeStringtoMillis(parts[1]);
                proportion = (double) progressTimeMillis / mLinearCreative.getDuration();
            }
        } else {
            YoLog.w(Constant.getLogTag(), "Badly formed progress event in VAST/VMAP:" + entry.getKey());
        }

        return proportion;
    }

    /**
     * Add entry in macro substitution map to substitute for the supplied
     * reason, if applicable
     *
     * @param event event
     */
    private void addReasonSubstitution(Event event) {
        // A null payload is stored as the text "null", because String.valueOf is used.
        addMacroSubstitution("REASON", String.valueOf(event.getPayload()));
    }

    /**
     * Pre-fetch non-linear and companion resources
     *
     * @param details the {@link Session.SessionProperties} containing the configuration
     */
    private void prefetchResources(Session.SessionProperties details) {
        if (details.getPrefetchResources()) {
            mNonLinearAds.prefetchResources(details.getResourceTimeout());
            mCompanionAds.prefetchResources(details.getResourceTimeout());
        }
    }

    /**
     * Accessor method to retrieve companion ad entries for the given resource type
     *
     * @param type the resource type to select
     * @return the companion creative objects of this advert with the given resource type
     */
    public List<CompanionCreative> getCompanionAds(Resource.ResourceType type) {
        return mCompanionAds.getCompanions(type);
    }

    /**
     * Accessor method to retrieve companion ads object
     *
     * @return the {@link CompanionAds} instance
     */
    public CompanionAds getCompanionAds() {
        return mCompanionAds;
    }

    /**
     * Put the supplied macro and value into the macro substitution map
     *
     * @param macro macro key
     * @param value macro value
     */
    public void addMacroSubstitution(String macro, String value) {
        mMacroSubstitutions.put(macro, value);
    }

    /**
     * Adjust advert's duration when it has finished early
     *
     * @param returnTime earlier absolute return time in milliseconds
     */
    public void adjustForEarlyReturn(long returnTime) {
        // The offset is measured from the advert start. For example, start 100000 and return
        // 115000 give a new duration of 15000. Schedule entries after 15000 are dropped; an entry
        // at exactly 15000 stays.
        long offset = returnTime - getStart();
        mLinearCreative.setDuration(offset);
        Iterator<Map.Entry<Integer, String>> it = mTrackingSchedule.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> entry = it.next();
            if (entry.getKey() > offset) {
                it.remove();
            }
        }
        mEarlyReturn = true;
    }

    /**
     * Determines whether the specified creative is an instance of a creative
     * specific to this advert
     *
     * @param creative the {@link Creative} sub-class to search for
     * @return true if an instance of the specified creative sub-class
     * exists in this advert, false otherwise
     */
    public boolean containsCreative(Creative creative) {
        if (creative instanceof LinearCreative) {
            // Compares by identity, not equals, so only this exact instance matches.
            return mLinearCreative == creative;
        } else if (creative instanceof NonLinearCreative) {
            return mNonLinearAds.containsCreative(creative);
        } else if (creative instanceof CompanionCreative) {
            return mCompanionAds.containsCreative(creative);
        }

        return false;
    }

    /**
     * Accessor to determine whether the icon is one of the industry icons of
     * the linear creative
     *
     * @param icon the icon to search for
     * @return true if the icon is in this creative, false otherwise
     */
    public boolean containsIcon(IndustryIcon icon) {
        return mLinearCreative.getIndustryIcons().contains(icon);
    }

    /**
     * Accessor method to retrieve advert type
     *
     * @return the advert type, can be <b>null</b>
     */
    public String getAdType() {
        return mAdType;
    }

    /**
     * Accessor method to retrieve the ad verifications
     *
     * @return a List of AdVerification objects
     */
    public List<AdVerification> getAdVerifications() {
        return Collections.unmodifiableList(mAdVerifications);
    }

    /**
     * Accessor method to retrieve the companion required policy for this advert
     *
     * @return the companion requirement
     */
    public String getCompanionRequired() {
        return mCompanionAds.getRequired();
    }

    /**
     * Accessor method to retrieve the duration of this advert
     *
     * @return advert duration, zero for non-linear adverts
     */
    public long getDuration() {
        // Non-linear adverts report 0 without touching the linear creative, which is null for
        // them.
        return mNonLinear ? 0 : mLinearCreative.getDuration();
    }

    /**
     * Get end time of this advert
     *
     * @return end time in milliseconds
     */
    public long getEnd() {
        // Uses the creative's duration, so the result reflects any adjustForEarlyReturn.
        return mStartMillis + mLinearCreative.getDuration();
    }

    /**
     * The accessor method to retrieve the Advert XML top level extensions (Ad Node)
     */
    public XmlNode getExtensions() {
        return mExtensions;
    }

    /**
     * Accessor method to retrieve this advert's identifier
     *
     * @return advert identifier
     */
    public String getIdentifier() {
        return mIdentifier;
    }

    /**
     * Accessor method to retrieve this advert's tracking element with an <b>event</b>
     * named &lt;Impression&gt;, also known as an "impression ping"
     *
     * @param once true if object can be fired once only, false otherwise
     * @return the tracking report object or null if not present or has been fired
     * and can only be fired once
     */
    public TrackingReport getImpressions(boolean once) {
        // The caller always gets a copy. With once true, later calls return null and toString
        // prints NONE for impressions.
        if (mImpressions == null) {
            return null;
        }

        TrackingReport report = new TrackingReport(mImpressions);

        if (once) {
            mImpressions = null;
        }

        return report;
    }

    /**
     * Accessor method to retrieve industry icons from this advert's
     * linearCreative
     *
     * @return Linear industry icons
     */
    public List<IndustryIcon> getIndustryIcons() {
        return mLinearCreative.getIndustryIcons();
    }

    /**
     * Accessor method to retrieve the interactive creative for this advert
     *
     * @return the {@link InteractiveCreative}
     */
    public InteractiveCreative getInteractiveCreative() {
        return mLinearCreative.getInteractiveCreative();
    }

    /**
     * Accessor method to retrieve this advert's wrapper lineage if it has one
     *
     * @return Wrapper node if present or null otherwise
     */
    public AdvertWrapper getLineage() {
        return mWrapper;
    }

    /**
     * Accessor method to retrieve the LinearCreative used in this Advert
     *
     * @return the linear creative
     */
    public LinearCreative getLinearCreative() {
        return mLinearCreative;
    }

    /**
     * Accessor method to retrieve macro substitutions mapping
     *
     * @return macro substitution map
     */
    public Map<String, String> getMacroSubstitutions() {
        return Collections.unmodifiableMap(mMacroSubstitutions);
    }

    /**
     * Accessor method to retrieve this advert's media identifier
     *
     * @return advert media identifier
     */
    public String getMediaIdentifier() {
        return mMediaIdentifier;
    }

    /**
     * Accessor method to retrieve the <b>NonLinearAds</b> object associated with
     * this advert
     *
     * @return the {@link NonLinearAds} instance
     */
    public NonLinearAds getNonLinearAds() {
        return mNonLinearAds;
    }

    /**
     * Accessor method to retrieve NonLinear creatives of the given resource type
     *
     * @param type the resource type to select
     * @return a list NonLinearCreative objects
     */
    public List<NonLinearCreative> getNonLinearCreatives(Resource.ResourceType type) {
        return mNonLinearAds.getNonLinearCreatives(type);
    }

    /**
     * Accessor method to retrieve list of properties for this advert
     *
     * @return all properties
     */
    public List<VASTProperty> getProperties() {
        return Collections.unmodifiableList(mProperties);
    }

    /**
     * Accessor method to retrieve a property for this advert by name
     *
     * @param name The name of the property to query
     * @return the property
     */
    public VASTProperty getProperty(String name) {
        VASTProperty property = null;

        for (VASTProperty p : mProperties) {
            if (p.getName().equals(name)) {
                property = p;
                break;
            }
        }

        return property;
    }

    /**
     * For Linear creatives, accessor to return the remaining time for this
     * linear advert for a given wallclock time, for Non-Linear adverts this
     * is zero
     *
     * @param absoluteTime absolute time in milliseconds
     * @return remaining time in milliseconds
     */
    public long getRemainingTime(long absoluteTime) {
        // Example: start 100000, duration 30000 and time 110000 give 20000. Before the start the
        // result is capped at 30000, and after the end it is 0. Non-linear adverts always give 0.
        return Math.max(0, Math.min((mStartMillis + getDuration()) - absoluteTime, getDuration()));
    }

    /**
     * Accessor method to retrieve the sequence number of this advert
     *
     * @return the sequence
     */
    public int getSequence() {
        return mSequence;
    }

    /**
     * Accessor method to retrieve this adverts' skip offset for skippable linear creatives
     *
     * @return skip offset in milliseconds
     */
    public long getSkipOffset() {
        return mLinearCreative.getSkipOffset();
    }

    /**
     * Get start time of this advert
     *
     * @return start time in milliseconds
     */
    public long getStart() {
        return mStartMillis;
    }

    /**
     * Accessor method to retrieve this advert's linear tracking element  we require
     *
     * @param event the name of the tracking report to search for
     * @return the tracking report object without deletion or null if not present
     */
    public TrackingReport getTrackingReportLinear(String event) {
        return mLinearCreative.getTrackingReport(event);
    }

    /**
     * Accessor method to retrieve this advert's non-linear tracking element
     *
     * @param event the name of the tracking report to search for
     * @return the tracking report object without deletion or null if not present
     */
    public TrackingReport getTrackingReportNonLinear(String event) {
        return mNonLinearAds.getTrackingReport(event);
    }

    /**
     * Accessor method to retrieve tracking ping's matching the given event from this advert.
     * An advert may have multiple tracking reports that match the requested event.
     *
     * @param event the name of the event to search for
     * @return the tracking reports that match this event, possibly empty
     */
    public List<TrackingReport> getTrackingReports(String event) {
        List<TrackingReport> reports = new ArrayList<>();
        TrackingReport report;

        // Linear report first, then non-linear; a missing report adds nothing.
        report = (mLinearCreative == null) ? null : mLinearCreative.getTrackingReport(event);
        if (report != null) {
            reports.add(report);
        }
        report = mNonLinearAds.getTrackingReport(event);
        if (report != null) {
            reports.add(report);
        }

        return Collections.unmodifiableList(reports);
    }

    /**
     * Accessor method to retrieve this advert's tracking schedule
     *
     * @return the Map object containing the time-sorted tracking schedule
     */
    public Map<Integer, String> getTrackingSchedule() {
        return Collections.unmodifiableMap(mTrackingSchedule);
    }

    /**
     * Return all viewable impression for the advert
     *
     * @return viewable impressions
     */
    public Map<String, TrackingReport> getViewableImpressions() {
        return Collections.unmodifiableMap(mViewableImpressions);
    }

    /**
     * Determine if the advert is active. An advert is made active by
     * {@link #postParse(AnalyticBroker)} and made inactive by {@link #setInactive()}
     *
     * @return true if active, false otherwise
     */
    public boolean isActive() {
        return mActive;
    }

    /**
     * Accessor to determine whether this advert is a filler or not
     *
     * @return true if this advert is a filler
     */
    public boolean isFiller() {
        return mFiller;
    }

    /**
     * Is this advert a Non-Linear advert or not
     *
     * @return true if non-linear. Non-Linear ads are handled differently in
     * <br>some cases
     */
    public boolean isNonLinear() {
        return mNonLinear;
    }

    /**
     * Accessor to determine whether this advert was adjusted for early return
     *
     * @return true if this advert was adjusted for early return
     */
    public boolean isTruncated() {
        return mEarlyReturn;
    }

    /**
     * Accessor to determine whether this advert is valid for use by the
     * implementing client. For Linear adverts the linear creative must be
     * present and the media identifier must not be empty. For
     * Non-Linear ads a linear creative should not be present.
     *
     * @return true if valid, false otherwise
     */
    @Override
    public boolean isValid() {
        // A non-linear advert is valid only without a linear creative. A linear advert needs both
        // a creative and a non-empty media identifier, so a malformed id makes it invalid.
        if (mNonLinear) {
            return mLinearCreative == null;
        } else {
            return !TextUtils.isEmpty(mMediaIdentifier) && (mLinearCreative != null);
        }
    }

    @Override
    public void onErrorEvent(int errorCode) {
        if (null == mBroker) {
            YoLog.w(Constant.getLogTag(), "Warning : AnalyticBroker is null - can't signal ErrorEvent");
        } else {
            if (mErrors != null) {
                // ERRORCODE is set only for positive codes; otherwise any earlier value stays in
                // the map. The error report fires either way.
                if (errorCode > 0) {
                    addMacroSubstitution("ERRORCODE", Integer.toString(errorCode));
                }

                mBroker.fireTrackingReport(mErrors);
            }
        }
    }

    @Override
    public void onImpressionEvent() {

        if (null == mBroker) {
            YoLog.w(Constant.getLogTag(), "Warning : AnalyticBroker is null - can't signal ImpressionEvent");
            return;
        }

        // Only non-linear adverts fire impressions here. The report is not consumed, so repeated
        // calls fire it again.
        if (!mNonLinear) {
            YoLog.w(Constant.getLogTag(), "Warning : Advert is not nonlinear - can't signal ImpressionEvent");
            return;
        }

        // Retrieve the impression report without consuming it
        TrackingReport report = getImpressions(false);
        if (report != null) {
            mBroker.fireTrackingReport(report);
        }
    }

    @Override
    public void onViewableEvent(ViewableEvent event) {
        if (null == mBroker) {
            YoLog.w(Constant.getLogTag(), "Warning : AnalyticBroker is null - can't fire ViewableEvent");
            return;
        }

        // An event with no mapped key, or a key with no report, fires nothing.
        TrackingReport report = mViewableImpressions.get(mViewableEventMap.get(event));
        if (report != null) {
            mBroker.fireTrackingReport(report);
        }
    }

    /**
     * Post parsing initialiser for the advert
     *
     * @param broker the analytic broker
     */
    public void postParse(AnalyticBroker broker) {
        // Events received before this point only log a warning, because they need the broker.
        mBroker = broker;

        for (AdVerification verification : mAdVerifications) {
            // Each verification's event payload is recorded as the REASON macro before any reports
            // are fired.
            verification.postParse(mBroker, event -> addReasonSubstitution(event));
        }

        // The schedule is not cleared first, so a second call adds every entry again at bumped
        // times.
        if (!mNonLinear) {
            // When the resource was loaded
            addTrackingScheduleEntry("loaded", 0.0f);
            // When the video has been started
            addTrackingScheduleEntry("start", 0.0f);
            addTrackingScheduleEntry("firstQuartile", 0.25f);
            addTrackingScheduleEntry("midpoint", 0.5f);
            addTrackingScheduleEntry("thirdQuartile", 0.75f);
            addTrackingScheduleEntry("complete", 1.0f);

            // Any tracking key containing "progress" is treated as a progress event. This expects
            // a linear creative to be present, which isValid requires for linear adverts.
            Iterator<Map.Entry<String, TrackingReport>> iter = mLinearCreative.getTrackingMap().entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<String, TrackingReport> entry = iter.next();

                // Add to tracking schedule if arguments are properly formed
                if (entry.getKey().contains("progress")) {
                    double proportion = getProportion(entry);
                    if (proportion >= 0) {
                        addTrackingScheduleEntry(entry.getKey(), proportion);
                    }
                }
            }
        }

        mNonLinearAds.postParse();

        // Non-linear adverts have no linear creative.
        if (null != mLinearCreative) {
            mLinearCreative.initialiseInteractiveCreative(mNonLinearAds.getNonLinearCreatives());
        }

        // The broker must be non-null here, because it is dereferenced. The advert becomes active
        // only after all setup steps.
        prefetchResources(broker.getSessionProperties());
        mActive = true;
    }

    /**
     * Remove an entry from the tracking schedule
     *
     * @param scheduleTime the schedule key, in milliseconds from the advert start
     */
    public void removeFromTrackingSchedule(int scheduleTime) {
        // Keys are the millisecond offsets computed by addTrackingScheduleEntry; a missing key is
        // ignored.
        mTrackingSchedule.remove(Integer.valueOf(scheduleTime));
    }

    /**
     * Remove macro substitution for the supplied macro, if applicable
     *
     * @param macro macro key
     */
    public void removeMacroSubstitution(String macro) {
        mMacroSubstitutions.remove(macro);
    }

    /**
     * Remove all entries from the tracking schedule
     */
    public void removeTrackingSchedule() {
        mTrackingSchedule.clear();
    }

    /**
     * Set the advert inactive
     */
    public void setInactive() {
        mActive = false;
    }

    /**
     * Set start time for this advert
     *
     * @param time start time in milliseconds
     */
    public void setStart(long time) {
        mStartMillis = time;
    }
}
