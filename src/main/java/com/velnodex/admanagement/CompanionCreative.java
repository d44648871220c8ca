package com.velnodex.admanagement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.Resource.ResourceType;
import com.velnodex.admanagement.util.CustomStringBuilder;
import com.velnodex.admanagement.util.YoLog;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * @brief A class representing a companion ad.
 */
public final class CompanionCreative extends Creative
{
    // The list of resources for this companion ad.
    private final Map<ResourceType, Resource> mResources = new EnumMap<>(ResourceType.class);

    /**
     * Starts false. Only setVisible changes it, and onClickThrough fires nothing until it is true.
     */
    private boolean mVisible;

    private final List<VASTProperty> mProperties;

    private final String mAltText;

    private final Map<String, TrackingReport> mTrackingMap;

    private final VideoClicks mVideoClicks;

    private final AnalyticBroker mBroker;

    private final XmlNode mCompanionLocalExtensions;

    /**
     * Constructor
     *
     * @param data AnalyticParser.CreativeData object
     * @param clicks VideoClicks object
     * @param resources List of resources associated with this Creative
     * @param trackingMap Tracking url map
     * @param broker AnalyticBroker object
     */
    @SuppressWarnings("ConstantConditions")
    public CompanionCreative(final AnalyticParser.CreativeData data, final VideoClicks clicks, final List<Resource> resources, final Map<String, TrackingReport> trackingMap, @NonNull final AnalyticBroker broker)
    {
        super(data);
        mProperties = data.mProperties == null ? Collections.<VASTProperty>emptyList() : data.mProperties;
        mAltText = data.mAltText;
        // A null tracking map becomes an empty one, so isValid and setVisible can use it without
        // null checks.
        mTrackingMap = trackingMap == null ? Collections.<String, TrackingReport>emptyMap() : trackingMap;
        // A null clicks object becomes an empty VideoClicks, so the click getters always have
        // something to delegate to.
        mVideoClicks = clicks == null ? new VideoClicks() : clicks;
        mBroker = broker;

        // The map is keyed by resource type, so only one resource per type is kept. A later
        // resource of the same type replaces an earlier one.
        for (final Resource resource : resources)
        {
            mResources.put(resource.getResourceType(), resource);
        }

        mCompanionLocalExtensions = data.mCompanionExtensions;
    }

    /**
     * Get the alt text for this companion ad.
     *
     * @return The alternative text for this companion ad.
     */
    @NonNull
    public String getAltText()
    {
        return mAltText;
    }

    /**
     * Get the click through url for this companion ad.
     *
     * @return The click through for this companion ad.
     */
    @NonNull
    public String getClickThroughUrl()
    {
        return mVideoClicks.getClickThroughUrl();
    }

    /**
     * Get the click tracking urls for this asset.
     *
     * @return The list of click tracking url(s) for this companion ad.
     */
    public List<String> getClickTrackingUrls()
    {
        return mVideoClicks.getClickTrackingUrls();
    }

    /**
     * Get the companion extensions.
     *
     * @return The set of extensions associated only with this Companion.
     */
    public XmlNode getCompanionLocalExtensions()
    {
        return mCompanionLocalExtensions;
    }

    /**
     * Get an unmodifiable List of the Companion properties.
     *
     * @return The unmodifiable list of properties for this companion ad.
     */
    @NonNull
    public List<VASTProperty> getProperties()
    {
        return Collections.unmodifiableList(mProperties);
    }

    /**
     * Get the companion's property identified by the name supplied.
     *
     * @param name Name of the property to look for.
     * @return A property identified by name.
     */
    @Nullable
    public VASTProperty getProperty(final String name)
    {
        // Returns the first property whose name matches. Later properties with the same name are
        // never reached.
        for (final VASTProperty property : mProperties)
        {
            if (property.getName().equals(name))
            {
                return property;
            }
        }

        return null;
    }

    /**
     * Get the resource associated with the resource type requested.
     *
     * @param resType The resource type required.
     * @return The resource item found.
     */
    @Nullable
    public Resource getResource(final ResourceType resType)
    {
        return mResources.get(resType);
    }

    /**
     * Get an unmodifiable Map of the resources associated with this companion ad.
     *
     * @return A Map of resources associated with the companion ad.
     */
    @NonNull
    public Map<ResourceType, Resource> getResources()
    {
        return Collections.unmodifiableMap(mResources);
    }

    /**
     * Get the tracking map associated with this companion ad.
     *
     * @return The map of {@link TrackingReport} for this companion ad.
     */
    public Map<String, TrackingReport> getTrackingMap()
    {
        // Returns the stored map itself, not an unmodifiable view as getResources and
        // getProperties do.
        return mTrackingMap;
    }

    /**
     * Is this companion requirement valid?
     *
     * @return valid flag
     */
    @Override
    public boolean isValid()
    {
        // Valid either with a non-empty width, a non-empty height and at least one resource, or
        // with any tracking entry at all. A companion with no resources but a single
        // "creativeView" report is therefore still valid.
        return (CreativeUtils.isValidSize(mProperties) && mResources.size() > 0) || !mTrackingMap.isEmpty();
    }

    /**
     * Is this companion ad currently visible?
     *
     * @return Is the creative currently visible.
     */
    public boolean isVisible()
    {
        return mVisible;
    }

    /**
     * Fire click tracking urls related to this companion ad.
     */
    @Override
    public void onClickThrough()
    {
        // Clicks are reported only while visible. A hidden companion just logs a warning.
        if (isVisible())
        {
            final List<String> urls = mVideoClicks.getClickTrackingUrls();
            // The report is null when there are no click tracking urls, and then nothing is fired.
            final TrackingReport report = CreativeUtils.getClickTrackingReport(urls, "CompanionClickTracking");
            if (null != report)
            {
                mBroker.fireTrackingReport(report, this);
            }
        }
        else
        {
            YoLog.w(Constant.getLogTag(), "Companion is not visible");
        }
    }

    /**
     * Called when a tracking event occurs.
     *
     * @param eventName Tracking event name
     */
    @Override
    public void onTrackingEvent(@NonNull String eventName)
    {
        // Not used
    }

    /**
     * Prefetch companion resources.
     *
     * @param cadence The record cadence value to be used for the companion resources.
     */
    public void prefetchResources(final int cadence)
    {
        CreativeUtils.prefetch(mResources, cadence);
    }

    /**
     * Set the visibility of this companion ad. The companion ad will fire a creative view
     * tracking event if it is now visible and the visible transitions from not visible.
     *
     * @param visible Is the companion ad visible.
     */
    @Override
    public void setVisible(final boolean visible)
    {
        // Only a change of state acts, so repeated setVisible(true) calls fire "creativeView"
        // once. Hiding and then showing again fires it again.
        if (mVisible != visible)
        {
            mVisible = visible;

            if (mVisible)
            {
                // Fire any companion creative view tracking events.
                final TrackingReport trackingReport = mTrackingMap.get("creativeView");
                if (null != trackingReport)
                {
                    mBroker.fireTrackingReport(trackingReport, this);
                }
            }
        }
    }

    @NonNull
    @Override
    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("\n--- Companion ---\n");

        for (final VASTProperty property : mProperties)
        {
            stringBuilder.append("\n");
            stringBuilder.append(CustomStringBuilder.toIndentedString(property));
        }

        stringBuilder.append(CustomStringBuilder.toIndentedString("\nAlt Text: " + mAltText));

        stringBuilder.append(CustomStringBuilder.toIndentedString(mVideoClicks));

        for (final Map.Entry<ResourceType, Resource> entry : mResources.entrySet())
        {
            stringBuilder.append(CustomStringBuilder.toIndentedString(entry.getValue()));
        }

        // The base creative details (ids, sequence, ad parameters, extensions) come last.
        stringBuilder.append(super.toString());

        return stringBuilder.toString();
    }

}
