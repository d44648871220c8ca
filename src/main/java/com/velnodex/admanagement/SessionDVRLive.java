package com.velnodex.admanagement;

import android.text.TextUtils;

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
import java.util.Date;
import java.util.List;

/**
 * Session implementation for DVR LIVE playback.
 * 
 */
public final class SessionDVRLive extends SessionSeekable {
	/**
	 * Analytics poller
	 */
	private UrlPoller		mAnalyticPoller;

	/**
	 * The Pause poller
	 */
	private UrlPoller		mPausePoller;

	/**
	 * Pause url
	 */
	private String			mPauseUrl;

	/**
	 * The absolute timestamp at which the stream itself started
	 */
	private long			mStreamStart	= -1;

	/**
	 * Offset of current DVR window start time from stream start
	 */
	private long			mWindowStart	= -1;

	/**
	 * Offset of current DVR window end time from stream start
	 */
	private long			mWindowEnd		= -1;

	/**
	 * Size of the current DVR window i.e. mWindowEnd - mWindowStart
	 */
	private long			mWindowSize		= -1;

	/**
	 * Session object creation - this method should not be called directly by the consumer.
	 */
	private SessionDVRLive(@Nullable SessionProperties properties) {
		super(properties);
		setPlaybackPolicyHandler(new DefaultPlaybackPolicyHandler(PlaybackMode.DVRLIVE));
	}

	/**
	 * Session object creation - this method should not be called directly by the consumer.
	 */
	public SessionDVRLive(@Nullable SessionProperties properties, String analyticUrl) {
		this(properties);
		setAnalyticsUrl(analyticUrl);
		setPlaybackPolicyHandler(new DefaultPlaybackPolicyHandler(PlaybackMode.DVRLIVE));
	}

	/**
	 * Completes creation of a {@link SessionDVRLive} that was initialised via the proxy mechanism.
	 */
	private static void completeCreateFromProxy(SessionProperties properties, int httpStatus, PlaylistPayload payload, String sourceUrl,
			EventListener<Session> listener) {
		SessionDVRLive session = new SessionDVRLive(properties);

		// Any 2xx or 3xx status with a payload counts as success; everything else, including
		// status 200 with no payload, is recorded by handleCreateError.
		if (httpStatus >= HttpURLConnection.HTTP_OK && httpStatus < HttpURLConnection.HTTP_BAD_REQUEST && payload != null) {
			session.initialiseFromProxy(payload, sourceUrl);

			// initialiseFromPayload can end in NO_ANALYTICS or another failure state, so pollers
			// are created only when it reached INITIALISED.
			if (session.getSessionState() == SessionState.INITIALISED)
				session.initialisePoller();
		}
		else
			handleCreateError(session, payload, httpStatus);

		// The listener is called exactly once, on failure as well as success, so callers must
		// check the session state and result code.
		listener.handle(new Event<Session>(session));
	}

	/**
	 * Create and initialise a SessionDVRLive instance.
	 */
	public static void create(@NonNull String url, @Nullable SessionProperties properties, @NonNull EventListener<Session> listener) {
		// Returns at once. The listener is invoked later from the HTTP callback.
		Session.EXECUTOR.submit(() -> new SessionDVRLive(properties).initialiseFromSession(url, listener));
	}

	/**
	 * Create and initialise a SessionDVRLive from supplied manifest playlist.
	 */
	public static void createFromProxy(EventListener<Session> listener, @Nullable SessionProperties properties, PlaylistPayload payload,
			int httpStatus, String sourceUrl) {
		Session.EXECUTOR.submit(() -> completeCreateFromProxy(properties, httpStatus, payload, sourceUrl, listener));
	}

	/**
	 * This method parses the server response containing the manifest/hls and establishes parameters for continued management of playback.
	 */
	private static void handleSessionResponse(SessionDVRLive session, String url, EventListener<Session> listener, Event<HttpResponse> e) {
		HttpResponse response = e.getPayload();

		if (response.isSuccess()) {
			// The JSON branch does not call initialisePoller here.
			if (JSONParser.isJSON(response.getContentType()))
				session.initialiseFromJsonResponse(response);
			else {
				PlaylistPayload payload = parseManifestResponse(response, url);
				// Set to the requested URL first. initialiseFromPayload replaces it with the
				// payload location if no error is found.
				session.setPlaybackUrl(url);
				session.initialiseFromPayload(payload, url);

				if (session.getSessionState() == SessionState.INITIALISED)
					session.initialisePoller();
			}
		}
		else {
			YoLog.e(Constant.getLogTag(), new StringBuilder("Primary Url request failed: ")
				.append(url)
				.append(", status: ")
				.append(response.getStatus())
				.append(", error: ")
				.append(response.getErrorCode())
				.toString());
			// An error code of 0 means no transport error, so the HTTP status becomes the result
			// code, for example 503.
			int errorCode = response.getErrorCode().getValue();
			session.completeWithStatus(SessionState.FAILED, errorCode == 0 ? response.getStatus() : errorCode);
		}

		listener.handle(new Event<Session>(session));
	}

	/**
	 * This method records the failure of a proxy-created session
	 */
	private static void handleCreateError(SessionDVRLive session, PlaylistPayload payload, int httpStatus) {
		// Status 200 with no payload means the manifest could not be processed: NO_ANALYTICS with
		// UNKNOWN_FORMAT. Any other failure records the raw status as the result code.
		if (httpStatus == HttpURLConnection.HTTP_OK && payload == null) {
			session.setState(SessionState.NO_ANALYTICS);
			session.setResultCode(Session.UNKNOWN_FORMAT);
			YoLog.w(Constant.getLogTag(), "Playlist/manifest processing unsuccessful");
		}
		else {
			session.setState(SessionState.FAILED);
			session.setResultCode(httpStatus);
			YoLog.e(Constant.getLogTag(), new StringBuilder("DVRLive proxy initialisation failed (")
				.append(session.getResultCode())
				.append(")")
				.toString());
		}
	}

	/**
	 * This method initialises DVRLive from a proxy-created {@link PlaylistPayload} and calls
	 * {@link #initialiseFromPayload(PlaylistPayload, String)} to establish all appropriate parameters.
	 */
	private void initialiseFromProxy(PlaylistPayload payload, String sourceUrl) {
		// A null payload leaves the session state unchanged.
		if (payload != null) {
			YoLog.trace("sdk initFromProxy");
			setPlaybackUrl(payload.getLocation());
			initialiseFromPayload(payload, sourceUrl);
		}
	}

	/**
	 * This method initialises the DVRLive {@link Session} instance by retrieving manifest details and passing data to the
	 * {@link #handleSessionResponse(SessionDVRLive, String, EventListener, Event)} method for processing.
	 */
	private void initialiseFromSession(String url, EventListener<Session> listener) {
		YoLog.trace("sdk init");

		// Get the manifest and parse it
		HttpRequest request = new HttpRequest(url, getSessionProperties().getCustomHttpHeaders(), getSessionProperties()
			.getUserAgent(), getSessionProperties().getRequestTimeout());
		HttpConnection.get(request, e -> handleSessionResponse(this, url, listener, e));
	}

	/**
	 * This method takes an {@link HttpResponse} and calls the appropriate parser to extract the media asset or assets and returns the result
	 * as a {@link PlaylistPayload}.
	 */
	private static PlaylistPayload parseManifestResponse(HttpResponse response, String sourceUrl) {
		PlaylistPayload payload = null;
		// Uses the platform default charset. The DASH path re-encodes with the same charset.
		String content = new String(response.getContent());

		// Anything not recognised as HLS is parsed as DASH.
		if (HlsManifestParser.isHlsManifest(content)) {
			YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "Processing HLS master manifest: " + sourceUrl);
			payload = HlsManifestParser.parse(content);
		}
		else {
			YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "Processing DASH manifest: " + sourceUrl);
			payload = DashManifestParser.parse(content.getBytes());
		}

		return payload;
	}

	/**
	 * This method moves window start and end times. It also adjusts stream start if necessary. The {@link AnalyticPayload} object being
	 * passed must not be null.
	 * 
	 * @param payload Response from analytics poll
	 * @return {@link Boolean} flag denoting whether window has moved
	 */
	private boolean moveDVRWindow(AnalyticPayload payload) {
		boolean hasWindowMoved = false;
		Date pdtStart = payload.getPdtStart();
		Date pdtEnd = payload.getPdtEnd();

		if (pdtStart == null || pdtEnd == null) {
			YoLog.w(Constant.getLogTag(), "PDT start/end value(s) invalid or missing");
		}
		else {
			// Example: stream start 1,000,000, PDT start 1,060,000 and PDT end 1,180,000 give a
			// window of 60,000 to 180,000 with size 120,000.
			long windowStart = pdtStart.getTime();
			long windowEnd = pdtEnd.getTime();

			// If no initial PDT was seen, the first window start becomes the stream start, so the
			// first window begins at offset 0.
			if (mStreamStart == -1)
				mStreamStart = windowStart;

			windowStart -= mStreamStart;
			windowEnd -= mStreamStart;

			// Returns true when either edge changes. When a PDT value is missing it returns false
			// and the previous window is kept.
			if (windowStart != mWindowStart || windowEnd != mWindowEnd) {
				hasWindowMoved = true;
				mWindowStart = windowStart;
				mWindowEnd = windowEnd;
				mWindowSize = mWindowEnd - mWindowStart;
			}
		}
		return hasWindowMoved;
	}

	@Override
	public boolean canPause() {
		try {
			// Pausing is refused until the stream start is known. If the policy handler throws,
			// the default handler decides.
			return mStreamStart != -1 && super.canPause();
		}
		catch (Exception e) {
			YoLog.e(Constant.getLogTag(), "Exception caught from policy handler", e);
			return mDefaultPlaybackPolicyHandler.canPause(getPlayhead(), mLinearAdBreaks);
		}
	}

	@Override
	public int canSkip() {
		try {
			// -1 is returned until the stream start is known.
			return mStreamStart == -1 ? -1 : mPolicyHandler.canSkip(getPlayhead(), mLinearAdBreaks, getDuration());
		}
		catch (Exception e) {
			YoLog.e(Constant.getLogTag(), "Exception caught from policy handler", e);
			return mDefaultPlaybackPolicyHandler.canSkip(getPlayhead(), mLinearAdBreaks, getDuration());
		}
	}

	@Override
	public int getDuration() {
		// Duration is the window end offset from stream start, truncated to int. It is -1 until
		// the first window arrives.
		return (int) mWindowEnd;
	}

	public String getPauseUrl() {
		return mPauseUrl;
	}

	@Override
	public PlaybackMode getPlaybackMode() {
		return PlaybackMode.DVRLIVE;
	}

	public UrlPoller getPoller(UrlPoller.PollerType pollerType) {
		// Any other poller type yields null.
		if (UrlPoller.PollerType.ANALYTIC_POLLER == pollerType)
			return mAnalyticPoller;
		else if (UrlPoller.PollerType.PAUSE_POLLER == pollerType)
			return mPausePoller;
		else
			return null;
	}

	/**
	 * The absolute timestamp at which the stream itself started
	 */
	public long getStreamStart() {
		return mStreamStart;
	}

	/**
	 * Offset of current DVR window end time from stream start
	 */
	public long getWindowEnd() {
		return mWindowEnd;
	}

	/**
	 * Size of the current DVR window i.e. mWindowEnd - mWindowStart
	 */
	public long getWindowSize() {
		return mWindowSize;
	}

	/**
	 * Offset of current DVR window start time from stream start
	 */
	public long getWindowStart() {
		return mWindowStart;
	}

	/**
	 * This method takes a {@link PlaylistPayload} as its primary means of setup. Its first task is to verify that no errors occurred and if
	 * not then it parses the {@link PlaylistPayload} and stores key parameters including the Analytics and Pause URLs, checking that the
	 * Pause URL is valid.
	 * <p>
	 * Where all is well the session state is set to {@link SessionState#INITIALISED}.
	 */
	public void initialiseFromPayload(PlaylistPayload payload, String sourceUrl) {
		// The remaining setup runs only when checkPayloadErrors reports no error.
		if (!checkPayloadErrors(payload, sourceUrl)) {
			this.setPlaybackUrl(payload.getLocation());

			// Pause
			if (TextUtils.isEmpty(payload.getPauseUrl())) {
				YoLog.e(Constant.getLogTag(), "Pause URL not found in manifest payload");
				this.completeWithStatus(SessionState.NO_ANALYTICS, Session.NO_DVRLIVE);
			}
			else if (HttpConnection.getUrl(payload.getPauseUrl()) == null) {
				YoLog.e(Constant.getLogTag(), "Malformed pause URL in manifest payload");
				this.completeWithStatus(SessionState.NO_ANALYTICS, Session.NO_DVRLIVE);
			}
			else {
				setIdentifier(payload.getSessionIdentifier());
				setAnalyticsUrl(payload.getAnalyticUrl());
				mPauseUrl = payload.getPauseUrl();
				completeWithStatus(SessionState.INITIALISED, 0);
				YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Successful, url: " + this.getPlaybackUrl());
			}
		}
	}

	/**
	 * Initialise the DVRLive poller. Initialise only when the session is checked to be initialised.
	 */
	public void initialisePoller() {
		// If any condition fails, both pollers stay null, and every playback callback skips them.
		if (this.getAnalyticsUrl() != null && this.mPauseUrl != null && this.getSessionState() == SessionState.INITIALISED) {
			mAnalyticPoller = new UrlPoller(this.getAnalyticsUrl(), this::onResponse, this
				.getSessionProperties()
				.getRequestTimeout(), UrlPoller.PollerType.ANALYTIC_POLLER);
			
			// Responses from the pause poller are ignored
			mPausePoller = new UrlPoller(mPauseUrl, (content, httpStatus, targetDuration) -> {}, this.getSessionProperties().getRequestTimeout(),
					UrlPoller.PollerType.PAUSE_POLLER);
		}
	}

	@Override
	public synchronized void onPlaybackPause() {
		// The playing state is read before the superclass handles the pause, so the pause poller
		// starts only when pausing from playback.
		if (this.isPlaying() && mPausePoller != null && getSessionState() == SessionState.INITIALISED)
			mPausePoller.start();

		super.onPlaybackPause();
	}

	@Override
	public void onPlaybackReady() {
		super.onPlaybackReady();

		// If not already started then trigger a one-off analytics call
		if (!this.isPlaying() && mAnalyticPoller != null)
			mAnalyticPoller.request();
	}

	@Override
	public synchronized void onPlaybackResume() {
		// The playing state is read before the superclass handles the resume.
		if (!this.isPlaying() && mPausePoller != null)
			mPausePoller.stop();

		super.onPlaybackResume();
	}

	@Override
	public synchronized void onPlaybackStart(long absoluteTime) {
		// In the warning cases the superclass is not called, so no start is recorded and polling
		// does not begin.
		if (this.isPlaying())
			YoLog.w(Constant.getLogTag(), "Reporting START when start has already been reported");
		else if (this.getSessionState() != SessionState.INITIALISED)
			YoLog.w(Constant.getLogTag(), "Reporting START when session is not initialised");
		else if (mAnalyticPoller != null) {

			// This will set the start flag
			super.onPlaybackStart(absoluteTime);

			// Start polling for tracking data
			mAnalyticPoller.start();
		}
	}

	/**
	 * The pollers are stopped but kept, so playback can start them again. Only shutdown releases
	 * them.
	 */
	@Override
	public synchronized void onPlaybackStop() {
		// Stop the pollers
		super.onPlaybackStop();

		if (mAnalyticPoller != null)
			mAnalyticPoller.stop();

		if (mPausePoller != null)
			mPausePoller.stop();
	}

	@Override
	public void onPlayerEvent(PlaybackEventHandler.PlayerEvent e, long time) {
		// The flag is set before the superclass sees the event, for seeks, skips and rewinds
		// alike.
		if (e == PlaybackEventHandler.PlayerEvent.SEEK || e == PlaybackEventHandler.PlayerEvent.ADVERT_SKIP
				|| e == PlaybackEventHandler.PlayerEvent.ADVERT_REWIND)
			mDidSeek = true;

		super.onPlayerEvent(e, time);
	}

	@Override
	public void onPlayheadUpdate(long time) {
		// The heartbeat is handled before the superclass processes the playhead.
		this.handleHeartbeat(time);

		super.onPlayheadUpdate(time);
	}

	public void onResponse(byte[] content, int httpStatus, int targetDuration) {
		// A 400 from the analytics poll is treated as session timeout. Otherwise the target
		// duration is updated, and an empty body updates only that.
		if (httpStatus == HttpURLConnection.HTTP_BAD_REQUEST)
			onSessionTimeout();
		else {
			setTargetDuration(targetDuration);

			if (content.length > 0)
				parseAnalyticPayload(content);
		}
	}

	/***************************************************
	 * Methods relating to DVRLive
	 ***************************************************/

	/**
	 * This method passes the analytic payload to an analytic parser and processes the result.
	 */
	public synchronized void parseAnalyticPayload(byte[] response) {
		// The error list is cleared on each poll, so the parsing-error callback reflects only this
		// response.
		getParsingErrorsList().clear();

		AnalyticPayload payload = AnalyticParser.parse(response, this);

		if (!mParsingErrors.isEmpty())
			getReportsManager().raiseSessionErrorCallback(AnalyticEventObserver.SessionError.PARSING_ERROR, this);

		if (payload == null)
			YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "Analytic Poll complete, no data");
		else {
			YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "Analytic Poll complete, data received");

			// No point updating if nothing actually changed
			if (payload.equals(this.getLastAnalyticUpdate()))
				YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "Content unchanged, analytic update not delivered");
			else {
				// Store absolute PDT on initial connection to stream
				if (mStreamStart == -1 && payload.getPdtInitial() != null)
					mStreamStart = payload.getPdtInitial().getTime();

				// Adjust for early return
				adjustForEarlyReturn(payload.getEarlyReturn());

				// Update current window info and then assimilate ad-breaks
				boolean hasWindowMoved = moveDVRWindow(payload);
				List<AdBreak> linearAdBreaks = payload.getLinearAdBreaks();
				List<AdBreak> nonLinearAdBreaks = payload.getNonLinearAdBreaks();
				List<AdBreak> displayAdBreaks = payload.getDisplayAdBreaks();

				int analyticLinear = linearAdBreaks.size();
				int analyticNonLinear = nonLinearAdBreaks.size();
				int analyticDisplay = displayAdBreaks.size();

				// Breaks are appended without any duplicate check. The list shrinks only through
				// removeExpiredBreaks.
				mLinearAdBreaks.addAll(linearAdBreaks);
				mNonLinearAdBreaks.addAll(nonLinearAdBreaks);
				mDisplayAdBreaks.addAll(displayAdBreaks);

				YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), payload.toString(true));

				if (mStreamStart == -1)
					YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(),
							new StringBuilder("Received: ")
									.append(analyticLinear)
									.append(" linear, ")
									.append(analyticNonLinear)
									.append(" nonlinear, ")
									.append(analyticDisplay)
									.append(" display ad breaks")
									.toString());
				else
					YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(),
							new StringBuilder("Received: ")
									.append(analyticLinear)
									.append(" linear, ")
									.append(analyticNonLinear)
									.append(" nonlinear, ")
									.append(analyticDisplay)
									.append(" display ad breaks, ")
									.append("new window start:")
									.append(mWindowStart)
									.append(", end:")
									.append(mWindowEnd)
									.append(" (total:")
									.append(mWindowSize)
									.append(")")
									.toString());

				// Remove expired ad-breaks
				this.removeExpiredBreaks();

				// Any ad-breaks in this payload?
				if (mStreamStart != -1 && hasWindowMoved
						|| payload.hasAdBreaks()
						|| payload.getEarlyReturn() > 0) {
					YoLog.trace("sdk analytics " + analyticLinear + " " + analyticNonLinear + " " + analyticDisplay + " " + getDuration());
					setLastAnalyticUpdate(payload);

					// Interested parties are notified
					getReportsManager().raiseAnalyticUpdateCallback(this);

				}

			}

		}

	}

	/**
	 * This method removes prior ad-breaks from the linear list. The current ad-break is also removed if necessary.
	 */
	public void removeExpiredBreaks() {
		// If earlier than the stream recorded start then set start-time to the playhead, otherwise
		//		set it to the DVR window start time
		long startTime = (mStreamStart == -1) ? this.getPlayhead() : mWindowStart;

		// Need to know the current ad-break
		AdBreak currentAdBreak = getAdBreakForPlayhead(this.getPlayhead());
		AdBreak adBreak;
		Advert advert;

		// The loop runs backwards so that removing by index does not skip the following element.
		for (int i = mLinearAdBreaks.size() - 1; i >= 0; i--) {
			adBreak = mLinearAdBreaks.get(i);

			// A break expires once its end is at or before the start time. Example: start 30,000
			// and duration 15,000 expires when the start time reaches 45,000.
			if (adBreak.getStart() + adBreak.getDuration() <= startTime) {
				YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(),
						new StringBuilder("Removing adbreak, start:")
								.append(adBreak.getStart())
								.append(", duration:")
								.append(adBreak.getDuration())
								.toString());

				// A break being played is first ended, by deactivating its advert and raising the
				// end callbacks, before it is removed, so the end is still reported.
				if (adBreak == currentAdBreak) {
					YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Removing the current adbreak");
					advert = adBreak.getAdvert((int) getPlayhead());

					if (advert != null)
						advert.setInactive();

					onAdvertEnd();
					onAdvertBreakEnd();
				}

				mLinearAdBreaks.remove(i);
			}

		}

	}

	@Override
	public void setAdBreaksInactivePriorTo(long time) {
		super.setAdBreaksInactivePriorTo(time);
	}

	public void setPoller(UrlPoller.PollerType pollerType, UrlPoller poller) {
		if (UrlPoller.PollerType.ANALYTIC_POLLER.equals(pollerType))
			mAnalyticPoller = poller;
		else if (UrlPoller.PollerType.PAUSE_POLLER.equals(pollerType))
			mPausePoller = poller;
	}

	public void setStreamStart(long streamStart) {
		this.mStreamStart = streamStart;
	}

	/**
	 * End of window
	 */
	public void setWindowEnd(long windowEnd) {
		this.mWindowEnd = windowEnd;
	}

	/**
	 * Beginning of window
	 */
	public void setWindowStart(long windowStart) {
		// mWindowSize is not recomputed by these setters; only moveDVRWindow sets it.
		this.mWindowStart = windowStart;
	}

	@Override
	public synchronized void shutdown() {
		// The references are set to null after shutting the pollers down, so later callbacks and
		// repeated shutdowns skip them.
		super.shutdown();

		// Shut down the pollers and release the references to them
		if (mAnalyticPoller != null) {
			mAnalyticPoller.shutdown();
			mAnalyticPoller = null;
		}

		if (mPausePoller != null) {
			mPausePoller.shutdown();
			mPausePoller = null;
		}

		YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "resources released");
	}

	/**
	 * Runs the same parse path as a poll response, but without the 400 check or the
	 * target-duration update.
	 */
	public void updatePayload(byte[] content) {
		parseAnalyticPayload(content);
	}

	/**
	 * Handles all seek requests. Until the stream start is known the current playhead is returned.
	 * 
	 * @param time target seek time
	 * @return time to which the seek will actually take place
	 */
	@Override
	public long willSeekTo(long time) {
		try {
			// Seeking is refused, by returning the current playhead, until the stream start is
			// known.
			return (mStreamStart == -1) ? this.getPlayhead() : super.willSeekTo(time);
		}
		catch (Exception e) {
			YoLog.e(Constant.getLogTag(), "Exception caught from policy handler", e);
			return mDefaultPlaybackPolicyHandler.willSeekTo(time, mLinearAdBreaks, this.getPlayhead());
		}
	}

}
