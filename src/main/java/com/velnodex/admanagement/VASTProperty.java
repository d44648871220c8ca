package com.velnodex.admanagement;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains details of a name, value and optional attributes within a VAST response.
 */
public final class VASTProperty
{
    private final Map<String, String> mAttributes = new HashMap<String, String>();
    private final String mName;
    private String mValue;

    public VASTProperty(@NonNull String name, String value)
    {
        this.mName = name;
        // A null value is stored as "", so getValue returns "" rather than null. setValue does no
        // such replacement.
        this.mValue = value == null ? "" : value;
    }

    public VASTProperty(@NonNull String name, String value, @NonNull String attributeName, String attributeValue)
    {
        this(name, value);
        this.addAttribute(attributeName, attributeValue);
    }

    /**
     * Adds an attribute (name, value) to this VAST property.
     * @param attributeName Name of attribute to be added
     * @param attributeValue    Value of attribute to be added
     */
    public void addAttribute(@NonNull String attributeName, @NonNull String attributeValue)
    {
        // A second attribute with the same name replaces the first.
        this.mAttributes.put(attributeName, attributeValue);
    }

    /**
     * The VAST attributes associated with this property. A VAST property may not have any attributes.
     * @return A (possibly empty) Map of attributes
     */
    @NonNull
    public Map<String, String> getAttributes()
    {
        // A read-only view of the live map, so attributes added later appear in it.
        return Collections.unmodifiableMap(this.mAttributes);
    }

    /**
     * The name of this VAST property
     * @return The VAST property name
     */
    @NonNull
    public String getName()
    {
        return this.mName;
    }

    /**
     * Return the value of this property or an empty String if none present
     * @return The property value or an empty String if none present
     */
    @NonNull
    public String getValue()
    {
        return this.mValue;
    }

    public void setValue(@NonNull String value)
    {
        this.mValue = value;
    }

    /**
     * @return A string representation of this property
     */
    @NonNull @Override
    public String toString()
    {
        final StringBuilder sbStr = new StringBuilder();
        sbStr.append("Property Name: ").append(this.mName);
        // Empty values are left out. Attributes print in HashMap order, not the order they were
        // added.
        if(!TextUtils.isEmpty((this.mValue)))
            sbStr.append(", Value: ").append(this.mValue);
        if(this.mAttributes.size() > 0)
        {
            sbStr.append(", Attributes:{");
            for(Map.Entry<String, String> entry : this.mAttributes.entrySet())
                sbStr.append(entry.getKey()).append(":").append(entry.getValue()).append(" ");
            sbStr.append("}");
        }

        return sbStr.toString();
    }
}
