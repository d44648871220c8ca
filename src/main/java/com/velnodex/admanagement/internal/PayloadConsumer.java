package com.velnodex.admanagement.internal;

/**
 * Consumes what a {@link UrlPoller} fetched: the body, the HTTP status and the current target
 * duration (milliseconds).
 */
public interface PayloadConsumer
{
    void accept(byte[] content, int httpStatus, int targetDuration);
}
