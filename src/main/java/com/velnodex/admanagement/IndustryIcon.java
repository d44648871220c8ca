package com.velnodex.admanagement;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.util.CustomStringBuilder;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * @brief A class representing sponsored Icon assets.
 */
public final class IndustryIcon implements XmlValidation, CreativeEventHandler
{
    // The list of properties for this asset.
    private final List<VASTProperty> mProperties;

    // The list of resources for this asset.
    private final Map<Resource.ResourceType, Resource> mResources = new EnumMap<>(Resource.ResourceType.class);

    // The list of associated clicks which this asset.
    private final VideoClicks mVideoClicks;

    // The list of click fallback images
    private final List<IconClickFallbackImage> mClickFallbackImages;

    // Whether the icon is currently visible.
    private boolean mVisible;

    // Analytic broker instance
    private final AnalyticBroker mBroker;

    /**
     * Constructor
     *
     * @param properties Properties associated
     * @param resources Resources associated
     * @param videoClicks VideoClicks associated
     * @param clickFallbackImages IconClickFallbackImage associated
     * @param broker AnalyticBroker object
     */
    @SuppressWarnings("ConstantConditions")
    public IndustryIcon(final List<VASTProperty> properties,
                 final List<Resource> resources,
                 final VideoClicks videoClicks,
                 final List<IconClickFallbackImage> clickFallbackImages,
                 @NonNull final AnalyticBroker broker)
    {
        // Null inputs become empty defaults, so the getters, isValid and toString never see null.
        mProperties = properties == null ? Collections.<VASTProperty>emptyList() : properties;
        mVideoClicks = videoClicks == null ? new VideoClicks() : videoClicks;
        mClickFallbackImages = clickFallbackImages == null ? Collections.<IconClickFallbackImage>emptyList() : clickFallbackImages;
        mBroker = broker;

        // Null resources are allowed here and leave the map empty, which makes isValid false.
        if (null !=  resources)
        {
            for (final Resource item : resources)
            {
                // One resource per type. A later resource of the same type replaces the earlier
                // one.
                mResources.put(item.getResourceType(), item);
            }
        }
    }

    /**
     * Get the click fallback images associated with the Icon.
     *
     * @return The unmodifiable list of clickFallbackImages associated with the Icon.
     */
    @NonNull
    public List<IconClickFallbackImage> getClickFallbackImages()
    {
        return Collections.unmodifiableList(mClickFallbackImages);
    }

    /**
     * Get the click through url for the Icon.
     *
     * @return The single click through url for this asset.
     */
    public String getClickThroughUrl()
    {
        return mVideoClicks.getClickThroughUrl();
    }

    /**
     * Get the click tracking urls.
     *
     * @return The list of click tracking url(s) for this asset.
     */
    public List<String> getClickTrackingUrls()
    {
        return mVideoClicks.getClickTrackingUrls();
    }

    /**
     * Get an unmodifiable List of the Icon properties.
     *
     * @return The unmodifiable list of properties.
     */
    @NonNull
    public List<VASTProperty> getProperties()
    {
        return Collections.unmodifiableList(mProperties);
    }

    /**
     * Get the specific property identified by the name supplied. Note that there
     * can be multiple properties with the same name. This method does not support
     * finding multiple properties with the same name.
     *
     * @param name Name of the property to look for.
     * @return A property.
     */
    @Nullable
    public VASTProperty getProperty(final String name)
    {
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
     * Get the associated resource.
     *
     * @param resourceType The resource type requested.
     * @return The resource associated with type.
     */
    @Nullable
    public Resource getResource(final Resource.ResourceType resourceType)
    {
        return mResources.get(resourceType);
    }

    /**
     * Get the associated resources.
     *
     * @return The unmodifiable resources map associated with type creative type.
     */
    @NonNull
    public Map<Resource.ResourceType, Resource> getResources()
    {
        return Collections.unmodifiableMap(mResources);
    }

    /**
     * Get the view tracking urls.
     *
     * @return The list of icon view tracking urls related to this asset.
     */
    public List<String> getViewTrackingUrls()
    {
        // View tracking urls are held as the custom clicks of the VideoClicks object. setVisible
        // fires this same list as "IconViewTracking".
        return mVideoClicks.getCustomClicks();
    }

    /**
     * Test if the icon is valid.
     *
     * @return true if the program, size and position attributes are set and there is a resource.
     */
    @Override
    public boolean isValid()
    {
        VASTProperty program = null;
        VASTProperty width = null;
        VASTProperty height = null;
        VASTProperty xPosition = null;
        VASTProperty yPosition = null;
        
        // For each name, the last non-empty value wins. Empty values count as missing.
        for (final VASTProperty property : mProperties)
        {
            if ("program".equals(property.getName()))
            {
                if (!TextUtils.isEmpty(property.getValue()))
                {
                    program = property;
                }
            }
            else if ("width".equals(property.getName()))
            {
                if (!TextUtils.isEmpty(property.getValue()))
                {
                    width = property;
                }
            }
            else if ("height".equals(property.getName()))
            {
                if (!TextUtils.isEmpty(property.getValue()))
                {
                    height = property;
                }
            }
            else if ("xPosition".equals(property.getName()))
            {
                if (!TextUtils.isEmpty(property.getValue()))
                {
                    xPosition = property;
                }
            }
            else if ("yPosition".equals(property.getName()))
            {
                if (!TextUtils.isEmpty(property.getValue()))
                {
                    yPosition = property;
                }
            }
        }

        // All five of program, width, height, xPosition and yPosition must be present and
        // non-empty, and at least one resource must exist. Values are not parsed, so any non-empty
        // text passes.
        return (null != width &&
                null != height &&
                null != xPosition &&
                null != yPosition &&
                null != program &&
                (mResources.size() > 0));
    }

    /**
     * Is this asset currently visible?
     *
     * @return Is the asset currently visible.
     */
    public boolean isVisible()
    {
        return mVisible;
    }

    /**
     * Fire click tracking urls related to this asset.
     */
    @Override
    public void onClickThrough()
    {
        // A click while hidden is ignored without a log message, unlike CompanionCreative.
        if (isVisible())
        {
            final List<String> urls = mVideoClicks.getClickTrackingUrls();
            // The empty check means getClickTrackingReport never returns null here, so the report
            // passed to the broker is always set.
            if (!urls.isEmpty())
            {
                final TrackingReport report = CreativeUtils.getClickTrackingReport(urls, "IconClickTracking");
                mBroker.fireTrackingReport(report, this);
            }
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
     * Set the visibility of this asset.
     *
     * @param visible Is the asset visible.
     */
    @Override
    public void setVisible(boolean visible)
    {
        // Only a change of state acts, so view tracking fires once per hidden-to-visible
        // transition. Repeated setVisible(true) calls do nothing.
        if (mVisible != visible)
        {
            mVisible = visible;

            // Nothing is fired when there are no view tracking urls, but the visible flag is still
            // updated.
            if (mVisible && !mVideoClicks.getCustomClicks().isEmpty())
            {
                // Fire any view tracking events.
                final TrackingReport report = new TrackingReport("IconViewTracking", mVideoClicks.getCustomClicks());
                mBroker.fireTrackingReport(report, this);
            }
        }
    }

    @NonNull
    @Override
    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder();

        // Click details come first, then properties, resources and fallback images. Each heading
        // is written only when its list is non-empty.
        stringBuilder.append(mVideoClicks.toString());

        if (!mProperties.isEmpty())
        {
            stringBuilder.append("\n" + "Icon Properties: ");
        }

        for (final VASTProperty property : mProperties)
        {
            stringBuilder.append("\n");
            stringBuilder.append(CustomStringBuilder.toIndentedString(property));
        }

        if (!mResources.isEmpty())
        {
            stringBuilder.append("\n" + "Icon Resource(s): ");
        }

        for (Map.Entry<Resource.ResourceType, Resource> entry : mResources.entrySet())
        {
            stringBuilder.append(CustomStringBuilder.toIndentedString(entry.getValue()));
        }

        if (!mClickFallbackImages.isEmpty())
        {
            stringBuilder.append("\n" + "Icon Click Fallback Images: ");
        }

        for (final IconClickFallbackImage elem : mClickFallbackImages)
        {
            stringBuilder.append("\n");
            stringBuilder.append(CustomStringBuilder.toIndentedString(elem));
        }

        return stringBuilder.toString();
    }
}
