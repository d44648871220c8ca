/*
 * Binds a target, an identifier and a payload to an EventListener so a response event reaches a
 * static handler chosen by kind. Kind 0 goes to ReportsManager.onFireResponse with the payload as
 * a TrackingReport; 1 goes to SessionDVRLive.handleSessionResponse and any other value to
 * SessionVOD.onInitialiseResponse, both of which get the payload as a further EventListener.
 */
package com.velnodex.admanagement;

public final class ReportingListener implements EventListener
{
    public final int kind;
    public final Object target;
    public final String identifier;
    public final Object payload;

    public ReportingListener(Object target, String identifier, Object payload, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.identifier = identifier;
        this.payload = payload;
    }

    @Override
    public final void handle(Event event)
    {
        switch(kind)
        {
            case 0:
                ReportsManager.onFireResponse((ReportsManager) target, identifier, (TrackingReport) payload, event);
                return;
            case 1:
                SessionDVRLive.handleSessionResponse((SessionDVRLive) target, identifier, (EventListener) payload, event);
                return;
            default:
                SessionVOD.onInitialiseResponse((SessionVOD) target, identifier, (EventListener) payload, event);
        }
    }
}
