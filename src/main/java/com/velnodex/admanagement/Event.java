package com.velnodex.admanagement;

import androidx.annotation.Nullable;

/**
 * An event: its payload and, when known, the source that raised it.
 *
 * @param <P> type of the payload
 */
public class Event<P>
{
    private final P mPayload;
    @Nullable
    private final EventSource<P> mSource;

    public Event(P payload)
    {
        this(payload, null);
    }

    public Event(P payload, @Nullable EventSource<P> source)
    {
        mPayload = payload;
        mSource = source;
    }

    public P getPayload()
    {
        return mPayload;
    }

    @Nullable
    public EventSource<P> getSource()
    {
        return mSource;
    }
}
