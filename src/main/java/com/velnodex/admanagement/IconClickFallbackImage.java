package com.velnodex.admanagement;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.util.CustomStringBuilder;

import java.util.Collections;
import java.util.List;

/**
 * @brief A class representing sponsored Icon click fallback image.
 */
public final class IconClickFallbackImage implements XmlValidation
{
    // The list of properties for this asset.
    private final List<VASTProperty> mProperties;

    // The Alt text for this asset.
    private final String mAltText;

    // The resource for this asset.
    private final Resource mResource;

    /**
     * Constructor
     *
     * @param properties List of Properties associated
     * @param altText AltText associated
     * @param resource Resource associated
     */
    @SuppressWarnings("ConstantConditions")
    public IconClickFallbackImage(final List<VASTProperty> properties,
                           final String altText,
                           final Resource resource)
    {
        super();
        // A null list becomes an empty one, so getProperty, isValid and toString can iterate
        // without checks. Alt text and resource may stay null.
        mProperties = null == properties ? Collections.<VASTProperty>emptyList() : properties;
        mAltText = altText;
        mResource = resource;
    }

    /**
     * Get the alt text for this asset.
     *
     * @return The alternative text for this asset.
     */
    @Nullable
    public String getAltText()
    {
        return mAltText;
    }

    /**
     * Get an unmodifiable List of the Icon properties.
     *
     * @return The list of properties.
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
     * @return a property
     */
    @Nullable
    public VASTProperty getProperty(final String name)
    {
        // Returns the first match only. Later properties with the same name are never reached.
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
     * @return The resource associated with this asset.
     */
    @Nullable
    public Resource getResource()
    {
        return mResource;
    }

    /**
     * Test if the IconClickFallbackImage is valid.
     *
     * @return true if the size attributes are valid and there is alt text or a resource.
     */
    @Override
    public boolean isValid()
    {
        // Requires a non-empty width and height, plus either non-empty alt text or a resource. For
        // example, width and height with neither alt text nor a resource is invalid. Size values
        // are not parsed, so any non-empty text passes.
        return CreativeUtils.isValidSize(mProperties) && (!TextUtils.isEmpty(mAltText) || null != mResource);
    }

    @NonNull
    @Override
    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder();

        if (!mProperties.isEmpty())
        {
            stringBuilder.append("\n" + "IconClickFallbackImage Properties: ");
        }

        for (final VASTProperty property : mProperties)
        {
            stringBuilder.append("\n");
            stringBuilder.append(CustomStringBuilder.toIndentedString(property));
        }

        // The alt text line is always written, even when the text is null or empty.
        stringBuilder.append("\nAlt Text: ");
        stringBuilder.append(CustomStringBuilder.toIndentedString(mAltText));

        if (null != mResource)
        {
            stringBuilder.append("\nIcon Resource: ");
            stringBuilder.append(CustomStringBuilder.toIndentedString(mResource));
        }

        return stringBuilder.toString();
    }


}
