package com.velnodex.admanagement;

/**
 * Signals the error, impression and viewability events of an advert.
 */
public interface AdvertEventHandler
{
    void onErrorEvent(int errorCode);

    void onImpressionEvent();

    void onViewableEvent(ViewableEvent event);
}
