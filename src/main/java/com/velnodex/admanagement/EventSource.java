/*
 * Delivers payloads to registered listeners: the payload-only notify wraps the payload in an Event
 * naming this source, and every overload ends in the Event form, which calls each listener in turn
 * on the caller's thread.
 */
package com.velnodex.admanagement;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

public class EventSource<P>
{
    /**
     * The copy-on-write set ignores duplicate listeners, and notify iterates a snapshot, so
     * listeners added or removed from inside a handler only affect later notifications.
     */
    private final Collection<EventListener<P>> mListeners = new CopyOnWriteArraySet<>();

    @SuppressWarnings("NullableProblems")
    public void notify(final Event<P> event)
    {
        for (final EventListener<P> listener : mListeners)
        {
            listener.handle(event);
        }
    }

    public void notify(final P payload)
    {
        notify(payload, this);
    }

    public void notify(P payload, EventSource<P> source)
    {
        notify(new Event<>(payload, source));
    }

    public void addListener(final EventListener<P> l)
    {
        mListeners.add(l);
    }

    public boolean hasListeners()
    {
        return !mListeners.isEmpty();
    }

    public void removeAllListeners()
    {
        mListeners.clear();
    }

    public void removeListener(final EventListener<P> l)
    {
        mListeners.remove(l);
    }
}
