package com.velnodex.admanagement;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * @brief A utility class providing common Creative methods.
 */
public class CreativeUtils
{
    /**
     * Hide the constructor
     */
    private CreativeUtils()
    {

    }

    /**
     * Gets the ClickTracking tracking report.
     *
     * @param clickTrackingUrls The clickTracking urls.
     * @param reportName The name of the tracking report.
     * @return The click tracking tracking report object, or null if there are no urls.
     */
    public static TrackingReport getClickTrackingReport(final List<String> clickTrackingUrls, final String reportName)
    {
        // A null list throws NullPointerException. An empty list yields null, so callers can skip
        // firing.
        if (!clickTrackingUrls.isEmpty())
        {
            return new TrackingReport(reportName, clickTrackingUrls);
        }
        return null;
    }

    /**
     * Are the size attributes of the shape valid.
     *
     * @param properties List of properties for a creative resource
     * @return true if the size attributes of the shape is valid else false.
     */
    public static boolean isValidSize(final List<VASTProperty> properties)
    {
        VASTProperty widthProp = null;
        VASTProperty heightProp = null;

        // If a name repeats, the last non-empty occurrence wins. An empty value counts as missing.
        for (final VASTProperty property : properties)
        {
            if ("width".equals(property.getName()))
            {
                if (!TextUtils.isEmpty(property.getValue()))
                {
                    widthProp = property;
                }
            }
            else if ("height".equals(property.getName()))
            {
                if (!TextUtils.isEmpty(property.getValue()))
                {
                    heightProp = property;
                }
            }
        }

        // Only presence is checked, not that the values are numbers. A width of "0" and a height
        // of "abc" still pass.
        return (null != widthProp && null != heightProp);

    }

    /**
     * Prefetch the resources at the supplied record cadence.
     *
     * @param resources The resources to prefetch.
     * @param cadence The record cadence value to be used for the resources.
     */
    public static void prefetch(final Map<Resource.ResourceType, Resource> resources, final int cadence)
    {
        // Calls prefetch on every resource with the same cadence, in the map's iteration order.
        for (Map.Entry<Resource.ResourceType, Resource> entry : resources.entrySet())
        {
            Resource resource = entry.getValue();
            resource.prefetch(cadence);
        }
    }
}
