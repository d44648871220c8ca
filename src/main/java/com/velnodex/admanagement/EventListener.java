package com.velnodex.admanagement;

/**
 * Receives the events of an {@link EventSource} (or of a request, session or proxy).
 *
 * @param <P> type of the event payload
 */
public interface EventListener<P>
{
    void handle(Event<P> event);
}
