/*
 * Adapts the EventListener callback to a static handler chosen by kind: 0 forwards the event to
 * Advert.handleEvent, 1 to Resource.onPrefetchResponse, and any other value to
 * SessionVOD.onPlaceholderFulfilment, each with the stored target cast to that class.
 */
package com.velnodex.admanagement;

public final class EventDispatcher implements EventListener
{
    public final int kind;
    public final Object target;

    public EventDispatcher(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handle(Event event)
    {
        switch(kind)
        {
            case 0:
                Advert.handleEvent((Advert) target, event);
                return;
            case 1:
                Resource.onPrefetchResponse((Resource) target, event);
                return;
            default:
                SessionVOD.onPlaceholderFulfilment((SessionVOD) target, event);
        }
    }
}
