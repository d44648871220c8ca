package com.velnodex.admanagement;

import androidx.annotation.NonNull;

/**
 * What the parsed ad objects (breaks, adverts, creatives, icons) need from their session: firing
 * their tracking reports and the session's properties.
 */
public interface AnalyticBroker
{
    void fireTrackingReport(@NonNull TrackingReport report);

    void fireTrackingReport(@NonNull TrackingReport report, Creative creative);

    void fireTrackingReport(@NonNull TrackingReport report, IndustryIcon icon);

    ParsingErrors getParsingErrorsList();

    Session.SessionProperties getSessionProperties();

    void notifyTrackingEvent(String trackingEventType, Creative creative);

    long normaliseAdBreakStart(long breakStart, String position);
}
