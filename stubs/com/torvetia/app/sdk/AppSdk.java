// Stand-in for Nielsen's App SDK (com.torvetia.app.sdk.AppSdk), which no registry serves.
package com.torvetia.app.sdk;

import android.content.Context;
import org.json.JSONObject;

/** Measures what the app reports; here it only keeps the metadata of the running measurement. */
public class AppSdk {
    private final IAppNotifier notifier;
    private JSONObject metadata;
    private boolean playing;
    private long playhead;

    public AppSdk(Context context, JSONObject appInfo, IAppNotifier notifier) {
        this.notifier = notifier;
    }

    public void loadMetadata(JSONObject metadata) {
        this.metadata = metadata;
    }

    public void staticEnd() {
        metadata = null;
    }

    public void play(JSONObject channelInfo) {
        playing = true;
    }

    public void setPlayheadPosition(long position) {
        playhead = position;
    }

    public void stop() {
        playing = false;
    }

    public void end() {
        playing = false;
        metadata = null;
    }
}
