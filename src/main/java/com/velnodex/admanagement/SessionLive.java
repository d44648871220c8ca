package com.velnodex.admanagement;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.internal.AnalyticPayload;
import com.velnodex.admanagement.internal.DashManifestParser;
import com.velnodex.admanagement.internal.HlsManifestParser;
import com.velnodex.admanagement.internal.JSONParser;
import com.velnodex.admanagement.internal.PlaylistPayload;
import com.velnodex.admanagement.internal.UrlPoller;
import com.velnodex.admanagement.net.HttpConnection;
import com.velnodex.admanagement.net.HttpRequest;
import com.velnodex.admanagement.net.HttpResponse;
import com.velnodex.admanagement.util.YoLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of {@link Session} for live scenarios.
 */
public final class SessionLive extends Session {

	/**
	 * Enum to represent the advert status
	 */
	public enum AdvertStatus {
		/** Advert was fully played out between tracker events */
		PLAYED_OUT,
		/** Advert was interrupted before it finished */
		NOT_PLAYED_OUT,
		/** A new Advert is starting immediately, triggered at adStart event */
		NEW_ADVERT_STARTING;
	}

	/**
	 * Watchdog observer task for ending Adverts and AdBreaks when the end is not signaled directly.
	 */
	public class MetadataWatchdog implements Runnable {
		private final boolean mEndBreak;

		/**
		 * Create a watchdog runnable
		 *
		 * @param endAdBreak
		 *            - if true, it will end advert-break, otherwise it will end advert
		 */
		public MetadataWatchdog(boolean endAdBreak) {
			mEndBreak = endAdBreak;
		}

		@Override
		public void run() {
			YoLog.w(Constant.getLogTag(), "Watchdog timer expired before metadata was received");
			// While metadata is still pending, the advert it refers to is unknown, so the whole
			// break is ended rather than a single advert.
			if (mEndBreak || nonNull(mPendingTimedMetadata)) {
				onAdvertBreakEnd();
			} else {
				onAdvertEnd(AdvertStatus.NOT_PLAYED_OUT);
			}
		}
	}

	private UrlPoller mAnalyticPoller;
	/**
	 * A single thread runs watchdogs one at a time. Each calls synchronized methods, so it
	 * serialises with metadata handling.
	 */
	private ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
	private Future<?> mAdvertEndWatchdog;
	private TimedMetadata mLastTimedMetadata;
	private TimedMetadata mPendingTimedMetadata;
	/**
	 * Replaced by the intersegment timeout from the playlist payload on successful initialisation.
	 */
	private int mInterSegmentTimeout = Constant.INTERSEGMENT_TIMEOUT;
	private final List<TimedMetadata> mHistoricalTimedMetadata = new ArrayList<>();
	private boolean mInAdBreak;

	/**
	 * Create an instance. Called by factory method.
	 */
	public SessionLive(@Nullable Session.SessionProperties properties) {
		super(properties);
		setPlaybackPolicyHandler(new DefaultPlaybackPolicyHandler(PlaybackMode.LIVE));
	}

	/**
	 * Create an instance with the supplied analytics url.
	 */
	public SessionLive(@Nullable Session.SessionProperties properties, String analyticUrl) {
		this(properties);
		setAnalyticsUrl(analyticUrl);
		setPlaybackPolicyHandler(new DefaultPlaybackPolicyHandler(PlaybackMode.LIVE));
	}

	/**
	 * cancel(false) does not interrupt a watchdog that is already running.
	 */
	private synchronized void cancelScheduleWatchdog() {
		if (nonNull(mAdvertEndWatchdog)) {
			mAdvertEndWatchdog.cancel(false);
			mAdvertEndWatchdog = null;
			YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Cancelled watchdog timer");
		}
	}

	/**
	 * Convenience method for creating an instance.
	 */
	public static void create(@NonNull String url, @Nullable SessionProperties properties, @NonNull EventListener<Session> listener) {
		EXECUTOR.submit(() -> runCreate(properties, url, listener));
	}

	/**
	 * Convenience method for client-side integrations where the proxy has requested the proxied url.
	 */
	public static void createFromProxy(
			EventListener<Session> listener, @Nullable SessionProperties config, PlaylistPayload payload,
			int responseCode, String originUrl) {
		EXECUTOR.submit(() -> runCreateFromProxy(config, responseCode, payload, originUrl, listener));
	}

	/**
	 * Factory method - creates an instance from a provided url.
	 */
	public static void runCreate(SessionProperties properties, String url, EventListener listener) {
		createNewSessionAndDo(properties, url, listener);
	}

	/**
	 * Creates an instance from a proxy response.
	 */
	public static void runCreateFromProxy(SessionProperties properties, int responseCode, PlaylistPayload payload,
			String url, EventListener listener) {
		createFromProxyAndNotify(properties, responseCode, payload, url, listener);
	}

	/**
	 * Handles the response of the primary url request for the given session.
	 */
	public static void runSessionResponse(SessionLive session, String primaryUrl, EventListener listener,
			SessionLive target, Event event) {
		session.handleSessionResponse(primaryUrl, listener, target, event);
	}

	private AdBreak getAdBreakForAdvert(Advert advert) {
		AdBreak result = null;
		// Returns the first break containing the media identifier, or null when the advert is null
		// or there are no breaks.
		if (nonNull(advert) && !mLinearAdBreaks.isEmpty()) {
			String mediaId = advert.getMediaIdentifier();
			for (AdBreak adbreak : mLinearAdBreaks) {
				if (nonNull(adbreak.getAdvertFromIdentifier(mediaId))) {
					result = adbreak;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Get the first matching Advert by media identifier and remove all previous Adverts before it,
	 * deactivating them at the same time
	 * 
	 * @param mediaId
	 *            - used to identify which advert we're interested in
	 * @return the appropriate Advert if found, otherwise null
	 */
	private synchronized Advert getFirstAdvertRemovingAllPrevious(String mediaId) {
		if (mLinearAdBreaks.isEmpty()) {
			return null;
		}
		Advert advertToReturn = null;
		int breakIndex = -1;
		for (int i = 0; i < mLinearAdBreaks.size(); i++) {
			AdBreak adbreak = mLinearAdBreaks.get(i);
			List<Advert> adverts = adbreak.getAdverts();
			for (Advert advert : adverts) {
				// Only an active advert matches. Every advert passed over on the way is set
				// inactive, including those in the matched break that come before the match. When
				// nothing matches, all are set inactive and no break is removed.
				if (advert.getMediaIdentifier().equals(mediaId) && advert.isActive()) {
					advertToReturn = advert;
					breakIndex = i;
					break;
				}
				advert.setInactive();
			}
			if (nonNull(advertToReturn)) {
				break;
			}
		}
		// Index 0 has no earlier breaks. A value of -1 means no match was found.
		if (breakIndex > 0) {
			mLinearAdBreaks.subList(0, breakIndex).clear();
		}
		return advertToReturn;
	}

	private static void handleCreateError(SessionLive session, PlaylistPayload payload, int responseCode) {
		// A 200 response without a payload marks the session NO_ANALYTICS with result
		// UNKNOWN_FORMAT. Any other failure keeps the HTTP code as the result.
		if (responseCode == HttpURLConnection.HTTP_OK && isNull(payload)) {
			session.setState(SessionState.NO_ANALYTICS);
			session.setResultCode(Session.UNKNOWN_FORMAT);
			YoLog.w(Constant.getLogTag(), "Playlist/manifest processing unsuccessful");
		} else {
			session.setState(SessionState.FAILED);
			session.setResultCode(responseCode);
			YoLog.e(Constant.getLogTag(), "Live proxy initialisation failed (" + session.getResultCode() + ")");
		}
	}

	/**
	 * Handle a Metadata object in sequence
	 * 
	 * @param advert
	 *            - the advert corresponding to a media identifier, wrapped in the TimedMetadata object
	 * @param metadata
	 *            - the TimedMetadata instance for the current metadata update
	 */
	private void handleMetadataInSequence(Advert advert, TimedMetadata metadata) {
		Advert previousAdvert = getCurrentAdvert();
		if (metadata.isFirstInSequence()) {
			onAdvertStart(advert, metadata.getPlayhead());
		} else if (metadata.isLastInSequence()) {
			if (nonNull(previousAdvert)) {
				// A regular advert ends on its last segment. A filler ends only once it has
				// expired.
				if (!previousAdvert.isFiller() || hasAdvertExpired(previousAdvert, metadata)) {
					onAdvertEnd(AdvertStatus.PLAYED_OUT);
				}
			}
		} else {
			if (nonNull(previousAdvert)) {
				// Fillers and truncated adverts may never send a last-in-sequence entry, so expiry
				// on a segment boundary ends them.
				if (metadata.isLastInSegment() && (previousAdvert.isFiller() || previousAdvert.isTruncated())
						&& hasAdvertExpired(previousAdvert, metadata)) {
					YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "Filler expired or truncated advert completed, ending advert and break");
					onAdvertEnd(AdvertStatus.PLAYED_OUT);
				} else {
					// Clamped at 0 so a playhead before the recorded start does not produce a
					// negative offset.
					signalTimelineTrackingEvents(Math.max(metadata.getPlayhead() - previousAdvert.getStart(), 0));
				}
			} else {
				// Mid-sequence metadata with no current advert opens the break but starts no
				// advert.
				onAdvertBreakStart(advert);
			}
		}
	}

	/**
	 * Handle a Metadata object which could not be matched (out of sequence)
	 * 
	 * @param advert
	 *            - the advert corresponding to a media identifier, wrapped in the TimedMetadata object
	 * @param timedMetadata
	 *            - the TimedMetadata instance for the current metadata update
	 */
	private void handleMetadataOutOfSequence(Advert advert, TimedMetadata timedMetadata) {
		Advert currentAdvert = getCurrentAdvert();
		if (isNull(currentAdvert)){
			if(timedMetadata.isFirstInSequence()){
				onAdvertStart(advert, timedMetadata.getPlayhead());
			} else {
				// No advert is playing and this is not a start, so the break is ended unless
				// matching metadata arrives within the intersegment timeout.
				scheduleAdvertBreakEnd(mInterSegmentTimeout);
			}
		} else if (!currentAdvert.getMediaIdentifier().equals(advert.getMediaIdentifier())) {
			onAdvertEnd(AdvertStatus.NOT_PLAYED_OUT);
			if (timedMetadata.isFirstInSequence()){
				onAdvertStart(advert, timedMetadata.getPlayhead());
			} else if (timedMetadata.isLastInSequence() || (advert.isFiller() || advert.isTruncated()) && timedMetadata.isLastInSegment() && hasAdvertExpired(advert, timedMetadata)) {
				advert.setInactive();
				AdBreak currentAdBreak = getCurrentAdBreak();
				if (nonNull(currentAdBreak) && !currentAdBreak.isActive()) {
					onAdvertBreakEnd();
				}
			}
		}
	}

	private boolean hasAdvertExpired(Advert advertToCheck, TimedMetadata metadata) {
		// if the advert duration and intersegment timeout take us over the total duration, then
		// signal adbreak end
		YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "(" + (advertToCheck.isFiller() ? "FILLER" : "ADVERT") + " CHECK) "
				+ "Ad duration:" + advertToCheck.getDuration() + ", elapsed: " + (metadata.getPlayhead() - advertToCheck.getStart() + mInterSegmentTimeout));
		// Counts the advert as expired if the next segment, due within the intersegment timeout,
		// would pass its duration. For example, start 10000, playhead 38000 and timeout 2700 give
		// 30700, which is expired for a 30000 duration.
		return metadata.getPlayhead() - advertToCheck.getStart() + mInterSegmentTimeout >= advertToCheck.getDuration();
	}

	private void initialiseFromProxy(PlaylistPayload payload, String url) {
		if (nonNull(payload)) {
			YoLog.trace("sdk initFromProxy");
			setPlaylistProperties(payload);
			if (!checkPayloadErrors(payload, url)) {
				mInterSegmentTimeout = payload.getIntersegmentTimeout();
				completeWithStatus(SessionState.INITIALISED, 0);
			}
		}
	}

	private void initialiseFromSession(String url, EventListener<Session> listener) {
		YoLog.trace("sdk init");
		HttpRequest request = new HttpRequest(
				url,
				getSessionProperties().getCustomHttpHeaders(),
				getSessionProperties().getUserAgent(),
				getSessionProperties().getRequestTimeout()
		);
		HttpConnection.get(request, event -> runSessionResponse(this, url, listener, this, event));
	}

	private boolean isMetadataInSequence(TimedMetadata previousTimedMetadata, TimedMetadata currentTimedMetadata) {
		boolean isMetadataInSequence = false;
		// Nothing counts as in sequence while metadata is pending, so new metadata goes through
		// the out-of-sequence path.
		if (nonNull(mPendingTimedMetadata)) {
			YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "Pending metadata");
		} else {
			isMetadataInSequence = currentTimedMetadata.isInSequence(previousTimedMetadata);
		}
		return isMetadataInSequence;
	}

	private static void createNewSessionAndDo(SessionProperties properties, String url, EventListener<Session> listener) {
		SessionLive session = new SessionLive(properties);
		session.initialiseFromSession(url, listener);
	}

	/**
	 * Create a new {@link Session} instance based on parameters from a proxy response and notify the provided
	 * listener.
	 */
	private static void createFromProxyAndNotify(
			SessionProperties properties, int responseCode, PlaylistPayload payload, String url,
			EventListener<Session> listener) {
		SessionLive session = new SessionLive(properties);

		// Check result code
		if (responseCode < HttpURLConnection.HTTP_OK || responseCode >= HttpURLConnection.HTTP_BAD_REQUEST || isNull(payload)) {
			handleCreateError(session, payload, responseCode);
		} else {
			session.initialiseFromProxy(payload, url);
			if (session.getSessionState() == SessionState.INITIALISED) {
				session.initialisePoller();
			}
		}

		listener.handle(new Event<>(session));
	}

	private void handleSessionResponse(String primaryUrl, EventListener<Session> listener, Session session, Event event) {
		HttpResponse response = (HttpResponse)event.getPayload();
		if (response.isSuccess()) {
			if (JSONParser.isJSON(response.getContentType())) {
				initialiseFromJsonResponse(response);
			} else {
				parseManifestResponse(response, response.getResponseUrl());

				if (getSessionState() == SessionState.INITIALISED) {
					initialisePoller();
				}
			}
		} else {
			YoLog.e(Constant.getLogTag(),
					"Primary Url request failed: " + primaryUrl + ", "
							+ "status: " + response.getStatus() + ", "
							+ "error: " + response.getErrorCode());
			// An error code of 0 falls back to the HTTP status.
			int errorCode = response.getErrorCode().getValue();
			if (errorCode == 0) {
				errorCode = response.getStatus();
			}
			completeWithStatus(SessionState.FAILED, errorCode);
		}
		listener.handle(new Event<>(session));
	}

	/**
	 * Ad break is signalled as ended
	 */
	private synchronized void onAdvertBreakEnd() {
		// Makes repeated end signals, such as a watchdog firing after a normal end, do nothing.
		if (!mInAdBreak) {
			return;
		}

		AdBreak adBreak = getCurrentAdBreak();
		if (nonNull(adBreak)) {
			TrackingReport trackingReport =  adBreak.getTrackingReport("breakEnd", true);
			getReportsManager().fireBeacon(trackingReport, new ReportsManager.ReportingParams(getPlayhead()));
		}
		raiseTrackingErrors();

		mInAdBreak = false;
		YoLog.trace("adbreakEnd");
		getReportsManager().raiseAdBreakCallback("end", null, this);

		if (!mLinearAdBreaks.isEmpty() && (isNull(adBreak) || mLinearAdBreaks.get(0) == adBreak)) {
			// After a match, the matched break sits at the head of the list, so the first entry is
			// the one ending, unless it was already removed when a later break was matched.
			mLinearAdBreaks.remove(0);
			YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Removed AdBreak, remaining: " + mLinearAdBreaks.size());
		}

		mPendingTimedMetadata = null;
		mHistoricalTimedMetadata.clear();
		setCurrentAdvert(null);
		setCurrentAdBreak(null);
	}

	private synchronized void onAdvertBreakStart(Advert advert) {
		AdBreak adBreak = getAdBreakForAdvert(advert);

		// Already in a break, for example one opened by unmatched metadata. The start beacon of
		// the now known break is still fired, but the state is left as it is.
		if (mInAdBreak) {
			if (adBreak != null) {
				TrackingReport trackingReport =  adBreak.getTrackingReport("breakStart", true);
				getReportsManager().fireBeacon(trackingReport, new ReportsManager.ReportingParams(getPlayhead()));
			}
			return;
		}

		mInAdBreak = true;
		// Tracking errors are collected per break and raised when it ends.
		mTrackingErrors.clear();

		setCurrentAdBreak(adBreak);
		YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "AdBreak count: " + mLinearAdBreaks.size());
		YoLog.trace("adbreakStart");
		getReportsManager().raiseAdBreakCallback("start", adBreak, this);
		if (nonNull(adBreak)) {
			TrackingReport trackingReport =  adBreak.getTrackingReport("breakStart", !getReportsManager().reportsSuppressed());
			getReportsManager().fireBeacon(trackingReport, new ReportsManager.ReportingParams(getPlayhead()));
		}
	}

	/**
	 * Current advert is signalled as ended
	 * 
	 * @param advertStatus
	 *            - indicates whether the advert was fully played out in between the last metadata
	 *            timed update
	 */
	private synchronized void onAdvertEnd(AdvertStatus advertStatus) {
		if(isNull(getCurrentAdvert())) {
			return;
		}
		// Any other end cancels the watchdog. A new break-end watchdog may be armed below.
		if (advertStatus != AdvertStatus.NEW_ADVERT_STARTING) {
			cancelScheduleWatchdog();
		} else {
			YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "onAdvertEnd(): new ad starting, not firing adbreak watchdog timer");
		}

		// A played-out advert fires its remaining timeline events up to the full duration.
		// Otherwise the schedule is dropped, so unseen events never fire.
		if (advertStatus == AdvertStatus.PLAYED_OUT) {
			// signal timeline events for the rest of the Advert we haven't seen yet
			signalTimelineTrackingEvents(getCurrentAdvert().getDuration());
		} else {
			YoLog.w(Constant.getLogTag(), "Advert did not play out: ending now");
			getCurrentAdvert().removeTrackingSchedule();
		}

		getCurrentAdvert().setInactive();

		YoLog.trace("advertEnd");
		getReportsManager().raiseAdvertCallback("end", null, this);
		setCurrentAdvert(null);

		// With no active advert left, the break ends at once. Otherwise the next advert gets one
		// intersegment timeout to appear before the break is ended.
		if (!getCurrentAdBreak().isActive()) {
			onAdvertBreakEnd();
		} else if (advertStatus != AdvertStatus.NEW_ADVERT_STARTING) {
			scheduleAdvertBreakEnd(mInterSegmentTimeout);
		}
	}

	/**
	 * Current advert is signalled as started
	 * 
	 * Will signal previous advert as ended
	 * 
	 * @param advert
	 *            - The Advert which is starting
	 */
	private synchronized void onAdvertStart(Advert advert, long playhead) {
		advert.setStart(playhead);
		// Start is set before ending the previous advert. NEW_ADVERT_STARTING keeps the watchdog
		// that onTimedMetadata just armed and schedules no break end.
		onAdvertEnd(AdvertStatus.NEW_ADVERT_STARTING); // to handle adstart without adend

		onAdvertBreakStart(advert); // to handle adstart without adbreakstart

		// find adbreak where advert belongs
		setCurrentAdBreak(this.getAdBreakForAdvert(advert));

		// now set advert
		if (getCurrentAdBreak() == null) {
			YoLog.e(Constant.getLogTag(), "*** AdBreak is NULL ***");
			return;
		}
		setCurrentAdvert(advert);

		YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), String.format(Locale.ROOT, "%s %s, duration:%d, trackingSchedule:%s",
				advert.isActive() ? "active" : "inactive",
				advert.isFiller() ? "filler" : "advert",
				advert.getDuration(),
				advert.getTrackingSchedule())
		);

		// When reports are suppressed, the advert's timeline events are dropped so none fire.
		if (getReportsManager().reportsSuppressed()) {
			advert.removeTrackingSchedule();
		}

		YoLog.trace("advertStart");
		getReportsManager().raiseAdvertCallback("start", advert, this);

		fireImpressionReport();

		signalTimelineTrackingEvents(Constant.ADVERT_START_TIMESLOT);
	}

	private void parseManifestResponse(HttpResponse response, String url) {
		String manifest = new String(response.getContent());
		PlaylistPayload payload;

		if (HlsManifestParser.isHlsManifest(manifest)) {
			YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "Processing HLS master manifest: " + url);
			payload = HlsManifestParser.parse(manifest);
		} else {
			YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "Processing DASH manifest: " + url);
			payload = DashManifestParser.parse(manifest.getBytes());
		}

		if (!checkPayloadErrors(payload, url)) {
			setPlaylistProperties(payload);
			setPlaybackUrl(payload.getLocation());
			mInterSegmentTimeout = payload.getIntersegmentTimeout();
			completeWithStatus(SessionState.INITIALISED, 0);
			YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Successful, url: " + getPlaybackUrl());
		}
	}

	private synchronized void processHistoricalData() {
		AdBreak adBreak = getCurrentAdBreak();

		if (nonNull(adBreak)) {
			for (TimedMetadata metadata : mHistoricalTimedMetadata) {
				String id = metadata.getMediaId();
				Advert advert = adBreak.getAdvertFromIdentifier(id);
				if (nonNull(advert)) {
					YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Firing Beacons for historical advert: " + id);
					ReportsManager.ReportingParams params = new ReportsManager.ReportingParams(getPlayhead(), advert.getStart(),
							advert.getLinearCreative().getAssetUri(), advert.getMacroSubstitutions());
					List<Integer> usedTimelineKeys = new ArrayList<>();
					// Every scheduled event of a historical advert is fired at once. The keys used
					// are then taken out of the tracking schedule.
					for (Map.Entry<Integer, String> entry : advert.getTrackingSchedule().entrySet()) {
						// remove temp historical timeline trackers
						usedTimelineKeys.add(entry.getKey());
						TrackingReport trackingReport = advert.getTrackingReportLinear(entry.getValue());
						if (nonNull(trackingReport)) {
							YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Firing Beacons(s) for event: " + entry.getValue());
							getReportsManager().fireBeacon(trackingReport, params );
						}
					}
					for (Integer key : usedTimelineKeys) {
						advert.removeFromTrackingSchedule(key);
					}
				}
			}
		}
		// Cleared even when there is no current break, so historical entries never carry over into
		// a later poll.
		mHistoricalTimedMetadata.clear();
	}

	/**
	 * Schedule a delay for advert break End
	 * 
	 * @param timeout
	 *            - timeout in millis before ending the ad break
	 */
	private synchronized void scheduleAdvertBreakEnd(int timeout) {
		cancelScheduleWatchdog();
		// The executor is null after shutdown, so scheduling then does nothing.
		if(nonNull(mExecutor)) {
			mAdvertEndWatchdog = mExecutor.schedule(new MetadataWatchdog(true), timeout, TimeUnit.MILLISECONDS);
			YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "Scheduled adbreak end watchdog timer: " + timeout + "ms");
		}
	}

	/**
	 * Schedule a delay for end advert
	 * 
	 * @param metadata
	 *            - the timed metadata object
	 */
	private synchronized void scheduleAdvertEnd(TimedMetadata metadata) {
		cancelScheduleWatchdog();
		if(nonNull(mExecutor)) {
			int timeout = getMetadataTimeout(metadata);
			mAdvertEndWatchdog = mExecutor.schedule(new MetadataWatchdog(false), timeout, TimeUnit.MILLISECONDS);
			YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "Scheduled advert end watchdog timer: " + timeout + "ms");
		}
	}

	/**
	 * Method to determine a timeout, if intersegment timeout should be used, then return this,
	 * otherwise base the timeout on segment duration received from the tracker
	 * 
	 * @param metadata
	 *            - the Metadata associated with this update
	 * @return the timeout in milliseconds
	 */
	public int getMetadataTimeout(TimedMetadata metadata) {
		// Metadata on the last segment waits only the intersegment timeout for the next segment.
		// Null metadata, passed on resume and continue, always takes the target-duration based
		// timeout.
		if (nonNull(metadata) && metadata.isLastInSegment()) {
			return mInterSegmentTimeout;
		}

		// Half of target duration plus one second, never below 2500 ms. For example, a target
		// duration of 6000 gives (7000 >> 1) = 3500 ms, and 2000 gives 1500, which is raised to
		// 2500.
		return Math.max((getTargetDuration() + 1000) >> 1, Constant.MIN_INTRASEGMENT_TIMEOUT);
	}

	@Override
	public PlaybackMode getPlaybackMode() {
		return PlaybackMode.LIVE;
	}

	public UrlPoller getPoller() {
		return mAnalyticPoller;
	}

	/**
	 * Create the poller for the Analytic Payload url
	 */
	public void initialisePoller() {
		if (nonNull(getAnalyticsUrl()) && getSessionState() == SessionState.INITIALISED) {
			mAnalyticPoller = new UrlPoller(getAnalyticsUrl(), this::onResponse,
					getSessionProperties().getRequestTimeout(), UrlPoller.PollerType.ANALYTIC_POLLER);
		}
	}

	@Override
	public synchronized void onPlaybackContinue() {
		if (isPlaybackBuffering()) {
			if (getCurrentAdvert() != null) {
				// Restarts the watchdog that pause or stall cancelled, using the target-duration
				// based timeout for an advert.
				scheduleAdvertEnd(null);
			} else if (getCurrentAdBreak() != null){
				scheduleAdvertBreakEnd(mInterSegmentTimeout);
			}
		}
		super.onPlaybackContinue();
	}

	@Override
	public synchronized void onPlaybackPause() {
		super.onPlaybackPause();
		// Stops the advert or break being ended while playback is paused.
		cancelScheduleWatchdog();
	}

	/**
	 * Submit an immediate request to the Analytic Payload url
	 */
	@Override
	public void onPlaybackReady() {
		super.onPlaybackReady();
		if (!isPlaying()) {
			mAnalyticPoller.request();
		}
	}

	@Override
	public synchronized void onPlaybackResume() {
		if (!isPlaying() && !isPlaybackBuffering()) {
			if (getCurrentAdvert() != null) {
				scheduleAdvertEnd(null);
			} else if (getCurrentAdBreak() != null) {
				scheduleAdvertBreakEnd(mInterSegmentTimeout);
			}
		}
		super.onPlaybackResume();
	}

	@Override
	public synchronized void onPlaybackStall() {
		super.onPlaybackStall();
		// Stops the advert or break being ended while playback is stalled.
		cancelScheduleWatchdog();
	}

	@Override
	public synchronized void onPlaybackStart(long playhead) {
		if (isPlaying()) {
			YoLog.w(Constant.getLogTag(), "Reporting START when start has already been reported");
			return;
		} else if (getSessionState() != SessionState.INITIALISED) {
			YoLog.w(Constant.getLogTag(), "Reporting START when session is not initialised");
			return;
		}

		super.onPlaybackStart();
		mAnalyticPoller.start();
	}

	@Override
	public synchronized void onPlaybackStop() {
		super.onPlaybackStop();
		if (nonNull(mAnalyticPoller)) {
			mAnalyticPoller.stop();
		}
	}

	/**
	 * Callback execution thread
	 * 
	 * @param data
	 *            - The response
	 * @param status
	 *            - HTTP code
	 * @param targetDuration
	 *            - set by HTTP headers
	 */
	public void onResponse(byte[] data, int status, int targetDuration) {
		// A 400 response is treated as the session having timed out. Other statuses update the
		// target duration, and an empty body is not parsed.
		if(status == HttpURLConnection.HTTP_BAD_REQUEST) {
			onSessionTimeout();
		} else {
			setTargetDuration(targetDuration);
			if (data.length > 0) {
				parseAnalyticPayload(data);
			}
		}
	}

	@SuppressLint("DefaultLocale")
	@Override
	public synchronized void onTimedMetadata(@NonNull TimedMetadata metadata) {

		YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "(" + "Session:" + Integer.toHexString(System.identityHashCode(this)) + ") "
				    + "Received metadata: " + metadata + ", timestamp: " + metadata.getTimestamp());

		// trace event
		YoLog.trace(String.format("timedmetadata %s%d:%d %s", metadata.getType(),
				metadata.getSegmentNumber(), metadata.getSegmentCount(), metadata.getMediaId()));

		// No watchdog is armed while buffering or not playing.
		if (isPlaybackBuffering()) {
			YoLog.w(Constant.getLogTag(), "Playback buffering - should not be receiving timed metadata");
			return;
		}

		if (!isPlaying()) {
			YoLog.w(Constant.getLogTag(), "Playback not playing - should not be receiving timed metadata");
			return;
		}

		// The watchdog is re-armed before the duplicate check, so repeated metadata still keeps
		// the current advert alive.
		scheduleAdvertEnd(metadata);

		// Compared against the pending entry as well, so a repeat of metadata waiting for the
		// analytic payload is not stored twice.
		if (metadata.isDuplicate(mLastTimedMetadata) || metadata.isDuplicate(mPendingTimedMetadata)) {
			YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "Duplicate metadata: " + metadata);
			return;
		}

		String mediaId = metadata.getMediaId();
		Advert advert = getFirstAdvertRemovingAllPrevious(mediaId);

		if (isNull(advert)) {
			if (metadata.isFirstInSequence()) {
				YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "FIRST pending metadata for advert: " + mediaId);
				// The first segment of an unknown advert is held back, and an immediate poll is
				// requested so the payload that describes it can arrive before the next regular
				// poll.
				mPendingTimedMetadata = metadata;
				mLastTimedMetadata = null;

				if (nonNull(mAnalyticPoller)) {
					mAnalyticPoller.request();
				}
			} else if (metadata.isLastInSequence() && getSessionProperties().getFireHistoricalBeacons()) {
				if (nonNull(mPendingTimedMetadata)) {
					YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "LAST pending metadata for advert: " + mediaId + ", moving to historical list");
					mHistoricalTimedMetadata.add(mPendingTimedMetadata);
					mPendingTimedMetadata = null;
				}
			}

			// Metadata for an unknown advert still opens a break, with no AdBreak, so later
			// metadata is handled as part of it.
			onAdvertBreakStart(null);

			return;
		}

		if (isMetadataInSequence(mLastTimedMetadata, metadata)) {
			mLastTimedMetadata = metadata;
			handleMetadataInSequence(advert, metadata);
		} else {
			YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "Metadata out of sequence");
			// Out-of-sequence metadata replaces any pending entry and becomes the new reference
			// for sequence checks.
			mPendingTimedMetadata = null;
			mLastTimedMetadata = metadata;
			handleMetadataOutOfSequence(advert, metadata);
		}
	}

	/**
	 * Parse response JSON data from the Analytic Payload URL
	 * 
	 * @param data the response
	 */
	public synchronized void parseAnalyticPayload(byte[] data) {
		getParsingErrorsList().clear();

		AnalyticPayload payload = AnalyticParser.parse(data, this);

		if(!mParsingErrors.isEmpty()) {
			getReportsManager().raiseSessionErrorCallback(AnalyticEventObserver.SessionError.PARSING_ERROR, this);
		}

		if (isNull(payload)) {
			YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "Analytic Poll complete, no data");
			return;
		} else {
			YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "Analytic Poll complete, data received");
			YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), payload.toString(false));

			// An identical payload is not delivered again.
			if (payload.equals(getLastAnalyticUpdate())) {
				YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "Content unchanged, analytic update not delivered");
				return;
			}
			setLastAnalyticUpdate(payload);
			adjustForEarlyReturn(payload.getEarlyReturn());
			if (!payload.hasAdBreaks()) {
				YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "No ad breaks in payload, discarding");
				// The empty update is reported only before playback starts.
				if (!isPlaying()) {
					YoLog.trace("sdk analytics 0 0 0");
					getReportsManager().raiseAnalyticUpdateCallback(this);
				}
				return;
			}
		}

		YoLog.trace("sdk analytics " +
					payload.getLinearAdBreaks().size() + " " +
					payload.getNonLinearAdBreaks().size() + " " +
					payload.getDisplayAdBreaks().size());

		boolean newAdBreaks = false;
		for(AdBreak adBreak : payload.getLinearAdBreaks()) {
			// A break without adverts is never stored. Only its start and end beacons are fired.
			if (adBreak.getAdverts().isEmpty()) {
				// empty ad break: only fire its start and end beacons
				ReportsManager.ReportingParams params = new ReportsManager.ReportingParams(getPlayhead());
				TrackingReport report = adBreak.getTrackingReport("breakStart", true);
				getReportsManager().fireBeacon(report, params);
				report = adBreak.getTrackingReport("breakEnd", true);
				getReportsManager().fireBeacon(report, params);
			} else {
				mLinearAdBreaks.add(adBreak);
				newAdBreaks = true;
			}
		}

		for(AdBreak adBreak : payload.getNonLinearAdBreaks()) {
			mNonLinearAdBreaks.add(adBreak);
			newAdBreaks = true;
		}

		for(AdBreak adBreak : payload.getDisplayAdBreaks()) {
			mDisplayAdBreaks.add(adBreak);
			newAdBreaks = true;
		}

		// Fire analytic update
		if(newAdBreaks && isNull(mPendingTimedMetadata)) {
			getReportsManager().raiseAnalyticUpdateCallback(this);
		}
		// Pending metadata is replayed first because it can start an advert and set the current
		// break, which processHistoricalData needs to look up historical adverts.
		processPendingMetadata();
		processHistoricalData();
	}

	public void processPendingMetadata() {
		if (nonNull(mPendingTimedMetadata)) {
			YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), "Process pending metadata: " + mPendingTimedMetadata);
			TimedMetadata metadata = mPendingTimedMetadata;
			// Cleared before replaying, otherwise the replay would be dropped as a duplicate of
			// itself and treated as out of sequence.
			mPendingTimedMetadata = null;
			onTimedMetadata(metadata);
		}
	}

	/**
	 * Set the parameters of the Playlist
	 * 
	 * @param payload the PlaylistPayload object containing relevant Playlist information
	 */
	public void setPlaylistProperties(PlaylistPayload payload) {
		setIdentifier(payload.getSessionIdentifier());
		setAnalyticsUrl(payload.getAnalyticUrl());
		setPlaybackUrl(payload.getLocation());
	}

	public void setPoller(UrlPoller poller) {
		mAnalyticPoller = poller;
	}

	@Override
	public synchronized void shutdown() {
		super.shutdown();

		cancelScheduleWatchdog();

		if (nonNull(mAnalyticPoller)) {
			mAnalyticPoller.shutdown();
			mAnalyticPoller = null;
			YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Analytic poller cancelled");
		}

		if (nonNull(mExecutor)) {
			mExecutor.shutdown();
			mExecutor = null;
			YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "ScheduledExecutorService shutdown");
		}
	}
}
