// Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "smartcliptv"), not served by the registry:
// a measurement session: its ad view, friendly obstructions and start/finish. Nothing is measured.
package com.iab.omid.library.smartcliptv.adsession;

import android.view.View;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class AdSession {
    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private final String adSessionId = UUID.randomUUID().toString();
    private final List<View> friendlyObstructions = new ArrayList<>();
    private View adView;
    private boolean started;
    private boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    /**
     * Creation here does not require Omid.activate to have been called first, unlike the OM SDK,
     * which throws IllegalStateException when a session is created before activation.
     */
    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (configuration == null || context == null) {
            throw new IllegalArgumentException("Configuration and context are required");
        }
        return new AdSession(configuration, context);
    }

    public String getAdSessionId() { return adSessionId; }

    AdSessionConfiguration getConfiguration() { return configuration; }

    public void registerAdView(View adView) {
        if (!finished) this.adView = adView;
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        if (!finished && view != null && !friendlyObstructions.contains(view)) friendlyObstructions.add(view);
    }

    public void removeAllFriendlyObstructions() {
        if (!finished) friendlyObstructions.clear();
    }

    public void start() {
        started = true;
    }

    public void finish() {
        finished = true;
        adView = null;
        friendlyObstructions.clear();
    }

    boolean isStarted() { return started && !finished; }
}
