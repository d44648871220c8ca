/*
 * Runs one of four deferred static calls chosen by kind. Kinds 0, 1 and 2 create a DVR-live, live
 * or VOD session from the session properties in target and the string in arg, reporting through
 * the EventListener in listener. Any other kind fires a beacon through ReportsManager, reading arg
 * as the TrackingReport and listener as ReportingParams.
 */
package com.velnodex.admanagement;

public final class SessionTask implements Runnable
{
    public final int kind;
    public final Object target;
    public final Object arg;
    public final Object listener;

    public SessionTask(Object target, Object arg, Object listener, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        switch(kind)
        {
            case 0:
                EventListener l0 = (EventListener) listener;
                SessionDVRLive.createAndInitialise((Session.SessionProperties) target, (String) arg, l0);
                return;
            case 1:
                EventListener l1 = (EventListener) listener;
                SessionLive.runCreate((Session.SessionProperties) target, (String) arg, l1);
                return;
            case 2:
                EventListener l2 = (EventListener) listener;
                SessionVOD.createAndInitialise((Session.SessionProperties) target, (String) arg, l2);
                return;
            default:
                ReportsManager.runFireBeacon((ReportsManager) target, (TrackingReport) arg, (ReportsManager.ReportingParams) listener);
        }
    }
}
