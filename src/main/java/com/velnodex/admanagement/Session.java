/*
 * Models one ad-supported playback session: it copies a SessionProperties configuration, keeps the
 * playhead, playing and buffering flags, the linear, non-linear and display ad breaks and the
 * current break and advert, and turns player events into tracking beacons and observer callbacks
 * through a ReportsManager. Each policy question (pause, skip, seek and so on) goes to the
 * installed PlaybackPolicyHandler along with the playhead and linear breaks, and if that handler
 * throws, the same question goes to the default handler. Subclasses provide getPlaybackMode and
 * the timed onPlaybackStart. Most player callbacks land in onPlayerEvent, which dispatches to the
 * synchronized onPlayback* methods that update state before any beacons fire.
 */
package com.velnodex.admanagement;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.internal.AnalyticPayload;
import com.velnodex.admanagement.internal.JSONParser;
import com.velnodex.admanagement.internal.PlaylistPayload;
import com.velnodex.admanagement.net.HttpConnection;
import com.velnodex.admanagement.net.HttpResponse;
import com.velnodex.admanagement.util.YoLog;

import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * A playback session for a programme.
 */
@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public abstract class Session implements PlaybackEventHandler, PlaybackPolicy, AnalyticBroker {
    // Distinct single-bit values, so both can be held together in one int mask (1 | 2 = 3).
    public static final int BREAK_EVENTS = 1;
    public static final int TIMELINE_EVENTS = 2;

    // Negative result codes kept through setResultCode or completeWithStatus, as opposed to HTTP
    // statuses, which are positive.
    public static final int CONNECTION_ERROR = -1;
    public static final int CONNECTION_TIMEOUT = -2;
    public static final int MALFORMED_URL = -3;
    public static final int PROXY_ERROR = -12;

    public static final int NO_DVRLIVE = -11;

    // Shares the value -1 with CONNECTION_ERROR, so the two cannot be told apart by value alone.
    public static final int INVALID_WINDOW = -1;

    // Set by checkPayloadErrors when there is no manifest payload at all.
    public static final int UNKNOWN_FORMAT = -20;

    // Used by initialiseFromJsonResponse on both its success and its failure path; the session
    // state is what tells the two apart.
    public static final int FALLBACK_URL = -21;

    public static final int PARTIAL_VMAP = -22;

    // Returned by the subclass's getPlaybackMode and passed to the policy handler in
    // setPlaybackPolicyHandler.
    public enum PlaybackMode {
        NONE,
        LIVE,
        DVRLIVE,
        VOD
    }

    // Written by completeWithStatus, onSessionTimeout and shutdown; onPlaybackReady traces
    // readiness only in INITIALISED.
    public enum SessionState {
        NONE,
        INITIALISED,
        FAILED,
        NO_ANALYTICS,
        SHUTDOWN
    }

    // Mutable configuration. Session copies it in its constructor, so changes made to the caller's
    // instance afterwards do not reach a running session.
    public static class SessionProperties {
        /**
         * Timeouts are in milliseconds, going by the setter parameter names.
         */
        private int mRequestTimeout = Constant.REQUEST_TIMEOUT;
        private int mResourceTimeout = 5000;
        private String mUserAgent = "";
        private String mProxyUserAgent = "";
        private boolean mKeepProxyAlive = false;
        private boolean mPrefetchResources = false;
        private boolean mFireHistoricalBeacons = true;
        private boolean mApplyEncryptedTracking = false;
        /**
         * Holds the mask written by excludeFromSuppression and read back through
         * getExcludedCategories.
         */
        private int mEventCategories = 0;
        /**
         * Milliseconds, read by normaliseAdBreakStart. With the default of 0, only breaks that
         * overlap the previous one get snapped.
         */
        private int mConsecutiveBreakTolerance = 0;
        /**
         * Each new instance gets its own random token. The copy constructor replaces it with the
         * source's token, so a copy keeps the same identity, which shutdown later passes to
         * SessionFactory.
         */
        private UUID mToken = UUID.randomUUID();

        /**
         * Keys are case-insensitive, so "Accept" and "accept" are one entry and the value put last
         * wins.
         */
        private final Map<String, String> mCustomHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        public SessionProperties() {
        }

        /**
         * Makes a copy of the supplied properties.
         *
         * @param other
         *         the <b>nullable</b> source to copy
         */
        public SessionProperties(@Nullable SessionProperties other) {
            // A null source leaves every default in place, including the freshly generated token.
            if (other != null) {
                this.mRequestTimeout = other.mRequestTimeout;
                this.mResourceTimeout = other.mResourceTimeout;
                this.mUserAgent = other.mUserAgent;
                this.mProxyUserAgent = other.mProxyUserAgent;
                this.mKeepProxyAlive = other.mKeepProxyAlive;
                this.mPrefetchResources = other.mPrefetchResources;
                this.mFireHistoricalBeacons = other.mFireHistoricalBeacons;
                this.mApplyEncryptedTracking = other.mApplyEncryptedTracking;
                this.mEventCategories = other.mEventCategories;
                this.mConsecutiveBreakTolerance = other.mConsecutiveBreakTolerance;
                this.mToken = other.mToken;
                // Entries go into this instance's own map, so later changes to the source's header
                // map do not show up here.
                this.mCustomHeaders.putAll(other.mCustomHeaders);
            }
        }

        /**
         * Returns which run-time debug flags are currently enabled.
         *
         * @return logging flags bitmask
         * @see YoLog#setDebugFlags
         */
        public static int getDebugFlags() {
            // Static and delegated to YoLog, so the flags are process-wide and not tied to one set
            // of properties.
            return YoLog.getDebugFlags();
        }

        /**
         * Sets the debug (logging) flags.
         *
         * @param flag
         *         the bitmask debug flags
         * @see YoLog#getDebugFlags
         */
        public static void setDebugFlags(int flag) {
            YoLog.setDebugFlags(flag);
        }

        /**
         * Overwrites the whole mask instead of OR-ing bits into it.
         */
        public void excludeFromSuppression(int mask) {
            mEventCategories = mask;
        }

        public boolean getApplyEncryptedTracking() {
            return mApplyEncryptedTracking;
        }

        public int getConsecutiveBreakTolerance() {
            return mConsecutiveBreakTolerance;
        }

        /**
         * @return the additional custom HTTP headers. this is never null.
         */
        @NonNull
        public Map<String, String> getCustomHttpHeaders() {
            // Returns the live map, so changes made by the caller alter these properties directly.
            return mCustomHeaders;
        }

        public int getExcludedCategories() {
            return mEventCategories;
        }

        public boolean getFireHistoricalBeacons() {
            return mFireHistoricalBeacons;
        }

        public boolean getKeepProxyAlive() {
            return mKeepProxyAlive;
        }

        public boolean getPrefetchResources() {
            return mPrefetchResources;
        }

        public String getProxyUserAgent() {
            return mProxyUserAgent;
        }

        public int getRequestTimeout() {
            return mRequestTimeout;
        }

        public int getResourceTimeout() {
            return mResourceTimeout;
        }

        /**
         * Gets the UUID token. This is set to a random UUID on creation.
         *
         * @return session token
         */
        @NonNull
        public UUID getToken() {
            return mToken;
        }

        public String getUserAgent() {
            return mUserAgent;
        }

        public void setApplyEncryptedTracking(boolean applyEncryptedTracking) {
            mApplyEncryptedTracking = applyEncryptedTracking;
        }

        public void setConsecutiveBreakTolerance(int toleranceMillis) {
            mConsecutiveBreakTolerance = toleranceMillis;
        }

        /**
         * Replaces the custom HTTP headers.
         *
         * @param customHeaders the HTTP headers entries
         */
        public void setCustomHttpHeaders(Map<String, String> customHeaders) {
            // Clears first, so the result holds only the new entries, with keys that differ only
            // by case merged by the case-insensitive map.
            mCustomHeaders.clear();
            mCustomHeaders.putAll(customHeaders);
        }

        public void setFireHistoricalBeacons(boolean fireHistoricalBeacons) {
            mFireHistoricalBeacons = fireHistoricalBeacons;
        }

        public void setKeepProxyAlive(boolean keepProxyAlive) {
            mKeepProxyAlive = keepProxyAlive;
        }

        public void setPrefetchResources(boolean prefetchResources) {
            mPrefetchResources = prefetchResources;
        }

        public void setProxyUserAgent(String proxyUserAgent) {
            mProxyUserAgent = proxyUserAgent;
        }

        public void setRequestTimeout(int timeoutMillis) {
            mRequestTimeout = timeoutMillis;
        }

        public void setResourceTimeout(int resourceTimeoutMillis) {
            mResourceTimeout = resourceTimeoutMillis;
        }

        /**
         * Sets the UUID token.
         *
         * @param token the UUID to set
         */
        public void setToken(@NonNull UUID token) {
            mToken = token;
        }

        public void setUserAgent(String userAgent) {
            mUserAgent = userAgent;
        }

        @Override
        @NonNull
        public String toString() {
            // Logged by the Session constructor so the effective configuration shows up in the
            // log.
            return "\n--------------- SessionProperties ---------------\n" +
                    " timeout: " + mRequestTimeout + "\n" +
                    " resourceTimeout: " + mResourceTimeout + "\n" +
                    " keepProxyAlive: " + mKeepProxyAlive + "\n" +
                    " userAgent: " + mUserAgent + "\n" +
                    " proxyUserAgent: " + mProxyUserAgent + "\n" +
                    " prefetchResources: " + mPrefetchResources + "\n" +
                    " fireHistoricalBeacons: " + mFireHistoricalBeacons + "\n" +
                    " applyEncryptedTracking: " + mApplyEncryptedTracking + "\n" +
                    " excludeFromSuppression: " + mEventCategories + "\n" +
                    " consecutiveBreakTolerance: " + mConsecutiveBreakTolerance + "\n" +
                    " token: " + mToken + "\n" +
                    " customHeaders: " + (mCustomHeaders.isEmpty() ? "NONE" : mCustomHeaders);
        }
    }

    // Calls the abstract getPlaybackMode while logging, before any subclass constructor body has
    // run, so overrides must not depend on subclass instance fields.
    public Session(@Nullable SessionProperties properties) {
        mSessionProperties = new SessionProperties(properties);
        // Record tracking errors and pass them on to the observers
        mReportsManager = new ReportsManager(mSessionProperties, error -> {
            mTrackingErrors.add(error);
            getReportsManager().raiseTrackingErrorCallback(error, this);
        });
        Log.d(Constant.getLogTag(), "Adcraft AdManagement SDK for Android v3.6.8 (" + getPlaybackMode() + ")");
        YoLog.trace("sdk android 3.6.8 " + getPlaybackMode());
        Log.d(Constant.getLogTag(), "Debug flag(s): " + YoLog.resolveDebugFlags());
        Log.d(Constant.getLogTag(), mSessionProperties.toString());
    }

    /**
     * Returns the response's error code, or its HTTP status if there is no error code.
     */
    public static int getResponseErrorStatus(HttpResponse response) {
        // A non-zero error code wins over the status. Example: error code 0 and status 404 gives
        // 404, while a non-zero code is returned as it is.
        int errorCode = response.getErrorCode().getValue();
        if (errorCode != 0) {
            return errorCode;
        }
        return response.getStatus();
    }

    // Replays pending session errors to the new observer. Parsing errors are never cleared, so
    // each observer added later gets PARSING_ERROR again, but unresolved-break errors are cleared,
    // so only the first observer added after they arise gets UNRESOLVED_BREAK.
    public void addAnalyticObserver(AnalyticEventObserver observer) {
        if (observer != null) {
            mReportsManager.addAnalyticObserver(observer);
            if (!mParsingErrors.isEmpty()) {
                getReportsManager().raiseSessionErrorCallback(AnalyticEventObserver.SessionError.PARSING_ERROR, this);
            }
            if (!mUnresolvedBreakErrors.isEmpty()) {
                mUnresolvedBreakErrors.clear();
                getReportsManager().raiseSessionErrorCallback(AnalyticEventObserver.SessionError.UNRESOLVED_BREAK, this);
            }
            return;
        }
        YoLog.e(Constant.getLogTag(), "addAnalyticObserver: observer was null");
    }

    // Appends without checking order or duplicates. normaliseAdBreakStart treats the last element
    // as the latest break, so breaks should be added in start order.
    public void addLinearAdBreak(AdBreak adBreak) {
        mLinearAdBreaks.add(adBreak);
    }

    // A skip time of 0 means no early return. Otherwise the linear break containing that time is
    // found, observers hear of the return only if the break accepts the adjustment, and a break
    // left invalid by it is dropped from the linear list.
    public void adjustForEarlyReturn(long skipTime) {
        if (skipTime == 0) {
            return;
        }

        AdBreak correspondingBreak = getAdBreakForPlayhead(skipTime);

        if (correspondingBreak != null && correspondingBreak.adjustForEarlyReturn(skipTime)) {
            getReportsManager().raiseEarlyReturnCallback(correspondingBreak, this);
            if (!correspondingBreak.isValid()) {
                mLinearAdBreaks.remove(correspondingBreak);
            }
        }
    }

    public boolean analyticsSuppressed() {
        return mReportsManager.reportsSuppressed();
    }

    // Every policy query follows this pattern: ask the installed handler with the current playhead
    // and linear breaks, and if it throws, log the exception and return the default handler's
    // answer to the same question.
    @Override
    public boolean canChangeVolume(boolean increase) {
        boolean adjudication;
        try {
            adjudication = mPolicyHandler.canChangeVolume(increase, mPlayhead, mLinearAdBreaks);
        }
        catch (Exception ex) {
            YoLog.e(Constant.getLogTag(), "Exception caught from policy handler", ex);
            adjudication = mDefaultPlaybackPolicyHandler.canChangeVolume(increase, mPlayhead, mLinearAdBreaks);
        }
        return adjudication;
    }

    @Override
    public boolean canClickThrough(String url) {
        boolean adjudication;
        try {
            adjudication = mPolicyHandler.canClickThrough(url, mPlayhead, mLinearAdBreaks);
        }
        catch (Exception ex) {
            YoLog.e(Constant.getLogTag(), "Exception caught from policy handler", ex);
            adjudication = mDefaultPlaybackPolicyHandler.canClickThrough(url, mPlayhead, mLinearAdBreaks);
        }
        return adjudication;
    }

    @Override
    public boolean canPause() {
        boolean adjudication;
        try {
            adjudication = mPolicyHandler.canPause(mPlayhead, mLinearAdBreaks);
        }
        catch (Exception ex) {
            YoLog.e(Constant.getLogTag(), "Exception caught from policy handler", ex);
            adjudication = mDefaultPlaybackPolicyHandler.canPause(mPlayhead, mLinearAdBreaks);
        }
        return adjudication;
    }

    @Override
    public boolean canResize(boolean increase) {
        boolean adjudication;
        try {
            adjudication = mPolicyHandler.canResize(increase, mPlayhead, mLinearAdBreaks);
        }
        catch (Exception ex) {
            YoLog.e(Constant.getLogTag(), "Exception caught from policy handler", ex);
            adjudication = mDefaultPlaybackPolicyHandler.canResize(increase, mPlayhead, mLinearAdBreaks);
        }
        return adjudication;
    }

    @Override
    public boolean canResizeCreative(boolean increase) {
        boolean adjudication;
        try {
            adjudication = mPolicyHandler.canResizeCreative(increase, mPlayhead, mLinearAdBreaks);
        }
        catch (Exception ex) {
            YoLog.e(Constant.getLogTag(), "Exception caught from policy handler", ex);
            adjudication = mDefaultPlaybackPolicyHandler.canResizeCreative(increase, mPlayhead, mLinearAdBreaks);
        }
        return adjudication;
    }

    @Override
    public int canSkip() {
        int can;
        try {
            // Passes 0 as the third argument and returns the handler's int answer without changing
            // it.
            can = mPolicyHandler.canSkip(mPlayhead, mLinearAdBreaks, 0);
        }
        catch (Exception ex) {
            YoLog.e(Constant.getLogTag(), "Exception caught from policy handler", ex);
            can = mDefaultPlaybackPolicyHandler.canSkip(mPlayhead, mLinearAdBreaks, 0);
        }
        return can;
    }

    @Override
    public boolean canStop() {
        boolean adjudication;
        try {
            adjudication = mPolicyHandler.canStop(mPlayhead, mLinearAdBreaks);
        }
        catch (Exception ex) {
            YoLog.e(Constant.getLogTag(), "Exception caught from policy handler", ex);
            adjudication = mDefaultPlaybackPolicyHandler.canStop(mPlayhead, mLinearAdBreaks);
        }
        return adjudication;
    }

    // Also decides what setPlaybackPolicyHandler passes to the handler and what the constructor
    // and onPlaybackReady log.
    @NonNull
    public abstract PlaybackMode getPlaybackMode();

    // Checks run in a fixed order and the first failure decides the outcome: no payload, then
    // empty or unparseable analytics URL, then empty or unparseable location. Each failure stores
    // the given playbackUrl, ends in NO_ANALYTICS and returns true. Example: an empty analytics
    // URL gives result code 0, while one that HttpConnection.getUrl cannot parse gives
    // MALFORMED_URL.
    public boolean checkPayloadErrors(@Nullable PlaylistPayload payload, String playbackUrl) {
        if (payload == null) {
            setPlaybackUrl(playbackUrl);
            YoLog.w(Constant.getLogTag(), "Manifest processing unsuccessful");
            completeWithStatus(SessionState.NO_ANALYTICS, Session.UNKNOWN_FORMAT);
            return true;
        } else if (TextUtils.isEmpty(payload.getAnalyticUrl())) {
            setPlaybackUrl(playbackUrl);
            YoLog.w(Constant.getLogTag(), "Analytics URL not found in manifest payload");
            completeWithStatus(SessionState.NO_ANALYTICS, 0);
            return true;
        } else if (HttpConnection.getUrl(payload.getAnalyticUrl()) == null) {
            setPlaybackUrl(playbackUrl);
            YoLog.w(Constant.getLogTag(), "Malformed analytics URL in manifest payload");
            completeWithStatus(SessionState.NO_ANALYTICS, Session.MALFORMED_URL);
            return true;
        } else if (TextUtils.isEmpty(payload.getLocation())) {
            setPlaybackUrl(playbackUrl);
            YoLog.w(Constant.getLogTag(), "Unable to build playback URL from manifest payload");
            completeWithStatus(SessionState.NO_ANALYTICS, 0);
            return true;
        } else if (HttpConnection.getUrl(payload.getLocation()) == null) {
            setPlaybackUrl(playbackUrl);
            YoLog.w(Constant.getLogTag(), "Malformed playback URL in manifest payload");
            completeWithStatus(SessionState.NO_ANALYTICS, Session.MALFORMED_URL);
            return true;
        }
        return false;
    }

    public void clearLinearAdBreaks() {
        mLinearAdBreaks.clear();
    }

    // State is set before the result code. Only INITIALISED writes the sessionStart trace.
    public void completeWithStatus(@NonNull SessionState state, int resultCode) {
        setState(state);
        setResultCode(resultCode);
        if (state == SessionState.INITIALISED) {
            YoLog.trace("sessionStart");
        }
    }

    /**
     * Fires the impression report of the current advert, if present.
     */
    public void fireImpressionReport() {
        // Reads the field once into a local, so the advert cannot change between the checks and
        // the firing.
        Advert streamAdvert = mCurrentAdvert;
        if (streamAdvert != null && streamAdvert.isActive()) {
            TrackingReport impressionReport = streamAdvert.getImpressions(true);
            if (impressionReport != null) {
                // The copy is fired and the advert's own report then has its tracking URLs
                // removed, so the beacon goes out with the URLs it held when this method started.
                TrackingReport localImpressionReport = new TrackingReport(impressionReport);
                String assetUrl = streamAdvert.getLinearCreative().getAssetUri();
                Map<String, String> macroSubstitutions = streamAdvert.getMacroSubstitutions();
                ReportsManager.ReportingParams params = new ReportsManager.ReportingParams(
                        getPlayhead(),
                        streamAdvert.getStart(),
                        assetUrl,
                        macroSubstitutions);
                mReportsManager.fireBeacon(localImpressionReport, params);
                impressionReport.removeTrackingUrls();
                YoLog.trace("impression");
            }
        }
    }

    @Override
    public void fireTrackingReport(@NonNull TrackingReport report) {
        // Without a current advert the beacon is still fired, with start 0 and no asset URL or
        // macro substitutions.
        Advert currentAdvert = getCurrentAdvert();
        String assetUrl;
        long start;
        Map<String, String> macroSubstitutions;
        if (currentAdvert != null) {
            start = currentAdvert.getStart();
            macroSubstitutions = currentAdvert.getMacroSubstitutions();
            assetUrl = currentAdvert.getLinearCreative() != null ? currentAdvert.getLinearCreative().getAssetUri() : null;
        } else {
            assetUrl = null;
            macroSubstitutions = null;
            start = 0;
        }
        YoLog.trace("trackingEvent " + report.getEventType());
        ReportsManager.ReportingParams params = new ReportsManager.ReportingParams(
                getPlayhead(),
                start,
                assetUrl,
                macroSubstitutions);
        mReportsManager.fireBeacon(report, params);
    }

    @Override
    public void fireTrackingReport(@NonNull TrackingReport report, Creative creative) {
        // Reports for a creative that maps to no advert are dropped without logging.
        Advert trackingAdvert = getAdvertForCreative(creative);
        if (trackingAdvert != null) {
            String assetUrl = trackingAdvert.getLinearCreative() != null
                    ? trackingAdvert.getLinearCreative().getAssetUri() : null;
            YoLog.trace("trackingEvent " + report.getEventType());
            ReportsManager.ReportingParams params = new ReportsManager.ReportingParams(
                    getPlayhead(),
                    trackingAdvert.getStart(),
                    assetUrl,
                    trackingAdvert.getMacroSubstitutions());
            mReportsManager.fireBeacon(report, params);
        }
    }

    @Override
    public void fireTrackingReport(@NonNull TrackingReport report, IndustryIcon icon) {
        // Icon reports fire only while the current advert is active and contains that icon.
        Advert streamAdvert = mCurrentAdvert;
        if (streamAdvert != null && streamAdvert.isActive() && streamAdvert.containsIcon(icon)) {
            String assetUrl = streamAdvert.getLinearCreative() != null
                    ? streamAdvert.getLinearCreative().getAssetUri() : null;
            YoLog.trace("trackingEvent " + report.getEventType());
            ReportsManager.ReportingParams params = new ReportsManager.ReportingParams(
                    getPlayhead(),
                    streamAdvert.getStart(),
                    assetUrl,
                    streamAdvert.getMacroSubstitutions());
            mReportsManager.fireBeacon(report, params);
        }
    }

    // Lookup order: the current active advert if its linear creative is this same object, compared
    // by identity; then, for non-linear creatives, the non-linear breaks and then the display
    // breaks; for creatives that are neither non-linear nor LinearCreative, the linear breaks. A
    // LinearCreative that is not the current advert's gives null.
    public Advert getAdvertForCreative(Creative creative) {
        Advert streamAdvert = mCurrentAdvert;
        if (streamAdvert != null && streamAdvert.isActive() && streamAdvert.getLinearCreative() == creative) {
            return streamAdvert;
        }
        if (creative.isNonLinear()) {
            Advert nonLinearAdvert = getAdvertForCreative(creative, mNonLinearAdBreaks);
            if (nonLinearAdvert != null) {
                return nonLinearAdvert;
            }
            return getAdvertForCreative(creative, mDisplayAdBreaks);
        }
        if (!(creative instanceof LinearCreative)) {
            return getAdvertForCreative(creative, mLinearAdBreaks);
        }
        return null;
    }

    // Returns the first match in list order.
    private static Advert getAdvertForCreative(Creative creative, List<AdBreak> adBreaks) {
        for (AdBreak adBreak : adBreaks) {
            Advert advert = adBreak.getAdvertForCreative(creative);
            if (advert != null) {
                return advert;
            }
        }
        return null;
    }

    // Acts only for an active, non-filler current advert and a non-empty event type. Observers get
    // the callback even when the advert has no reports for that type; for example, "pause" with no
    // reports still raises the pause callback.
    private void signalActionTrackingEvent(String eventType) {
        Advert streamAdvert = mCurrentAdvert;
        if (streamAdvert != null && streamAdvert.isActive() && !streamAdvert.isFiller() && !TextUtils.isEmpty(eventType)) {
            YoLog.trace("actionEvent " + eventType);
            List<TrackingReport> reports = streamAdvert.getTrackingReports(eventType);
            ReportsManager.ReportingParams params = new ReportsManager.ReportingParams(
                    getPlayhead(),
                    streamAdvert.getStart(),
                    streamAdvert.getLinearCreative().getAssetUri(),
                    streamAdvert.getMacroSubstitutions());
            if (!reports.isEmpty()) {
                mReportsManager.fireBeacons(reports, params);
            }
            mReportsManager.raiseTrackingCallback(eventType, this);
        }
    }

    // Uses a half-open interval. Example: start 10000 and duration 30000 match playheads 10000 to
    // 39999 but not 40000. If breaks overlap, the first one in list order wins.
    public synchronized AdBreak getAdBreakForPlayhead(long playhead) {
        for (AdBreak adBreak : mLinearAdBreaks) {
            if ((adBreak.getStart() <= playhead) && (playhead < (adBreak.getStart() + adBreak.getDuration()))) {
                return adBreak;
            }
        }
        return null;
    }

    // Read-only views backed by the live lists, so breaks added later appear in a view the caller
    // already holds.
    @NonNull
    public List<AdBreak> getAdBreaks(AdBreak.BreakType type) {
        switch (type) {
            case LINEAR:
                return Collections.unmodifiableList(mLinearAdBreaks);
            case NONLINEAR:
                return Collections.unmodifiableList(mNonLinearAdBreaks);
            case DISPLAY:
                return Collections.unmodifiableList(mDisplayAdBreaks);
            default:
                return Collections.emptyList();
        }
    }

    public String getAnalyticsUrl() {
        return mAnalyticsUrl;
    }

    public synchronized AdBreak getCurrentAdBreak() {
        return mCurrentAdBreak;
    }

    public synchronized Advert getCurrentAdvert() {
        return mCurrentAdvert;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    @Nullable
    public AnalyticPayload getLastAnalyticUpdate() {
        return mLastAnalyticUpdate;
    }

    public long getLastPlayed() {
        return mLastPlayed;
    }

    // Returns a copy, unlike getParsingErrorsList below, which returns the live collection.
    @NonNull
    public List<ParsingErrors.Error> getParsingErrors() {
        return mParsingErrors.copy();
    }

    @Override
    public ParsingErrors getParsingErrorsList() {
        return mParsingErrors;
    }

    public String getPlaybackUrl() {
        return mPlaybackUrl;
    }

    public long getPlayhead() {
        return mPlayhead;
    }

    @NonNull
    public ReportsManager getReportsManager() {
        return mReportsManager;
    }

    public int getResultCode() {
        return mResultCode;
    }

    @Override
    @NonNull
    public SessionProperties getSessionProperties() {
        return mSessionProperties;
    }

    @NonNull
    public SessionState getSessionState() {
        return mSessionState;
    }

    public int getTargetDuration() {
        return mTargetDuration;
    }

    public UUID getToken() {
        return mSessionProperties.getToken();
    }

    /**
     * @return a copy of the tracking errors, this is never null
     * @deprecated
     */
    @Deprecated
    @NonNull
    public List<TrackingErrors.Error> getTrackingErrors() {
        return mTrackingErrors.copy();
    }

    // The response body is decoded as UTF-8 and a URL parsed from it. On success the session plays
    // that URL without analytics; on failure the playback URL is left as it was and the state
    // becomes FAILED.
    public void initialiseFromJsonResponse(HttpResponse response) {
        try {
            @NonNull String responseContent = new String(response.getContent(), StandardCharsets.UTF_8);
            setPlaybackUrl(JSONParser.parseUrl(responseContent).toString());
            completeWithStatus(SessionState.NO_ANALYTICS, Session.FALLBACK_URL);
        }
        catch (JSONException | MalformedURLException ex) {
            YoLog.e(Constant.getLogTag(), "Could not parse URL from JSON", ex);
            completeWithStatus(SessionState.FAILED, Session.FALLBACK_URL);
        }
    }

    public boolean isPlaybackBuffering() {
        return mPlaybackBuffering;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    // Only notifies observers; no beacon is fired here.
    @Override
    public void notifyTrackingEvent(String trackingEventType, Creative creative) {
        Advert trackingAdvert = getAdvertForCreative(creative);

        if (trackingAdvert != null) {
            YoLog.trace("trackingEvent " + trackingEventType);
            getReportsManager().raiseTrackingCallback(trackingEventType, this);
        }
    }

    /**
     * Snaps the break start to the end of the last linear break when both share the same
     * position and the new start overlaps it or follows it within the tolerance.
     *
     * @param breakStart
     * @param position
     */
    @Override
    public long normaliseAdBreakStart(long breakStart, String position) {
        if (!mLinearAdBreaks.isEmpty()) {
            AdBreak lastBreak = mLinearAdBreaks.get(mLinearAdBreaks.size() - 1);
            String normalisedPosition = AdBreak.normalisePosition(position, breakStart, AdBreak.BreakType.LINEAR);
            if (lastBreak.getPosition().equalsIgnoreCase(normalisedPosition)) {
                long breakStop = lastBreak.getStart() + lastBreak.getDuration();
                long minimumOffset = Math.min(mSessionProperties.getConsecutiveBreakTolerance(), getTargetDuration());
                if (breakStop > breakStart || (breakStart - breakStop) < minimumOffset) {
                    breakStart = breakStop;
                }
            }
        }
        return breakStart;
    }

    // Not the onPlaybackStart(long) that onPlayerEvent calls for START; this one only sets the
    // playing flag and writes a trace.
    public synchronized void onPlaybackStart() {
        if (!mPlaying) {
            mPlaying = true;

            YoLog.trace("playbackEvent start");
        } else {
            YoLog.d(YoLog.DEBUG_PLAYBACK, Constant.getLogTag(), "Reporting START when already playing");
        }
    }

    // Does nothing unless playing. Otherwise it clears both flags and fires the current advert's
    // closeLinear report if it has one, without checking whether the advert is active.
    public synchronized void onPlaybackStop() {
        if (mPlaying) {
            mPlaying = false;
            mPlaybackBuffering = false;

            YoLog.trace("playbackEvent stop");

            Advert eventAdvert = mCurrentAdvert;
            if (eventAdvert != null) {
                TrackingReport trackingReport = eventAdvert.getTrackingReportLinear("closeLinear");
                if (trackingReport != null) {
                    fireTrackingReport(trackingReport);
                }
            }
        }
    }

    @Override
    public void onPlayerEvent(PlayerEvent event, long timeOfEvent) {
        YoLog.d(YoLog.DEBUG_PLAYBACK, Constant.getLogTag(), "New player event: " + event + " at:" + timeOfEvent);
        switch (event) {
            case READY:
                onPlaybackReady();
                break;
            case START:
                onPlaybackStart(timeOfEvent);
                break;
            case STOP:
                onPlaybackStop();
                break;
            case PAUSE:
                onPlaybackPause();
                break;
            case RESUME:
                onPlaybackResume();
                break;
            case STALL:
                onPlaybackStall();
                break;
            case CONTINUE:
                onPlaybackContinue();
                break;
            case ADVERT_REWIND:
                onPlaybackRewind(timeOfEvent);
                break;
            case ADVERT_SKIP:
                onAdvertSkip(timeOfEvent);
                break;
            case SEEK:
                onPlaybackSeek(timeOfEvent);
                break;
            default:
                break;
        }
        YoLog.d(YoLog.DEBUG_PLAYBACK, Constant.getLogTag(), "Playing: " + mPlaying + ", Buffering:" + mPlaybackBuffering);
    }

    // The skip action fires for the advert still current, then the policy handler gets both the
    // old playhead and the target, and only then does the playhead move.
    public synchronized void onAdvertSkip(long position) {
        signalActionTrackingEvent("skip");
        try {
            mPolicyHandler.didSkip(mPlayhead, position, mLinearAdBreaks);
        }
        catch (Exception ex) {
            YoLog.e(Constant.getLogTag(), "Exception caught from policy handler", ex);
            mDefaultPlaybackPolicyHandler.didSkip(mPlayhead, position, mLinearAdBreaks);
        }
        mPlayhead = position;
    }

    // Clears buffering only if it was set, so an unmatched CONTINUE changes nothing.
    public synchronized void onPlaybackContinue() {
        if (mPlaybackBuffering) {
            mPlaybackBuffering = false;

            YoLog.trace("playbackEvent continue");
        } else {
            YoLog.d(YoLog.DEBUG_PLAYBACK, Constant.getLogTag(), "Reporting CONTINUE when not buffering");
        }
    }

    // Only a playing session pauses, so repeated PAUSE events fire the pause beacons once.
    public synchronized void onPlaybackPause() {
        if (mPlaying) {
            mPlaying = false;
            signalActionTrackingEvent("pause");
        } else {
            YoLog.d(YoLog.DEBUG_PLAYBACK, Constant.getLogTag(), "Reporting PAUSE when already paused");
        }
    }

    public synchronized void onPlaybackResume() {
        if (!mPlaying) {
            mPlaying = true;
            signalActionTrackingEvent("resume");
        } else {
            YoLog.d(YoLog.DEBUG_PLAYBACK, Constant.getLogTag(), "Reporting RESUME when already playing");
        }
    }

    // Unlike seek and skip, rewind does not consult the policy handler.
    public synchronized void onPlaybackRewind(long position) {
        signalActionTrackingEvent("rewind");
        mPlayhead = position;
    }

    // The handler must see the old playhead, so mPlayhead is updated only after didSeek returns.
    // No action beacon fires for a seek.
    public synchronized void onPlaybackSeek(long position) {
        try {
            mPolicyHandler.didSeek(mPlayhead, position, mLinearAdBreaks);
        }
        catch (Exception ex) {
            YoLog.e(Constant.getLogTag(), "Exception caught from policy handler", ex);
            mDefaultPlaybackPolicyHandler.didSeek(mPlayhead, position, mLinearAdBreaks);
        }
        YoLog.trace("playbackEvent seek " + position);
        mPlayhead = position;
    }

    // Buffering can begin only while playing and not already buffering.
    public synchronized void onPlaybackStall() {
        if (mPlaying && !mPlaybackBuffering) {
            mPlaybackBuffering = true;

            YoLog.trace("playbackEvent stall");

        } else {
            YoLog.d(YoLog.DEBUG_PLAYBACK, Constant.getLogTag(), "Reporting STALL when already buffering");
        }
    }

    // Changes no state; it only traces or logs according to the playing flag and the session
    // state.
    public void onPlaybackReady() {
        if (isPlaying()) {
            YoLog.d(YoLog.DEBUG_PLAYBACK, Constant.getLogTag(), getPlaybackMode() + " reporting READY when start has already been reported");
        } else if (mSessionState != SessionState.INITIALISED) {
            YoLog.d(YoLog.DEBUG_PLAYBACK, Constant.getLogTag(), getPlaybackMode() + " reporting READY when session is not initialised");
        } else {
            YoLog.trace("playbackEvent ready");
        }
    }

    // Subclasses define what starting playback at the given event time means for their mode.
    public abstract void onPlaybackStart(long timeOfEvent);

    // Throttles the trace. Example: last traced 10000, then 14000 is not traced, 15000 is, and
    // 8000 is because it moves backwards. Because 0 doubles as "never traced", after a playhead of
    // 0 the next update is always traced.
    @Override
    public void onPlayheadUpdate(long newPlayhead) {
        // Trace the playhead at most every 5 seconds, or whenever it moves backwards
        if (mLastTraced == 0 || newPlayhead < mLastTraced || (newPlayhead - mLastTraced) >= 5000) {
            YoLog.trace("sdk playhead " + newPlayhead);
            mLastTraced = newPlayhead;
        }
        // Must run before the overwrite below, so mLastPlayed keeps the previous playhead.
        mLastPlayed = mPlayhead;
        mPlayhead = newPlayhead;
    }

    // Unlike shutdown, this does not stop playback, shut down the reports manager or notify
    // SessionFactory; it only marks the state and tells observers.
    public void onSessionTimeout() {
        YoLog.e(Constant.getLogTag(), "Adcraft Session has expired");
        setState(SessionState.SHUTDOWN);
        getReportsManager().raiseSessionErrorCallback(AnalyticEventObserver.SessionError.TIMEOUT, this);
    }

    // Does nothing at this level.
    @Override
    public void onTimedMetadata(TimedMetadata metadata) {
    }

    // Only EXPANDED and COLLAPSED map to action events; other sizes are ignored.
    @Override
    public void onViewSizeChange(PlaybackEventHandler.ViewSize state) {
        switch (state) {
            case EXPANDED:
                signalActionTrackingEvent("playerExpand");
                break;
            case COLLAPSED:
                signalActionTrackingEvent("playerCollapse");
                break;
        }
    }

    @Override
    public void onVolumeChange(boolean isMuted) {
        if (isMuted) {
            signalActionTrackingEvent("mute");
        } else {
            signalActionTrackingEvent("unmute");
        }
    }

    // Errors are not cleared, so each call raises TRACKING_ERROR again for as long as any remain.
    public void raiseTrackingErrors() {
        if (!mTrackingErrors.copy().isEmpty()) {
            getReportsManager().raiseSessionErrorCallback(AnalyticEventObserver.SessionError.TRACKING_ERROR, this);
        }
    }

    public void removeAllNonLinearAdBreaks() {
        mNonLinearAdBreaks.clear();
        mDisplayAdBreaks.clear();
    }

    public void removeAnalyticObserver(AnalyticEventObserver listener) {
        mReportsManager.removeAnalyticObserver(listener);
    }

    // Without a current advert there is no schedule to edit, so the keys are ignored.
    public void removeKeysFromTrackingSchedule(List<Integer> keys) {
        Advert advert = mCurrentAdvert;
        if (advert == null) {
            return;
        }
        for (Integer key : keys) {
            advert.removeFromTrackingSchedule(key);
        }
    }

    /**
     * Removes the break from both the non-linear and the display breaks.
     *
     * @param nonLinearBreak
     */
    public void removeNonLinearAdBreak(AdBreak nonLinearBreak) {
        // The break is removed from both lists because the caller need not know which list holds
        // it; removing a break that is absent changes nothing.
        mNonLinearAdBreaks.remove(nonLinearBreak);
        mDisplayAdBreaks.remove(nonLinearBreak);
    }

    public void setAnalyticsUrl(String analyticsUrl) {
        mAnalyticsUrl = analyticsUrl;
    }

    public synchronized void setCurrentAdBreak(AdBreak adBreak) {
        mCurrentAdBreak = adBreak;
    }

    public synchronized void setCurrentAdvert(@Nullable Advert advert) {
        mCurrentAdvert = advert;
    }

    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    public void setLastAnalyticUpdate(@Nullable AnalyticPayload lastUpdate) {
        mLastAnalyticUpdate = lastUpdate;
    }

    /**
     * Sets the policy handler; null selects the default handler.
     *
     * @param newHandler  the {@link PlaybackPolicyHandler} to determine this session's policy.
     *                    this is nullable
     */
    public void setPlaybackPolicyHandler(@Nullable PlaybackPolicyHandler newHandler) {
        // Null selects the current default handler. If setPlaybackMode throws, the handler stays
        // installed anyway. Passing a DefaultPlaybackPolicyHandler instance also makes it the
        // fallback, which is the only way the fallback field is assigned.
        if (newHandler == null) {
            newHandler = mDefaultPlaybackPolicyHandler;
        }
        mPolicyHandler = newHandler;
        try {
            newHandler.setPlaybackMode(getPlaybackMode());
        }
        catch (Exception ex) {
            YoLog.e(Constant.getLogTag(), "Exception caught from policy handler", ex);
        }
        if (mPolicyHandler instanceof DefaultPlaybackPolicyHandler) {
            mDefaultPlaybackPolicyHandler = mPolicyHandler;
        }
    }

    public void setPlaybackUrl(String url) {
        mPlaybackUrl = url;
    }

    public void setPlayhead(long playhead) {
        mPlayhead = playhead;
    }

    public void setReportsManager(ReportsManager reportsManager) {
        mReportsManager = reportsManager;
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    public void setState(@NonNull SessionState state) {
        mSessionState = state;
    }

    public void setTargetDuration(int targetDuration) {
        mTargetDuration = targetDuration;
    }

    // Stopping playback comes first, so the closeLinear beacon goes out while the reports manager
    // is still running. After that the manager is shut down, the state is marked and the token is
    // released from SessionFactory.
    public synchronized void shutdown() {
        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Session shutdown");
        onPlaybackStop();
        mReportsManager.shutdown();
        setState(SessionState.SHUTDOWN);
        SessionFactory.shutdown(getToken());
        YoLog.trace("sessionEnd");
    }

    /**
     * Fires the scheduled tracking events of the current advert that are due at the given time.
     *
     * @param playerTime
     */
    public void signalTimelineTrackingEvents(long playerTime) {
        Advert advert = mCurrentAdvert;
        if (advert != null && advert.isActive() && !advert.isFiller()) {
            String assetUrl = advert.getLinearCreative().getAssetUri();
            Map<String, String> macroSubstitutions = advert.getMacroSubstitutions();
            ReportsManager.ReportingParams params = new ReportsManager.ReportingParams(
                    getPlayhead(),
                    advert.getStart(),
                    assetUrl,
                    macroSubstitutions);
            final List<Integer> firedTimes = new ArrayList<>();
            for (Map.Entry<Integer, String> trackingEntry : advert.getTrackingSchedule().entrySet()) {
                long checkTime = playerTime + Constant.EVENT_CUEPOINT_TOL;
                if (checkTime >= trackingEntry.getKey()) {
                    YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), String.format(Locale.ROOT, "Tracking entry retrieved: %s at:%dms", trackingEntry.getValue(), checkTime));
                    firedTimes.add(trackingEntry.getKey());
                    TrackingReport report = advert.getTrackingReportLinear(trackingEntry.getValue());
                    if (report != null) {
                        mReportsManager.fireBeacon(report, params);
                    }
                    final String eventType = trackingEntry.getValue().contains("progress") ? "progress" : trackingEntry.getValue();
                    YoLog.trace("timelineEvent " + eventType);
                    getReportsManager().raiseTrackingCallback(eventType, this);
                }
            }
            for (Integer key : firedTimes) {
                advert.removeFromTrackingSchedule(key);
            }
        }
    }

    /**
     * Suppresses or resumes analytic reporting. On resumption the breakStart report of the
     * current break is fired.
     *
     * @param muting
     */
    public void suppressAnalytics(boolean muting) {
        // When reporting resumes, the current break's breakStart report is fired with only the
        // playhead as reporting context; with no current break, nothing fires.
        mReportsManager.suppressReports(muting);
        if (!muting) {
            @Nullable AdBreak adBreakToReport = mCurrentAdBreak;
            if (adBreakToReport != null) {
                TrackingReport sdkBreakTracking = adBreakToReport.getTrackingReport("breakStart", true);
                getReportsManager().fireBeacon(sdkBreakTracking, new ReportsManager.ReportingParams(getPlayhead()));
            }
        }
    }

    // The handler may return a different target from the one the consumer asked for, for instance
    // to hold playback at a break.
    @Override
    public long willSeekTo(final long consumerTime) {
        long seekTime;
        try {
            seekTime = mPolicyHandler.willSeekTo(consumerTime, mLinearAdBreaks, mPlayhead);
        }
        catch (Exception ex) {
            YoLog.e(Constant.getLogTag(), "Exception caught from policy handler", ex);
            seekTime = mDefaultPlaybackPolicyHandler.willSeekTo(consumerTime, mLinearAdBreaks, mPlayhead);
        }
        return seekTime;
    }

    // Static, so every session shares one worker thread and tasks run one at a time in submission
    // order.
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final SessionProperties mSessionProperties;
    private ReportsManager mReportsManager;

    // Each single list call is synchronized on the list itself, which is a different lock from the
    // one the synchronized Session methods use.
    final List<AdBreak> mLinearAdBreaks = Collections.synchronizedList(new ArrayList<AdBreak>());
    final List<AdBreak> mNonLinearAdBreaks = Collections.synchronizedList(new ArrayList<AdBreak>());
    final List<AdBreak> mDisplayAdBreaks = Collections.synchronizedList(new ArrayList<AdBreak>());

    private boolean mPlaybackBuffering = false;
    private boolean mPlaying = false;

    private String mAnalyticsUrl;
    private String mIdentifier = "";
    private @Nullable
    AnalyticPayload mLastAnalyticUpdate = null;
    private String mPlaybackUrl;
    // In milliseconds, the same scale as break starts and durations, since getAdBreakForPlayhead
    // compares them directly.
    private long mPlayhead = 0, mLastPlayed = 0, mLastTraced = 0;
    private SessionState mSessionState = SessionState.NONE;
    private int mResultCode = 0;

    private AdBreak mCurrentAdBreak;
    private Advert mCurrentAdvert;

    // Both start null; setPlaybackPolicyHandler is the only place in this class that assigns them.
    PlaybackPolicyHandler mPolicyHandler = null, mDefaultPlaybackPolicyHandler = null;

    // Caps the consecutive-break tolerance in normaliseAdBreakStart, so the effective snap window
    // is the smaller of the two values.
    private int mTargetDuration = 11000;

    // Parsing errors are replayed to each new observer, unresolved-break errors are cleared when
    // an observer is added, and tracking errors are appended by the ReportsManager callback set up
    // in the constructor.
    ParsingErrors mParsingErrors = new ParsingErrors();
    TrackingErrors mTrackingErrors = new TrackingErrors();
    UnresolvedBreakErrors mUnresolvedBreakErrors = new UnresolvedBreakErrors();
}
