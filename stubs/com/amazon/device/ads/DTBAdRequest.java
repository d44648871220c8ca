// Stand-in for Amazon Publisher Services (APS) SDK, not served by the registry: com.amazon.device.ads.DTBAdRequest.
// A plain bid: without AdRegistration or sizes it fails; otherwise it answers with the APS key-values
// for the first size.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DTBAdRequest {
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public void setSizes(DTBAdSize... sizes) { this.sizes = sizes; }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AdRegistration.isInitialized() || sizes.length == 0) {
                callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "AdRegistration not initialised or no size set"));
                return;
            }
            DTBAdSize size = sizes[0];
            Map<String, List<String>> params = new HashMap<>();
            params.put("amzn_b", Collections.singletonList(size.getSlotUUID()));
            params.put("amznslots", Collections.singletonList("o" + size.getWidth() + "x" + size.getHeight() + "p1"));
            params.put("amznsz", Collections.singletonList(size.getWidth() + "x" + size.getHeight()));
            callback.onSuccess(new DTBAdResponse(params));
        });
    }
}
