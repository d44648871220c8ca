package com.velnodex.admanagement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.internal.AnalyticPayload;
import com.velnodex.admanagement.internal.JSONParser;
import com.velnodex.admanagement.net.HttpConnection;
import com.velnodex.admanagement.net.HttpRequest;
import com.velnodex.admanagement.net.HttpResponse;
import com.velnodex.admanagement.util.YoLog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A SessionVOD offers advert management for VOD assets.<br>
 * The SessionVOD is responsible for managing the analytics available for the asset, handling
 * seek events and supporting beaconing of analytics back to the ad-servers.
 * <p>
 * See: {@link Advert} entity type.
 */
public class SessionVOD extends SessionSeekable
{
    private static final Pattern PATTERN_SCHEME = Pattern.compile("(.+?://)");

    /**
     * Creates a {@link SessionVOD} for direct use.<br>
     * When using {@link SessionVOD#create(String, SessionProperties, EventListener)} this constructor is executed internally.
     * In the case of a {@link PlaybackMode#VOD} session, the playback policy handler is a {@link DefaultPlaybackPolicyHandler}.
     *
     * @param sessionProperties - SessionProperties for controlling advert behaviour.
     *
     */
    public SessionVOD(@Nullable SessionProperties sessionProperties)
    {
        super(sessionProperties);
        // Default when only using session override.
        setPlaybackPolicyHandler(new DefaultPlaybackPolicyHandler(PlaybackMode.VOD));
    }

    /**
     * Build and initialise a SessionVOD instance: {@link Session} data is retrieved for the
     * video asset located at {@code analyticUrl} and observers are notified on this completing.
     * On completion you can request playback information (See: {@link #getPlaybackUrl()}).
     *
     * @param analyticUrl - {@link PlaybackMode#VOD} asset url.
     *
     * @param sessionProperties - {@link SessionProperties} customising allocated {@link PlaybackMode#VOD} session. Specify {@code null} for default.
     *
     * @param listener - Listener called on one of {@link SessionState#INITIALISED}, {@link SessionState#NO_ANALYTICS} or {@link SessionState#FAILED} upon completion.
     */
    public static void create(@NonNull String analyticUrl, @Nullable SessionProperties sessionProperties, @NonNull EventListener<Session> listener)
    {
        // Returns immediately. Loading runs on the executor, and the listener is called from
        // handleInitialiseResponse.
        Session.EXECUTOR.submit(() -> initialiseNewSession(sessionProperties, analyticUrl, listener));
    }

    /**
     * Examine the primary Url and obtain the scheme using regex, with a fallback of "http://".
     *
     * @param playbackUrl
     * The original playback Url from which to derive the scheme from.
     * @return
     * The service identifying scheme of the Url; e.g. https://
     */
    public static String findScheme(String playbackUrl)
    {
        Matcher matcher = PATTERN_SCHEME.matcher(playbackUrl);
        if (matcher.find())
        {
            return matcher.group(1);
        }

        YoLog.w(Constant.getLogTag(), "Unable to match scheme in primary Url, assuming: http://");
        return "http://";
    }

    private static void initialiseNewSession(SessionProperties sessionProperties, String analyticUrl, EventListener listener)
    {
        SessionVOD session = new SessionVOD(sessionProperties);
        session.initialiseSession(analyticUrl, listener);
    }

    /**
     * Handles a response when fulfilling a placeholder ad-break in the loaded VMAP.<br>
     * If the fulfilment is successful then the parsed response will be merged into the parsed VMAP.
     *
     * @param event
     * The event notification.
     */
    private void handlePlaceholderResponse(Event event)
    {
        HttpResponse response = (HttpResponse) event.getPayload();
        if (response.isSuccess())
        {
            handlePlaceholderWithBreak(response.getContent());
        }
        else
        {
            getReportsManager().raiseSessionErrorCallback(AnalyticEventObserver.SessionError.UNRESOLVED_BREAK, this);
            // With no observers to receive the callback, the error is kept in
            // mUnresolvedBreakErrors instead.
            if (getReportsManager().isObserversEmpty())
            {
                mUnresolvedBreakErrors.add(new UnresolvedBreakErrors.Error());
            }
        }
    }

    /**
     * Handles a response for initialising a VMAP analytics timeline file.<br>
     * As part of initialisation a model of data is applied to the session and a playback URL is allocated.
     *
     * @param event
     * The event notification.
     */
    private void handleInitialiseResponse(String playbackUrl, EventListener eventListener, Event event)
    {
        HttpResponse response = (HttpResponse) event.getPayload();

        if (response.isSuccess())
        {
            // The content type decides between the JSON path and the VMAP parser.
            if (JSONParser.isJSON(response.getContentType()))
            {
                initialiseFromJsonResponse(response);
            }
            else
            {
                parseAnalyticPayload(response.getContent());
            }
        }
        else
        {
            YoLog.e(Constant.getLogTag(), "VMAP request failed, url: " + playbackUrl + ", status: " + response.getStatus() + ", error: " + response.getErrorCode());
            completeWithStatus(SessionState.FAILED, getResponseErrorStatus(response));
        }

        // Notify the listener that initialisation has completed
        eventListener.handle(new Event<Session>(this));
    }

    /**
     * Outputs a log warning based on the state of the passed in AnalyticPayload object.<br>
     * The state depends on the presence or absence of a stream duration and host node.
     *
     * @param analyticPayload The results from analytic parsing.
     */
    public static void logVmapParseWarning(AnalyticPayload analyticPayload)
    {
        final String message = String.format("Unable to parse VMAP data:%n - Stream duration:%s%n - Host node:%s%nHost suffix:%s",
                (analyticPayload != null) ? analyticPayload.getStreamDuration() : "null",
                (analyticPayload != null) ? analyticPayload.getHostNode() : "null",
                (analyticPayload != null) ? analyticPayload.getHostSuffix() : "null");
        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), message);
    }

    public void fetchPlaceholderFulfilment()
    {
        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Found partial VMAP");

        // Fulfil the placeholder using the ad tag of the last linear ad break
        String adTagUrl = mLinearAdBreaks.get(mLinearAdBreaks.size() - 1).getAdTagURI();

        // A null result is treated as an empty or malformed ad tag and reported as an unresolved
        // break.
        if (HttpConnection.getUrl(adTagUrl) != null)
        {
            // Grab the placeholder ad and update existing adbreaks
            HttpRequest request = new HttpRequest(adTagUrl, getSessionProperties().getCustomHttpHeaders(),
                getSessionProperties().getUserAgent(), getSessionProperties().getRequestTimeout());
            HttpConnection.get(request, event -> handlePlaceholderResponse(event));
        }
        else
        {
            YoLog.e(Constant.getLogTag(), "adTagURI for partial ad break empty or malformed");
            getReportsManager().raiseSessionErrorCallback(AnalyticEventObserver.SessionError.UNRESOLVED_BREAK, this);
            if (getReportsManager().isObserversEmpty())
            {
                mUnresolvedBreakErrors.add(new UnresolvedBreakErrors.Error());
            }
        }
    }

    /**
     * Returns the content position for the provided playhead, excluding the duration of ad-breaks before it.<br>
     * A playhead within an ad-break is treated as the end of that ad-break.
     *
     * @return The determined content playhead position. If there are no adverts the playhead param provided is returned.
     * Returns 0 if the duration or the playhead is 0.
     */
    public long getContentPositionForPlayhead(long playhead)
    {
        long position = 0;
        // Only compute when there is a duration and a non-zero playhead
        final int duration = getDuration();
        // A zero duration returns 0 even when breaks exist.
        if (duration != 0 && playhead != 0)
        {
            // If no Adbreaks or midroll Adbreaks are present then position will be equal to the playhead.
            if (mLinearAdBreaks.isEmpty())
            {
                return playhead;
            }

            // Check to see if within an ad-break
            for (AdBreak adbreak : mLinearAdBreaks)
            {
                // Is the ad-break start <= playhead && duration covers the playhead for the ad-break
                if (adbreak.getStart() <= playhead && playhead < (adbreak.getStart() + adbreak.getDuration()))
                {
                    playhead = adbreak.getStart() + adbreak.getDuration();
                    break;
                }
            }
            position = playhead;
            // Assumes breaks are in start order, since it stops at the first break starting at or
            // after the playhead.
            for (int i = 0;(i < mLinearAdBreaks.size() && mLinearAdBreaks.get(i).getStart() < (playhead)); i++)
            {
                position -= mLinearAdBreaks.get(i).getDuration();
            }
        }
        return position;
    }

    /**
     * This method returns the PlaybackMode for this session.
     *
     * @return {@code PlaybackMode.VOD}.
     */
    @Override
    public PlaybackMode getPlaybackMode()
    {
        return PlaybackMode.VOD;
    }

    /**
     * Returns the playhead for the provided content position, adding the duration of ad-breaks
     * that start at or before it.
     *
     * @param position
     * The content position.
     *
     * @return
     * The determined playhead for {@code position}.
     * If there are no adverts the position param provided is returned.
     */
    public long getPlayheadForContentPosition(long position)
    {
        // If no Adbreaks or midroll Adbreaks are present then position will be equal to the playhead.
        if (mLinearAdBreaks.isEmpty())
        {
            return position;
        }

        int index = 0;
        // Determine the modified position based on cursor position
        while ((index < mLinearAdBreaks.size()) && mLinearAdBreaks.get(index).getStart() <= position)
        {
            position += mLinearAdBreaks.get(index).getDuration();
            index++;
        }
        return position;
    }

    /**
     * Handles the response fulfilling the placeholder adbreak(s) in the VMAP.
     * Parses the fulfilled VMAP and merges its adbreaks into the placeholder adbreaks contained in the object model.
     *
     * @param data - The ad data buffer
     */
    public void handlePlaceholderWithBreak(byte[] data)
    {
        AnalyticPayload analyticPayload = AnalyticParser.parse(data, false, this);
        // Check for any parsing errors and show parsing messages
        if (!mParsingErrors.isEmpty())
        {
            getReportsManager().raiseSessionErrorCallback(AnalyticEventObserver.SessionError.PARSING_ERROR, this);
        }
        // Adbreak replacement success
        if (analyticPayload != null && replacePlaceholderAdbreaks(analyticPayload.getLinearAdBreaks()) )
        {
            // Notify observers of successful place replacement
            getReportsManager().raiseAnalyticUpdateCallback(this);
        }
        else // Adbreak replacement failure
        {
            YoLog.e(Constant.getLogTag(), "Merging into placeholder ad break(s) failed");
            getReportsManager().raiseSessionErrorCallback(AnalyticEventObserver.SessionError.UNRESOLVED_BREAK, this);
            // If observer list is empty, add error to the unresolved break errors list
            if (getReportsManager().isObserversEmpty())
            {
                mUnresolvedBreakErrors.add(new UnresolvedBreakErrors.Error());
            }
        }
    }

    /**
     * Attempts to update management details from AnalyticPayload objects.
     *
     * @param analyticPayload
     * Analytic payload: adbreaks and other metadata.
     *
     * @param scheme
     * The service identifying scheme applied to construct the playback Url for the session.
     */
    public void initialiseFromAnalyticData(AnalyticPayload analyticPayload, String scheme)
    {
        StringBuilder playbackUrlBuilder = new StringBuilder(scheme);
        playbackUrlBuilder.append(analyticPayload.getHostNode());
        playbackUrlBuilder.append(analyticPayload.getHostSuffix());
        // The playback URL becomes scheme + host node + host suffix, replacing the analytic URL
        // set in initialiseSession.
        setPlaybackUrl(playbackUrlBuilder.toString());
        setDuration(analyticPayload.getStreamDuration());
        setIdentifier(analyticPayload.getSessionIdentifier());
        // The lists are appended to, not replaced, so a second call would duplicate the breaks.
        mLinearAdBreaks.addAll(analyticPayload.getLinearAdBreaks());
        mNonLinearAdBreaks.addAll(analyticPayload.getNonLinearAdBreaks());
        mDisplayAdBreaks.addAll(analyticPayload.getDisplayAdBreaks());

        YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), analyticPayload.toString(true));
    }

    /**
     * Initiates a {@link SessionVOD} with the passed Url, downloads and parses the advert data and notifies
     * the owner of its readiness through the {@link EventListener} interface.
     *
     * @param analyticUrl The HTTP(s) Url to the analytic timeline data associated with the asset.
     * @param eventListener An instance implementing the interface to notify when preparation is complete.
     */
    public void initialiseSession(String analyticUrl, EventListener<Session> eventListener)
    {
        YoLog.trace("sdk init");
        setPlaybackUrl(analyticUrl);
        HttpRequest request = new HttpRequest(analyticUrl, getSessionProperties().getCustomHttpHeaders(),
            getSessionProperties().getUserAgent(), getSessionProperties().getRequestTimeout());
        HttpConnection.get(request, event -> handleInitialiseResponse(analyticUrl, eventListener, event));
    }

    @Override
    public void onPlayerEvent(PlaybackEventHandler.PlayerEvent playerEvent, long playhead)
    {
        if (playerEvent == PlaybackEventHandler.PlayerEvent.SEEK ||
           playerEvent == PlaybackEventHandler.PlayerEvent.ADVERT_SKIP ||
           playerEvent == PlaybackEventHandler.PlayerEvent.ADVERT_REWIND)
        {
            // Seek, skip and rewind all make the next heartbeat run post-seek handling. The flag
            // is set before the superclass sees the event.
            mDidSeek = true;
        }
        super.onPlayerEvent(playerEvent, playhead);
    }

    @Override
    public void onPlayheadUpdate(long newPlayhead)
    {
        // The heartbeat runs before the superclass handles the update, so break and advert
        // transitions are processed first.
        handleHeartbeat(newPlayhead);
        super.onPlayheadUpdate(newPlayhead);
    }

    /**
     * Parses and Initialises a {@link SessionVOD} object from an analytic manifest provided as byte data.
     *
     * @param data The analytic manifest
     */
    public void parseAnalyticPayload(byte[] data)
    {
        // Cleared first so only errors from this parse are counted.
        getParsingErrorsList().clear();

        // Grab ad data
        AnalyticPayload analyticPayload = AnalyticParser.parse(data, this);
        if (analyticPayload == null || !analyticPayload.isValid())
        {
            logVmapParseWarning(analyticPayload);
            // A null payload and an invalid payload complete with different codes.
            if (analyticPayload == null)
            {
                completeWithStatus(SessionState.NO_ANALYTICS, Session.UNKNOWN_FORMAT);
            }
            else
            {
                completeWithStatus(SessionState.NO_ANALYTICS, 0);
            }
            return;
        }

        // The playback URL still holds the analytic URL here, so its scheme is reused for the
        // stream.
        final String scheme =  SessionVOD.findScheme(getPlaybackUrl());
        initialiseFromAnalyticData(analyticPayload, scheme);

         // Found partial VMAP, fulfill the placeholder and update existing adbreaks
        if (analyticPayload.hasPlaceholderAdBreak())
        {
            // Completes as initialised before the placeholder is fetched. Listeners are notified
            // first, and the merged breaks arrive later through raiseAnalyticUpdateCallback.
            completeWithStatus(SessionState.INITIALISED, Session.PARTIAL_VMAP);

            // Grab the placeholder ad and update existing adbreaks
            Session.EXECUTOR.submit(() -> fetchPlaceholderFulfilment());
        }
        else
        {
            completeWithStatus(SessionState.INITIALISED, 0);
        }
    }

    /**
     * Update adbreak models and adverts in mLinearAdBreaks with Adbreak and Advert information from {@code src}.
     * <p>
     * Matching of mLinearAdBreaks to {@code src} Adbreaks is performed based on the Adbreak start times and whether they have been previously flagged as a placeholder.<br>
     * Each matching placeholder Adbreak is merged with the corresponding {@code src} Adbreak.
     *
     * @param src - List of Adbreaks resolved against a remote placeholder endpoint.
     * @return True if all placeholder Adbreaks are overwritten with Adbreaks from {@code src} adbreak list.
     */
    public boolean replacePlaceholderAdbreaks(List<AdBreak> src)
    {
        boolean isOverwriteComplete = true;

        for (int index = 0; index < mLinearAdBreaks.size(); index++)
        {
            AdBreak linearBreak = mLinearAdBreaks.get(index);

            if (linearBreak.isPlaceholder())
            {
                // Find the matching adbreak from the response vmap.
                for (AdBreak resolvedBreak : src)
                {
                    // Matching is by exact start time, and only the first match is merged.
                    if (resolvedBreak.getStart() == linearBreak.getStart())
                    {
                        // Update placeholder Adbreak with as-received Adbreak data from the server vmap.
                        linearBreak.merge(resolvedBreak);

                        break;
                    }
                }

                // Checked again after the loop, so a missing match, or a merge that leaves the
                // flag set, counts as a failure. Later placeholders are still merged.
                if (mLinearAdBreaks.get(index).isPlaceholder())
                {
                    isOverwriteComplete = false;
                }
            }
        }

        if (!isOverwriteComplete)
        {
            YoLog.e(Constant.getLogTag(), "At least one placeholder ad break was not fulfilled");
        }

        return isOverwriteComplete;
    }

    @Override
    public void setAdBreaksInactivePriorTo(long seekPosition)
    {
        super.setAdBreaksInactivePriorTo(seekPosition);
    }

}
