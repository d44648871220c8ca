/*
 * Constructing this class sets up an AdSlotConfig and an InterstitialConfig for phones. Both are
 * kept only in local variables.
 */
package io.ixvalor.androidads.util;

import io.ixvalor.androidads.adslots.AdSizeGroup;
import io.ixvalor.androidads.adslots.AdSlotConfig;
import io.ixvalor.androidads.adslots.DeviceType;
import io.ixvalor.androidads.adslots.interstitial.InterstitialConfig;

public class TestJavaKotlin {
    public TestJavaKotlin() {
        DeviceType deviceType = DeviceType.PHONE;
        AdSlotConfig adSlotConfig = new AdSlotConfig(1, true, true, deviceType);
        adSlotConfig.setWaitForHeaderBidder(true);
        // The billboard and desktop billboard sizes are excluded from the slot by passing them
        // together in one array.
        adSlotConfig.excludeAdSizes(new AdSizeGroup[]{AdSizeGroup.BILLBOARD, AdSizeGroup.DESKTOP_BILLBOARD});
        InterstitialConfig interstitialConfig = new InterstitialConfig(false, false, deviceType);
        interstitialConfig.setAdUnit("/6499/example/interstitial");
    }
}
