// Stand-in for Nielsen's App SDK (com.torvetia.app.sdk.IAppNotifier), which no registry serves.
package com.torvetia.app.sdk;

/** Receives events of an AppSdk. */
public interface IAppNotifier {
    void onAppSdkEvent(long timestamp, int code, String description);
}
