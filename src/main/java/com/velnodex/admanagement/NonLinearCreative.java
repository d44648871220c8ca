package com.velnodex.admanagement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.util.CustomStringBuilder;
import com.velnodex.admanagement.util.YoLog;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Object for a single non-linear creative. */
@SuppressWarnings("WeakerAccess")
public final class NonLinearCreative extends Creative {

    private final List<VASTProperty> mProperties;

    /**
     * Keyed by resource type, so a creative holds at most one resource per type. A later resource
     * of the same type replaces the earlier one, and iteration follows the enum's declaration
     * order.
     */
    private final Map<Resource.ResourceType, Resource> mResources =
            new EnumMap<>(Resource.ResourceType.class);
    private final VideoClicks mVideoClicks;
    private boolean mVisible = false;
    private Map<String, TrackingReport> mTrackingMap;
    private final AnalyticBroker mBroker;

    /**
     * Constructor
     *
     * @param creative the AnalyticParser.CreativeData data object from the VMAP/VAST parser.
     * @param vClicks the video clicks for the nonlinear creative
     * @param resources the list of resources for this nonlinear creative
     * @param broker the analytic broker
     */
    public NonLinearCreative(
            final AnalyticParser.CreativeData creative,
            VideoClicks vClicks,
            List<Resource> resources,
            AnalyticBroker broker) {
        super(creative);

        mVideoClicks =
                vClicks != null ? vClicks : new VideoClicks("", null, null);
        mProperties = creative.mProperties != null ? creative.mProperties : Collections.emptyList();

        // Starts as an empty map so setVisible() and onTrackingEvent() can look up events before
        // setTrackingReports() is called. It must not be replaced with null.
        mTrackingMap = new HashMap<>();

        mBroker = broker;

        if (resources != null) {
            for (Resource resource : resources) {
                mResources.put(resource.getResourceType(), resource);
            }
        }
    }

    /**
     * Get the non-linear creative clickthrough URI.
     *
     * @return the non-linear creative clickthrough URI.
     */
    @Nullable
    public String getClickThroughUrl() {
        return mVideoClicks.getClickThroughUrl();
    }

    /**
     * Get the non-linear creative clickTracking URI.
     *
     * @return the non-linear creative clickTracking URI.
     */
    @NonNull
    public List<String> getClickTrackingUrls() {
        return mVideoClicks.getClickTrackingUrls();
    }

    /**
     * Get the properties which represent attributes of the non-linear creative.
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
    public VASTProperty getProperty(String name) {
        for (VASTProperty property : mProperties) {
            if (property.getName().equals(name)) {
                return property;
            }
        }
        return null;
    }

    /**
     * Get the resource of the specified type.
     *
     * @param resourceType the type of resource required
     * @return the resource of the specified type, or null if not found.
     */
    @Nullable
    @SuppressWarnings("unused")
    public Resource getResource(Resource.ResourceType resourceType) {
        return mResources.get(resourceType);
    }

    /**
     * Get the resources for this non-linear creative.
     *
     * @return an unmodifiable map of resources for this creative.
     */
    @NonNull
    public Map<Resource.ResourceType, Resource> getResources() {
        return Collections.unmodifiableMap(mResources);
    }

    @Nullable
    public Map<String, TrackingReport> getTrackingReports() {
        return mTrackingMap;
    }

    /**
     * Method to validate a parsed document object.
     *
     * @return boolean indicating whether the object is valid.
     */
    @Override
    public boolean isValid() {
        // Valid only with valid size properties and at least one resource.
        final boolean validSize = CreativeUtils.isValidSize(mProperties);
        final boolean hasResource = mResources.size() > 0;
        return (validSize && hasResource);
    }

    /**
     * Check the non-linear creative visibility.
     *
     * @return boolean flag indicating whether the non-linear creative is visible or not.
     */
    @SuppressWarnings("unused")
    public boolean isVisible() {
        return mVisible;
    }

    /**
     * Method to signal a clickthrough of the non-linear creative.
     */
    @Override
    public void onClickThrough() {
        // Clicks count only while visible. Unlike the linear creative, listeners are not notified.
        if (mVisible) {
            final List<String> clickTrackers = mVideoClicks.getClickTrackingUrls();
            if (!clickTrackers.isEmpty()) {
                final TrackingReport report =
                        CreativeUtils.getClickTrackingReport(clickTrackers, "NonLinearClickTracking");
                mBroker.fireTrackingReport(report, this);
            }
        } else {
            YoLog.w(Constant.getLogTag(), "NonLinear creative is not visible");
        }
    }

    /**
     * Method to signal a tracking event of the creative.
     */
    @Override
    public void onTrackingEvent(@NonNull final String event) {
        // Events count only while visible. Visibility events must come through setVisible(), which
        // fires them itself.
        if (mVisible) {
            if (TrackingReport.isValidVisibleEvent(event)) {
                YoLog.w(Constant.getLogTag(), "Use method setVisible() to signal event: " + event);
            } else if (TrackingReport.isValidPlayerOperationEvent(event) && !isNonLinear()) {
                YoLog.w(Constant.getLogTag(), "Invalid tracking event: " + event);
            } else {
                if (TrackingReport.isValidNonLinearEvent(event)) {
                    final TrackingReport report = mTrackingMap.get(event);
                    if (report != null) {
                        mBroker.fireTrackingReport(report, this);
                    }
                    // Listeners hear "acceptInvitation" even when no report is mapped for it.
                    if ("acceptInvitation".equals(event)) {
                        mBroker.notifyTrackingEvent(event, this);
                    }

                } else {
                    YoLog.w(Constant.getLogTag(), "Invalid tracking event: " + event);
                }
            }
        } else {
            YoLog.w(Constant.getLogTag(), "NonLinear creative is not visible");
        }
    }

    /**
     * Method to prefetch the creative resources.
     *
     * @param timeoutMs the timeout in milliseconds passed on to the prefetch
     */
    public void prefetchResources(int timeoutMs) {
        CreativeUtils.prefetch(mResources, timeoutMs);
    }

    /**
     * The map passed in replaces the current one and is shared, not copied. It must not be null
     * because setVisible() and onTrackingEvent() read it directly.
     */
    public void setTrackingReports(Map<String, TrackingReport> trackingReportMap) {
        mTrackingMap = trackingReportMap;
    }

    /**
     * Set the creative visibility.
     *
     * @param visible flag indicating whether the creative is visible or not.
     */
    @Override
    public void setVisible(boolean visible) {
        // Only a change of state fires anything: becoming visible fires "creativeView" and
        // becoming hidden fires "close". For example, true, true, false fires creativeView once
        // and then close once.
        if (mVisible != visible) {
            mVisible = visible;
            final TrackingReport report;
            if (mVisible) {
                report = mTrackingMap.get("creativeView");
            } else {
                report = mTrackingMap.get("close");
            }
            if (report != null) {
                mBroker.fireTrackingReport(report, this);
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder stringBuf = new StringBuilder();
        stringBuf.insert(0, "\n--- NonLinear Creative:");

        // Serialize video clicks
        stringBuf.append(CustomStringBuilder.toIndentedString(mVideoClicks));

        // Serialize properties
        if (!mProperties.isEmpty()) {
            stringBuf.append("\n - NonLinear Properties: ");
        }
        for (VASTProperty property : mProperties) {
            stringBuf.append("\n");
            stringBuf.append(CustomStringBuilder.toIndentedString(property));
        }
        // Serialize resources
        if (mResources.size() > 0) {
            stringBuf.append("\n - NonLinear Resource(s): ");
        }
        for (Map.Entry<Resource.ResourceType, Resource> resourceEntry : mResources.entrySet()) {
            stringBuf.append(CustomStringBuilder.toIndentedString(resourceEntry.getValue()));
        }

        // Finally produce the NonLinear creative toString data
        stringBuf.append(super.toString());

        return stringBuf.toString();
    }
}
