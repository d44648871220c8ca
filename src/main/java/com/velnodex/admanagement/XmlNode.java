package com.velnodex.admanagement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.util.CustomStringBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic XML node representation.
 */
public final class XmlNode
{
    private final ArrayList<XmlNode> mChildren = new ArrayList<XmlNode>();
    private final HashMap<String, String> mAttributes;
    private final String mName;
    private String mText = "";

    public XmlNode(@NonNull String name, @NonNull Map<String, String> attributes)
    {
        this.mName = name;
        // Attributes are copied here, so later changes to the caller's map are not seen.
        this.mAttributes = new HashMap<String, String>(attributes);
    }

    private static String attributeToString(String key, String value)
    {
        return " " + key + "=\"" + value + "\"";
    }

    // Adds a child to this XML object
    public void addChild(@NonNull XmlNode child)
    {
        this.mChildren.add(child);
    }

    // Returns the specified attribute or null if not present
    @Nullable
    public String getAttribute(@NonNull String attribute)
    {
        return this.mAttributes.get(attribute);
    }

    // Returns the Map of the attributes for this XML object: may be an empty Map
    @NonNull
    public Map<String, String> getAttributes()
    {
        // Returns the internal map itself, so changes made through it alter this node and its
        // toString output.
        return this.mAttributes;
    }

    // Returns an unmodifiable List of the child elements of this XML object: may be an empty List
    @NonNull
    public List<XmlNode> getChildren()
    {
        // A read-only view, so children added later appear in it.
        return Collections.unmodifiableList(this.mChildren);
    }

    // Returns the inner text of this XML object: may be empty String
    @NonNull
    public String getInnerText()
    {
        return this.mText;
    }

    // Returns the name of this XML object
    @NonNull
    public String getName()
    {
        return this.mName;
    }

    // Sets the inner text for this XML object
    public void setInnerText(@NonNull String innerText)
    {
        this.mText = innerText;
    }

    // Returns a String representation of this XML object
    @NonNull @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("<").append(this.mName);

        // Attributes
        for(Map.Entry<String, String> entry : this.mAttributes.entrySet())
            sb.append(XmlNode.attributeToString(entry.getKey(), entry.getValue()));

        // A node with no children and no text gives a self-closing tag. Attribute order follows
        // HashMap iteration.
        if(this.mChildren.isEmpty() && this.mText.equals(""))
            sb.append("/>");
        else
        {
            sb.append(">");
            if(!this.mText.equals(""))
                sb.append(this.mText);
            // Each child starts on a new line and is passed through toIndentedString.
            for(XmlNode node : this.mChildren)
                sb.append(CustomStringBuilder.toIndentedString("\n" + node));
            // Text with no children closes on the same line. Otherwise the closing tag goes on its
            // own line through toUnindentedString.
            if(!this.mText.equals("") && this.mChildren.isEmpty())
                sb.append("</").append(this.mName).append('>');
            else
                sb.append(CustomStringBuilder.toUnindentedString("\n</" + this.mName + ">"));
        }

        return sb.toString();
    }
}
