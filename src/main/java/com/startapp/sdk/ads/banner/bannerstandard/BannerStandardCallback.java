/*
 * Wraps one BannerStandard so it can serve as a ValueFunction or an Action, passing each call to a
 * static BannerStandard handler along with that instance.
 */
package com.startapp.sdk.ads.banner.bannerstandard;

import com.startapp.sdk.internal.Action;
import com.startapp.sdk.internal.ValueFunction;

public final class BannerStandardCallback implements ValueFunction, Action {

    public final BannerStandard bannerStandard;

    public BannerStandardCallback(BannerStandard bannerStandard) {
        this.bannerStandard = bannerStandard;
    }

    @Override
    public Object apply(Object o) {
        // The cast throws ClassCastException unless the argument is a Boolean or null.
        return BannerStandard.handleResult(bannerStandard, (Boolean) o);
    }

    @Override
    public void run() {
        BannerStandard.handleAction(bannerStandard);
    }
}
