/*
 * Packages a deferred call as a Runnable: kind 0 runs CompanionAds.runForIndex on the target and
 * index, and any other kind runs NonLinearAds.runPrefetch.
 */
package com.velnodex.admanagement;

public final class AdsTask implements Runnable
{
    public final int kind;
    public final Object target;
    public final int index;

    public AdsTask(Object target, int index, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run()
    {
        switch(kind)
        {
            case 0:
                CompanionAds.runForIndex((CompanionAds) target, index);
                return;
            // Any kind other than 0 lands here, so the target must then be a NonLinearAds or the
            // cast throws ClassCastException.
            default:
                NonLinearAds.runPrefetch((NonLinearAds) target, index);
        }
    }
}
