/*
 * Fires ad tracking beacons and fans analytic events out to registered observers. Each beacon
 * report is checked against the suppression state and then queued on a single worker thread.
 * There, each tracking URL has its macros filled in, may be upgraded from http to https, and is
 * sent as a GET through HttpConnection. Failed responses become TrackingErrors.Error values passed
 * to the constructor's callback. The mSuppress flag, set through suppressReports, gates beacons,
 * tracking callbacks and analytic updates; after shutdown, later beacons are rejected and only
 * logged.
 */
package com.velnodex.admanagement;

import androidx.annotation.NonNull;

import com.velnodex.admanagement.net.HttpConnection;
import com.velnodex.admanagement.net.HttpRequest;
import com.velnodex.admanagement.net.HttpResponse;
import com.velnodex.admanagement.util.ConversionUtils;
import com.velnodex.admanagement.util.YoLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

class ReportsManager
{
    public interface TrackingFailCallback
    {
        void handle(@NonNull TrackingErrors.Error err);
    }

    /**
     * Snapshot of playback positions, asset URI and extra macro values that
     * performMacroSubstitutionForUrl reads for every URL in one report.
     */
    public static class ReportingParams
    {
        @NonNull
        private final String mAssetUri;

        private final long mPlayhead;

        private final long mAdvertPlayhead;

        @NonNull
        private final HashMap<String, String> mMacroSubstitutions;

        public ReportingParams(long playhead)
        {
            // An advertStart of -1 marks "no advert", so getAdvertPlayhead returns -1; the asset
            // URI becomes empty and no custom macros apply.
            this(playhead, -1L, null, null);
        }

        public ReportingParams(long playhead, long advertStart, String assetUri,
                               Map<String, String> macroSubstitutions)
        {
            this.mPlayhead = playhead;
            // The advert playhead is relative to the advert start, e.g. playhead 95000 with
            // advertStart 90000 gives 5000; any negative start yields the -1 sentinel, which
            // substitution renders literally as "-1".
            this.mAdvertPlayhead = advertStart >= 0 ? playhead - advertStart : -1L;
            this.mAssetUri = assetUri == null ? "" : assetUri;
            // Copied so later changes to the caller's map cannot alter URLs built from this
            // snapshot; null becomes an empty map.
            this.mMacroSubstitutions = macroSubstitutions == null ? new HashMap<>() : new HashMap<>(macroSubstitutions);
        }

        public long getAdvertPlayhead()
        {
            return this.mAdvertPlayhead;
        }

        @NonNull
        public String getAssetUri()
        {
            return this.mAssetUri;
        }

        @NonNull
        public Map<String, String> getMacroSubstitutions()
        {
            return Collections.unmodifiableMap(this.mMacroSubstitutions);
        }

        public long getPlayhead()
        {
            return this.mPlayhead;
        }
    }

    @NonNull
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Source of the random cache-busting number used in macro substitution.
     */
    private final Random mRnd;

    /**
     * Written only by suppressReports; read by shouldSuppress, raiseAnalyticUpdateCallback and
     * reportsSuppressed.
     */
    private boolean mSuppress;

    private final TrackingFailCallback mTrackingFailCallback;

    @NonNull
    private final Collection<AnalyticEventObserver> mObservers = new CopyOnWriteArraySet<>();

    @NonNull
    private final Session.SessionProperties mProperties;

    public ReportsManager(@NonNull Session.SessionProperties properties,
                          @NonNull TrackingFailCallback onTrackingFail)
    {
        this.mRnd = new Random();
        this.mProperties = properties;
        this.mTrackingFailCallback = onTrackingFail;
    }

    /**
     * Sends each tracking URL independently, so a bad response for one URL does not stop the
     * others from being requested.
     */
    private void fire(@NonNull TrackingReport report, @NonNull ReportingParams reportParams)
    {
        for (String trackingUrl : report.getTrackingUrls())
        {
            String substitutedUrl = performMacroSubstitutionForUrl(trackingUrl, reportParams);
            String encryptedUrl = this.applyEncryptedTracking(substitutedUrl);

            YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Firing report url: " + encryptedUrl);
            final HttpRequest request = new HttpRequest(encryptedUrl, this.mProperties.getUserAgent(),
                                                        this.mProperties.getResourceTimeout());

            // Failures are reported against the original, unsubstituted tracking url
            HttpConnection.get(request, event -> handleFireResponse(trackingUrl, report, event));
        }
    }

    private void handleFireResponse(@NonNull String url, @NonNull TrackingReport report,
                                    @NonNull Event event)
    {
        // The payload is assumed to be an HttpResponse; any other type would throw
        // ClassCastException here.
        HttpResponse response = (HttpResponse) event.getPayload();
        if (!response.isSuccess())
        {
            // A transport-level error code, when set, takes precedence over the HTTP status, so
            // the error carries the code's numeric value instead of a status such as 0.
            int status = response.getErrorCode() != Constant.ResponseErrorCode.NONE ?
                    response.getErrorCode().getValue() : response.getStatus();
            TrackingErrors.Error error = new TrackingErrors.Error(url, status, report.getEventType(),
                                                                  report.getAdbreakIdentifier(),
                                                                  report.getMediaIdentifier());
            this.mTrackingFailCallback.handle(error);
        }
    }

    /**
     * Fires the report's tracking urls.
     */
    public static void runFireBeacon(ReportsManager manager, TrackingReport report, ReportingParams reportParams)
    {
        // Runs on the caller's thread, skipping the executor and the null, empty and suppression
        // checks that fireBeacon applies.
        manager.executeFireBeacon(report, reportParams);
    }

    /**
     * Shared by the queued task in fireBeacon and by runFireBeacon.
     */
    private void executeFireBeacon(@NonNull TrackingReport report, @NonNull ReportingParams reportParams)
    {
        try
        {
            this.fire(report, reportParams);
        }
        catch (Exception e)
        {
            // Logged only: rethrown from the executor task it would reach the thread's uncaught
            // handler, which ends the app.
            YoLog.e(Constant.getLogTag(), "Unable to fire tracking Urls for report:" + e.getMessage());
        }
    }

    public void addAnalyticObserver(@NonNull AnalyticEventObserver listener)
    {
        this.mObservers.add(listener);
    }

    @NonNull
    public String applyEncryptedTracking(@NonNull String url)
    {
        // String.replace rewrites every "http:" in the URL, including any unencoded occurrence
        // inside a query parameter, not just the scheme.
        return this.mProperties.getApplyEncryptedTracking() ? url.replace("http:", "https:") : url;
    }

    public void fireBeacon(TrackingReport report, @NonNull ReportingParams reportParams)
    {
        // A null report, a report with no URLs, or a suppressed event type is dropped silently
        // without queuing a task.
        if (report != null && !report.getTrackingUrls().isEmpty() && !this.shouldSuppress(report.getEventType()))
        {
            try
            {
                this.mExecutor.execute(() ->
                {
                    ReportsManager.this.executeFireBeacon(report, reportParams);
                });
            }
            catch (RejectedExecutionException e)
            {
                // Reached after shutdown, when the executor no longer accepts tasks.
                YoLog.e(Constant.getLogTag(), "Unable to execute fire beacon task for report:" + e.getMessage());
            }
        }
    }

    public void fireBeacons(@NonNull List<TrackingReport> reports, @NonNull ReportingParams reportParams)
    {
        // Merges all reports' URLs into one synthetic report with event type "", so one task fires
        // them all. Suppression is checked against "", and failures carry that event type rather
        // than each source report's.
        ArrayList<String> list = new ArrayList<>();

        for (TrackingReport report : reports)
        {
            list.addAll(report.getTrackingUrls());
        }

        TrackingReport report = new TrackingReport("", list);
        this.fireBeacon(report, reportParams);
    }

    public boolean isObserversEmpty()
    {
        return this.mObservers.isEmpty();
    }

    @NonNull
    public String performMacroSubstitutionForUrl(@NonNull String url, @NonNull ReportingParams reportParams)
    {
        String substitutedUrl = url;
        String assetUri;
        String cacheBuster;
        // The timestamp is taken once per URL, so URLs in one report may carry slightly different
        // times.
        String timestamp = ConversionUtils.millisToTimestamp(System.currentTimeMillis());
        String playhead = ConversionUtils.millisToTimeString(reportParams.getPlayhead());
        String advertPlayhead = reportParams.getAdvertPlayhead() == -1L ? "-1" :
                ConversionUtils.millisToTimeString(reportParams.getAdvertPlayhead());

        try
        {
            // Values are URL-encoded before insertion so they can sit inside query strings. UTF-8
            // is a charset every Java platform must support, so the fallback is not expected to
            // run; if it did, only the asset URI is reset to raw text.
            assetUri = URLEncoder.encode(reportParams.getAssetUri(), "UTF-8");
            timestamp = URLEncoder.encode(timestamp, "UTF-8");
            playhead = URLEncoder.encode(playhead, "UTF-8");
            advertPlayhead = URLEncoder.encode(advertPlayhead, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            assetUri = reportParams.getAssetUri();
        }

        // nextInt(100000000) gives 0..99999999; adding 10000000 yields 10000000..109999999, so the
        // value always has eight or nine digits.
        cacheBuster = Integer.toString(this.mRnd.nextInt(100000000) + 10000000);

        // Each macro is matched both bracketed and in its percent-encoded form, because URLs can
        // arrive with the brackets already escaped.
        substitutedUrl = substitutedUrl.replace("[ASSETURI]", assetUri).replace("%5BASSETURI%5D", assetUri);
        substitutedUrl = substitutedUrl.replace("[CACHEBUSTING]", cacheBuster).replace("%5BCACHEBUSTING%5D", cacheBuster);
        substitutedUrl = substitutedUrl.replace("[TIMESTAMP]", timestamp).replace("%5BTIMESTAMP%5D", timestamp);
        substitutedUrl = substitutedUrl.replace("[CONTENTPLAYHEAD]", playhead).replace("%5BCONTENTPLAYHEAD%5D", playhead);
        // MEDIAPLAYHEAD receives the same content playhead value as CONTENTPLAYHEAD.
        substitutedUrl = substitutedUrl.replace("[MEDIAPLAYHEAD]", playhead).replace("%5BMEDIAPLAYHEAD%5D", playhead);
        substitutedUrl = substitutedUrl.replace("[ADPLAYHEAD]", advertPlayhead).replace("%5BADPLAYHEAD%5D", advertPlayhead);

        // Custom macros apply after the built-ins, so a key named like a built-in (e.g.
        // "TIMESTAMP") never matches. A key "FOO" replaces "[FOO]" and "%5BFOO%5D", and its value
        // is inserted without URL-encoding.
        for (Map.Entry<String, String> entry : reportParams.getMacroSubstitutions().entrySet())
        {
            substitutedUrl = substitutedUrl.replace(String.format("[%s]", entry.getKey()), entry.getValue());
            substitutedUrl = substitutedUrl.replace(String.format("%%5B%s%%5D", entry.getKey()), entry.getValue());
        }

        // Any remaining unknown macros are replaced with -1
        substitutedUrl = substitutedUrl.replaceAll("\\[(.*?)]", "-1");
        // The non-greedy group makes "[A]x[B]" become "-1x-1" rather than a single "-1"; only
        // upper-case "%5B"/"%5D" escapes are matched.
        substitutedUrl = substitutedUrl.replaceAll("%5B(.*?)%5D", "-1");

        return substitutedUrl;
    }

    public void raiseAdBreakCallback(@NonNull String event, @NonNull AdBreak adBreak, @NonNull Session session)
    {
        // Only "start" and "end" are dispatched; any other event string is ignored. Each observer
        // call is wrapped so one throwing observer does not stop the rest.
        if ("start".equals(event))
        {
            for (AnalyticEventObserver observer : this.mObservers)
            {
                try
                {
                    observer.onAdvertBreakStart(adBreak, session);
                }
                catch (Exception e)
                {
                    YoLog.e(Constant.getLogTag(), "Exception caught from analytic observer", e);
                }
            }
        }
        else if ("end".equals(event))
        {
            for (AnalyticEventObserver observer : this.mObservers)
            {
                try
                {
                    observer.onAdvertBreakEnd(session);
                }
                catch (Exception e)
                {
                    YoLog.e(Constant.getLogTag(), "Exception caught from analytic observer", e);
                }
            }
        }
    }

    public void raiseAdvertCallback(@NonNull String event, @NonNull Advert advert, @NonNull Session session)
    {
        // Same dispatch as raiseAdBreakCallback: "start" passes the advert, "end" passes only the
        // session, other strings are ignored.
        if ("start".equals(event))
        {
            for (AnalyticEventObserver observer : this.mObservers)
            {
                try
                {
                    observer.onAdvertStart(advert, session);
                }
                catch (Exception e)
                {
                    YoLog.e(Constant.getLogTag(), "Exception caught from analytic observer", e);
                }
            }
        }
        else if ("end".equals(event))
        {
            for (AnalyticEventObserver observer : this.mObservers)
            {
                try
                {
                    observer.onAdvertEnd(session);
                }
                catch (Exception e)
                {
                    YoLog.e(Constant.getLogTag(), "Exception caught from analytic observer", e);
                }
            }
        }
    }

    public void raiseAnalyticUpdateCallback(@NonNull Session session)
    {
        // Gated on the raw flag alone, so no category exclusion can let analytic updates through
        // while suppressed.
        if (!this.mSuppress)
        {
            for (AnalyticEventObserver observer : this.mObservers)
            {
                try
                {
                    observer.onAnalyticUpdate(session);
                }
                catch (Exception e)
                {
                    YoLog.e(Constant.getLogTag(), "Exception caught from analytic observer", e);
                }
            }
        }
    }

    public void raiseEarlyReturnCallback(@NonNull AdBreak adBreak, @NonNull Session session)
    {
        YoLog.trace("earlyreturn");
        for (AnalyticEventObserver observer : this.mObservers)
        {
            try
            {
                observer.onEarlyReturn(adBreak, session);
            }
            catch (Exception e)
            {
                YoLog.e(Constant.getLogTag(), "Exception caught from analytic observer", e);
            }
        }
    }

    public void raiseSessionErrorCallback(@NonNull AnalyticEventObserver.SessionError error, @NonNull Session session)
    {
        // The error is logged by enum ordinal before observers are notified.
        YoLog.trace(String.format("sessionerror %d", error.ordinal()));
        for (AnalyticEventObserver observer : this.mObservers)
        {
            try
            {
                observer.onSessionError(error, session);
            }
            catch (Exception e)
            {
                YoLog.e(Constant.getLogTag(), "Exception caught from analytic observer", e);
            }
        }
    }

    public void raiseTrackingCallback(@NonNull String event, @NonNull Session session)
    {
        // Uses the same test as beacons, so an event whose category is excluded from suppression
        // still reaches observers while suppressed.
        if (!this.shouldSuppress(event))
        {
            for (AnalyticEventObserver observer : this.mObservers)
            {
                try
                {
                    observer.onTrackingEvent(event, session);
                }
                catch (Exception e)
                {
                    YoLog.e(Constant.getLogTag(), "Exception caught from analytic observer", e);
                }
            }
        }
    }

    public void raiseTrackingErrorCallback(@NonNull TrackingErrors.Error error, @NonNull Session session)
    {
        for (AnalyticEventObserver observer : this.mObservers)
        {
            try
            {
                observer.onTrackingError(error, session);
            }
            catch (Exception e)
            {
                YoLog.e(Constant.getLogTag(), "Exception caught from analytic observer", e);
            }
        }
    }

    public void removeAnalyticObserver(@NonNull AnalyticEventObserver listener)
    {
        this.mObservers.remove(listener);
    }

    public boolean reportsSuppressed()
    {
        // Reports only the flag; individual events may still fire when their category is excluded.
        return this.mSuppress;
    }

    public boolean shouldSuppress(@NonNull String eventType)
    {
        // Suppresses only when the flag is on and the event's category bits miss the excluded
        // mask. With category 0b0100 and excluded mask 0b0110, the AND is non-zero, so the event
        // still fires while suppressed.
        return (TrackingReport.categoryForEvent(eventType) &
                this.mProperties.getExcludedCategories()) == 0 && this.mSuppress;
    }

    public void shutdown()
    {
        if (this.mExecutor != null)
        {
            // Already queued beacon tasks still run; calls to fireBeacon after this hit the
            // RejectedExecutionException branch.
            this.mExecutor.shutdown();
        }
    }

    public void suppressReports(boolean suppress)
    {
        // Repeated calls with the current value change nothing and log nothing.
        if (this.mSuppress != suppress)
        {
            this.mSuppress = suppress;
            YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), this.mSuppress ? "Suppress reports" : "Unsuppress reports");
        }
    }
}
