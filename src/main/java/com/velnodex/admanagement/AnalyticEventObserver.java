/*
 * Callback contract through which a session reports ad break and advert boundaries, analytic
 * updates, early returns, tracking events and errors to an observer.
 */
package com.velnodex.admanagement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Observer of the analytic events of a session: ad breaks, adverts, tracking and errors.
 */
public interface AnalyticEventObserver
{
    enum SessionError
    {
        PARSING_ERROR,
        UNRESOLVED_BREAK,
        TIMEOUT,
        TRACKING_ERROR
    }

    /**
     * The ad break argument may be null here, unlike in onEarlyReturn, so implementations must
     * check it before use.
     */
    void onAdvertBreakStart(@Nullable AdBreak adBreak, @NonNull Session session);

    void onAdvertBreakEnd(@NonNull Session session);

    void onAdvertStart(@NonNull Advert advert, @NonNull Session session);

    void onAdvertEnd(@NonNull Session session);

    void onAnalyticUpdate(@NonNull Session session);

    void onEarlyReturn(@NonNull AdBreak adBreak, @NonNull Session session);

    void onSessionError(@NonNull SessionError error, @NonNull Session session);

    void onTrackingEvent(@NonNull String event, @NonNull Session session);

    void onTrackingError(@NonNull TrackingErrors.Error error, @NonNull Session session);
}
