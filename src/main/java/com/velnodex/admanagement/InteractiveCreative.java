package com.velnodex.admanagement;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.util.CustomStringBuilder;
import com.velnodex.admanagement.util.YoLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Object to encapsulate an Interactive creative. */
@SuppressWarnings("WeakerAccess")
public final class InteractiveCreative implements XmlValidation, CreativeEventHandler {

    private final String mSource;
    private final List<VASTProperty> mProperties;
    private long mAdvertDuration;
    private final AnalyticBroker mBroker;

    private TrackingReport mTracking;
    private List<NonLinearCreative> mNonLinearCreatives;
    private boolean mVisible;

    private VASTProperty mAdParameters;

    /**
     * Properties default to an empty list so getProperty() and isSIMID() never iterate null. The
     * tracking report is kept only for SIMID creatives; otherwise mTracking stays null until
     * setTracking() is called.
     */
    public InteractiveCreative(
            String source,
            List<VASTProperty> properties,
            AnalyticBroker broker,
            TrackingReport tracking) {
        mSource = source;
        mProperties = properties == null ? Collections.emptyList() : properties;
        mBroker = broker;
        // isSIMID() reads mProperties, so this check must come after mProperties is assigned
        // above.
        if (isSIMID()) {
            mTracking = tracking;
        }
    }

    /**
     * Get the ad parameters for the Interactive Creative.
     *
     * @return the ad parameters or null if none are set.
     */
    @SuppressWarnings("unused")
    public VASTProperty getAdParameters() {
        return mAdParameters;
    }

    /**
     * Get the duration for this interactive creative.
     *
     * @return the interactive creative duration in milli-seconds.
     */
    public long getAdvertDuration() {
        return mAdvertDuration;
    }

    /**
     * Get the non linear creatives.
     *
     * @return the list of non linear creatives for this interactive creative.
     */
    public List<NonLinearCreative> getNonLinearCreatives() {
        return mNonLinearCreatives;
    }

    /**
     * Get the properties which represent attributes of the Interactive creative.
     *
     * @return an unmodifiable list of properties.
     */
    @NonNull
    public List<VASTProperty> getProperties() {
        return Collections.unmodifiableList(mProperties);
    }

    /**
     * Get the property corresponding to the supplied name.
     *
     * @param name the name of the property required.
     * @return the VASTProperty corresponding to the name, or null if not found.
     */
    @Nullable
    @SuppressWarnings("unused")
    public VASTProperty getProperty(String name) {
        for (VASTProperty property : mProperties) {
            if (property.getName().equals(name)) {
                return property;
            }
        }
        return null;
    }

    /**
     * Get the Interactive creative source address.
     *
     * @return the content source address.
     */
    public String getSource() {
        return mSource;
    }

    /**
     * Get the creative tracking information.
     *
     * @return the tracking information or null if not set.
     */
    public TrackingReport getTracking() {
        return mTracking;
    }

    /**
     * Assign parent Ad information to the Interactive creative.
     *
     * @param adParameters the parent Ad Parameters.
     * @param duration the duration of the parent Linear Creative.
     * @param nonlinears the list of non linear creatives.
     */
    public void initialise(VASTProperty adParameters, long duration, List<NonLinearCreative> nonlinears) {
        mAdParameters = adParameters;
        mAdvertDuration = duration;

        // A fresh list is built on each call, so repeated initialisation does not accumulate
        // entries. Before the first call, getNonLinearCreatives() returns null.
        mNonLinearCreatives = new ArrayList<>();
        VASTProperty interactiveProp = getProperty("apiFramework");

        // Non-linears are kept only when their apiFramework value exactly matches this creative's.
        // If this creative has no apiFramework, the list stays empty and nonlinears is not read.
        if (null != interactiveProp) {
            final String name = interactiveProp.getValue();
            for (NonLinearCreative nonlinear : nonlinears) {
                VASTProperty nonlinearProp = nonlinear.getProperty("apiFramework");
                if (null != nonlinearProp && nonlinearProp.getValue().equals(name)) {
                    mNonLinearCreatives.add(nonlinear);
                }
            }
        }
    }

    /**
     * The match is exact and case-sensitive, and false when apiFramework is absent.
     */
    public boolean isSIMID() {
        final VASTProperty property = getProperty("apiFramework");
        return null != property && property.getValue().equals("SIMID");
    }

    /**
     * Method to validate a parsed document object.
     *
     * @return boolean indicating whether the object is valid.
     */
    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(mSource);
    }

    /**
     * Get the visibility of the Interactive creative.
     *
     * @return true if visible; false otherwise.
     */
    public boolean isVisible() {
        return mVisible;
    }

    /**
     * Method to signal a clickthrough of the Interactive creative.
     */
    @Override
    public void onClickThrough() {
        // Non-Applicable
    }

    /**
     * Method to set a custom tracking event for the Interactive creative.
     */
    @Override
    public void onTrackingEvent(@NonNull final String eventUrl) {
        // Custom events are accepted only while visible. Constructing the URL checks only its
        // syntax and the object is discarded. A well-formed URL on a non-SIMID creative is dropped
        // without a warning.
        if (mVisible) {
            // Validate the event url.
            try {
                new URL(eventUrl);
                if (isSIMID()) {
                    final TrackingReport report = new TrackingReport("custom", eventUrl);
                    mBroker.fireTrackingReport(report);
                }
            } catch (MalformedURLException e) {
                YoLog.w(Constant.getLogTag(), "Invalid custom tracker URL");
            }
        } else {
            YoLog.w(Constant.getLogTag(), "Interactive Creative is not visible");
        }
    }

    /**
     * Set the Interactive creatives duration.
     *
     * @param duration the interactive creative's duration.
     */
    public void setDuration(long duration) {
        mAdvertDuration = duration;
    }

    public void setTracking(TrackingReport trackingReport) {
        mTracking = trackingReport;
    }

    /**
     * Set the visibility of the Interactive creative.
     *
     * @param visible flag indicating whether the Interactive creative is visible or not.
     */
    @Override
    public void setVisible(boolean visible) {
        // The SIMID report fires only on a change to visible. Repeated setVisible(true) calls fire
        // nothing, while hiding and showing again fires it again.
        if (mVisible != visible) {
            mVisible = visible;
            if (mVisible && isSIMID()) {
                if (null != mTracking) {
                    mBroker.fireTrackingReport(mTracking);
                }
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder stringBuf = new StringBuilder("\nInteractiveCreative source:");

        stringBuf.append(mSource);

        if (!mProperties.isEmpty()) {
            stringBuf.append("\nProperties: ");
        }
        for (VASTProperty property : mProperties) {
            stringBuf.append("\n");
            stringBuf.append(CustomStringBuilder.toIndentedString(property));
        }

        if (mTracking != null) {
            stringBuf.append("\nTracking event: ");
            stringBuf.append(CustomStringBuilder.toIndentedString("\n " + mTracking.toString()));
        }
        return stringBuf.toString();
    }
}
