package com.velnodex.admanagement;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * This class holds instances of all 'VideoClick' elements found within the VAST VideoClicks element.
 */
final class VideoClicks
{
    private final String mClickThroughUrl;
    private final List<String> mClickTrackingUrls;
    private final List<String> mCustomClicks;

    public VideoClicks()
    {
        // Both lists share one immutable empty list.
        this.mClickThroughUrl = "";
        this.mClickTrackingUrls = Collections.emptyList();
        this.mCustomClicks = this.mClickTrackingUrls;
    }

    public VideoClicks(String clickThroughUrl, List<String> clickTrackingUrls, List<String> customClicks)
    {
        // A null or empty click-through becomes "", so callers test for emptiness rather than
        // null.
        this.mClickThroughUrl = TextUtils.isEmpty(clickThroughUrl) ? "" : clickThroughUrl;
        // The lists are wrapped, not copied. Later changes to the caller's own lists show through
        // the getters, but callers of the getters cannot modify them. Null becomes an immutable
        // empty list.
        this.mClickTrackingUrls = clickTrackingUrls == null ? Collections.emptyList() : Collections.unmodifiableList(clickTrackingUrls);
        this.mCustomClicks = customClicks == null ? Collections.emptyList() : Collections.unmodifiableList(customClicks);
    }

    /**
     * Returns the Url to be opened for click through (may be an empty string)
     * @return The click through Url
     */
    @NonNull
    public String getClickThroughUrl()
    {
        return this.mClickThroughUrl;
    }

    /**
     * List of click tracking Urls (may be an empty List)
     * @return An empty List or a List of click tracking Urls
     */
    @NonNull
    public List<String> getClickTrackingUrls()
    {
        return this.mClickTrackingUrls;
    }

    /**
     * List of custom clicks Urls (may be an empty list)
     * @return An empty List or a List of custom click Urls
     */
    @NonNull
    public List<String> getCustomClicks()
    {
        return this.mCustomClicks;
    }

    /**
     * @return A string representation of this instance
     */
    @NonNull @Override
    public String toString()
    {
        final StringBuilder sbStr = new StringBuilder();
        // Empty parts are left out, so a default instance prints as "".
        if(!TextUtils.isEmpty(this.mClickThroughUrl))
            sbStr.append("\n* Click-through Url: ").append(this.mClickThroughUrl);
        if(!this.mClickTrackingUrls.isEmpty())
            for(String clickTracking : this.mClickTrackingUrls)
                sbStr.append("\n* Click tracking Url: ").append(clickTracking);
        if(!this.mCustomClicks.isEmpty())
            for(String customClick : this.mCustomClicks)
                sbStr.append("\n* Custom click Url: ").append(customClick);

        return sbStr.toString();
    }
}
