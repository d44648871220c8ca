package com.velnodex.admanagement;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.net.HttpConnection;
import com.velnodex.admanagement.net.HttpRequest;
import com.velnodex.admanagement.net.HttpResponse;
import com.velnodex.admanagement.util.CustomStringBuilder;
import com.velnodex.admanagement.util.YoLog;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Class that holds the details about a resource, along with validation methods.
 */
public final class Resource implements XmlValidation
{
    /**
     * Enum that describes the type of a resource.
     */
    public enum ResourceType
    {
        STATIC,
        HTML,
        IFRAME,
        UNKNOWN
    }

    /**
     * Filled asynchronously by prefetch. It stays null until a prefetch succeeds.
     */
    @Nullable
    private byte[] mByteData = null;

    @Nullable
    private final String mCreativeType;

    @NonNull
    private final String mStringData;

    @NonNull
    private final ResourceType mType;

    /**
     * Meaningful only for HTML resources, and always false for the other types.
     */
    private final boolean mEncoded;

    /**
     * Creates an instance containing the data of a STATIC resource.
     *
     * @param resourceData The data associated with the resource.
     * @param creativeType The mimeType of the resource.
     */
    public Resource(@NonNull String resourceData, @Nullable String creativeType)
    {
        this.mStringData = resourceData;
        this.mCreativeType = creativeType;
        this.mType = ResourceType.STATIC;
        this.mEncoded = false;
    }

    /**
     * Creates an instance containing the data of an IFRAME resource.
     *
     * @param resourceData The data associated with the resource.
     */
    public Resource(@NonNull String resourceData)
    {
        this.mStringData = resourceData;
        this.mCreativeType = null;
        this.mType = ResourceType.IFRAME;
        this.mEncoded = false;
    }

    /**
     * Creates an instance containing the data of an HTML resource.
     *
     * @param resourceData The data associated with the resource.
     * @param encoded      Boolean specifying if the HTML is encoded.
     */
    public Resource(@NonNull String resourceData, boolean encoded)
    {
        this.mStringData = resourceData;
        this.mCreativeType = null;
        this.mType = ResourceType.HTML;
        this.mEncoded = encoded;
    }

    /**
     * On failure the byte data stays null, so a later call to prefetch tries again.
     */
    private void handlePrefetchResponse(@NonNull Event event)
    {
        HttpResponse response = (HttpResponse) event.getPayload();
        if (response.isFailed())
        {
            YoLog.e(Constant.getLogTag(), "Resource prefetch failed," + " url: " + this.mStringData
                                          + ", status: " + response.getStatus() + ", error: " + response.getErrorCode());
        }
        else
        {
            this.mByteData = response.getContent();
        }
    }

    @Nullable
    public byte[] getByteData()
    {
        return this.mByteData;
    }

    /**
     * Gets the type (mimeType) of the resource.
     *
     * @return String describing the type of the resource. Can be null if the resource is not of
     * type ResourceType.STATIC
     */
    @Nullable
    public String getCreativeType()
    {
        return this.mCreativeType;
    }

    /**
     * Gets the ResourceType.
     *
     * @return The ResourceType corresponding to this resource.
     */
    public ResourceType getResourceType()
    {
        return this.mType;
    }

    /**
     * Gets the string representation of the resource.
     *
     * @return String representation of the resource, normally a URL to a static resource.
     */
    public String getStringData()
    {
        return this.mStringData;
    }

    /**
     * Returns if the HTML string is encoded.
     *
     * @return True if it is encoded. False otherwise.
     */
    public boolean isEncoded()
    {
        return this.mEncoded;
    }

    @Override
    public boolean isValid()
    {
        try
        {
            switch (this.mType)
            {
                // A STATIC resource needs a creative type. Its string data is not checked here.
                case STATIC:
                    if (TextUtils.isEmpty(this.mCreativeType))
                        return false;
                    break;
                case HTML:
                    if (TextUtils.isEmpty(this.mStringData))
                        return false;
                    break;
                // An IFRAME resource is valid only when its data parses as a URL. The object is
                // built purely as that check.
                case IFRAME:
                    //noinspection UnusedDeclaration
                    URL url = new URL(this.mStringData);
                    break;
                // No constructor creates UNKNOWN, and any such type is treated as invalid.
                default:
                    return false;
            }
        }
        catch (MalformedURLException e)
        {
            return false;
        }
        return true;
    }

    public void prefetch(int resourceTimeout)
    {
        // HTML data is markup rather than a URL, so only STATIC and IFRAME data are fetched.
        // Because mByteData stays null until a response arrives, calling this again while a
        // request is pending starts a second request.
        if (this.mByteData == null && this.mType != ResourceType.HTML)
        {
            final HttpRequest request = new HttpRequest(this.mStringData, resourceTimeout);
            HttpConnection.get(request, event -> handlePrefetchResponse(event));
        }
    }

    @NonNull
    @Override
    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder();

        switch (this.mType)
        {
            case STATIC:
                stringBuilder.append("\nStatic resource (").append(this.mCreativeType).append("): ")
                             .append(this.mStringData);
                break;
            case HTML:
                // HTML content goes through formatHtml for display, while the other types print
                // their string data as given.
                stringBuilder.append("\nHTML resource (").append(this.mEncoded ? "encoded): " : "unencoded): ")
                             .append(CustomStringBuilder.formatHtml(this.mStringData));
                break;
            case IFRAME:
                stringBuilder.append("\niFrame resource: ").append(this.mStringData);
                break;
            default:
                // No string builder content
        }

        return stringBuilder.toString();
    }
}
