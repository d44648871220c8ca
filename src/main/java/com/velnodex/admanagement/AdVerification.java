package com.velnodex.admanagement;

import androidx.annotation.NonNull;

import com.velnodex.admanagement.util.CustomStringBuilder;
import com.velnodex.admanagement.util.YoLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An Ad implementation corresponding to an AdVerifications element within a VAST received document.
 * <p>
 * This class also redirects callers to issue any tracking specific for verification to the relevant broker so as to allow for analytic processing.
 *
 * @see VASTProperty
 */
public final class AdVerification implements XmlValidation, VerificationEventHandler {

    /** VAST specified vendor key */
    private final String mVendor;
    /** Verification resources, see {@link VASTProperty} */
    private final List<VASTProperty> mResources;
    /** Tracking events specific to verification, see {@link TrackingReport} */
    private final Map<String, TrackingReport> mVerificationEvents;
    /** VAST specified verification parameters */
    private final String mParameters;
    /** EventEmitter delegate */
    private final EventSource<Integer> mEventSourceDelegate;
    /** Event broker */
    private AnalyticBroker mBroker;

    /**
     * Constructor.
     *
     * @param aData advert data holding the verification values
     */
    public AdVerification(AnalyticParser.AdvertData aData) {
        // The fields hold references to the parser's data, not copies.
        mVendor = aData.mVerificationVendor;
        mResources = aData.mVerificationResources;
        mVerificationEvents = aData.mVerificationEvents;
        mParameters = aData.mVerificationParameters;
        // EventEmitter delegate
        mEventSourceDelegate = new EventSource<>();
        // Event broker reference
        mBroker = null;
    }

    /**
     * Returns custom verification parameters.
     *
     * @return the verification parameters
     */
    public String getParameters() { return mParameters; }

    /**
     * VAST verification resources list.
     *
     * @return the VAST verification resources list
     */
    public List<VASTProperty> getResources() { return Collections.unmodifiableList(mResources); }

    /**
     * Returns Vendor key in OmSdk and/or VAST specification
     *
     * @return the Vendor key in OmSdk or VAST specification
     */
    public String getVendor() { return mVendor; }

    /**
     * Internally defined set of tracking events.
     *
     * @return internally defined set of verification tracking events
     */
    public Map<String, TrackingReport> getVerificationEvents() { return Collections.unmodifiableMap(mVerificationEvents); }

    @Override
    public boolean isValid() {
        // A null vendor, or null or empty resources, makes the element invalid.
        return mVendor != null && mResources != null && !mResources.isEmpty();
    }

    @Override
    public void onVerificationEvent(@NonNull String aEvent, int aPercentComplete) {
        if (mBroker == null) {
            YoLog.w(Constant.getLogTag(), "Warning : AnalyticBroker is null - can't signal VerificationEvent");
            return;
        }
        // Without a listener the tracking report is not fired either, not just the notification.
        if (!mEventSourceDelegate.hasListeners()) {
            YoLog.w(Constant.getLogTag(), "Warning : No event listeners - can't signal VerificationEvent");
            return;
        }
        TrackingReport trackingReport = mVerificationEvents.get(aEvent);
        if (trackingReport != null) {
            // Notify listeners of positive progress values
            if (aPercentComplete > 0) {
                mEventSourceDelegate.notify(aPercentComplete);
            }
            mBroker.fireTrackingReport(trackingReport);
        }
    }

    /**
     * Registers the event listener with the delegate and takes reference to the analytic broker.
     *
     * @param aBroker analytic event broker
     * @param aListener event listener
     */
    public void postParse(AnalyticBroker aBroker, EventListener<Integer> aListener) {
        // Each call registers one more listener and replaces the broker.
        mEventSourceDelegate.addListener(aListener);
        mBroker = aBroker;
    }

    @Override
    public @NonNull String toString() {
        final StringBuilder builder = new StringBuilder();

        // add initial tostring info if available for each tracking node
        if (mVerificationEvents.size() > 0) {
            builder.append("\n - Verification events:");
            for (final Map.Entry<String, TrackingReport> entry : mVerificationEvents.entrySet()) {
                builder.append(CustomStringBuilder.toIndentedString("\n " + entry.toString()));//$NON-NLS-1$
            }
        }
        final StringBuilder result = new StringBuilder();
        result.append("\n--- Ad Verification:\n - Vendor:");
        result.append(mVendor);//$NON-NLS-1$
        result.append("\n - Resources:");//$NON-NLS-1$
        for (final VASTProperty javaScriptResource : mResources) {
            result.append("\n");//$NON-NLS-1$
            result.append(CustomStringBuilder.toIndentedString(javaScriptResource));
        }
        result.append(builder);
        result.append("\n - VerificationParameters:");//$NON-NLS-1$
        result.append(mParameters);

        return result.toString();
    }

}
