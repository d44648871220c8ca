// Stand-in for Amazon Publisher Services (APS) SDK, not served by the registry: com.amazon.device.ads.DTBAdResponse.
package com.amazon.device.ads;

import java.util.List;
import java.util.Map;

public class DTBAdResponse {
    private final Map<String, List<String>> customParams;

    public DTBAdResponse(Map<String, List<String>> customParams) {
        this.customParams = customParams;
    }

    public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() { return customParams; }
}
