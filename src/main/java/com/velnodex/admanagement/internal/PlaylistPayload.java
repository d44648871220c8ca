package com.velnodex.admanagement.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.Constant;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * The session details a live stream manifest carries (its YSDK parameters: analytics url, location,
 * session identifier, pause url ...).
 */
public class PlaylistPayload
{
    private final Map<String, String> mParameters = new TreeMap<>();
    private int mIntersegmentTimeout = Constant.INTERSEGMENT_TIMEOUT;

    public PlaylistPayload(@NonNull Map<String, String> parameters)
    {
        mParameters.putAll(parameters);
    }

    public Map<String, String> getParameters()
    {
        return Collections.unmodifiableMap(mParameters);
    }

    @Nullable
    private String get(String key)
    {
        String value = mParameters.get(key);
        return (value == null || value.isEmpty()) ? null : value;
    }

    @Nullable
    public String getAnalyticUrl()
    {
        return get(Constant.PAYLOADANALYTICURL);
    }

    /**
     * The playback url: LOCATION, or else built from SCHEME, HOST, PORT, MASTERURL and QUERYSTRING.
     */
    @Nullable
    public String getLocation()
    {
        String location = get(Constant.PAYLOADLOCATION);
        if (location != null || get(Constant.PAYLOADHOSTNODE) == null)
            return location;
        StringBuilder url = new StringBuilder();
        String scheme = get(Constant.PAYLOADSCHEME);
        url.append(scheme == null ? "https" : scheme).append("://").append(get(Constant.PAYLOADHOSTNODE));
        if (get(Constant.PAYLOADPORT) != null)
            url.append(':').append(get(Constant.PAYLOADPORT));
        String master = get(Constant.PAYLOADMASTERURL);
        if (master != null)
            url.append(master.startsWith("/") ? "" : "/").append(master);
        if (get(Constant.PAYLOADQS) != null)
            url.append('?').append(get(Constant.PAYLOADQS));
        return url.toString();
    }

    @Nullable
    public String getSessionIdentifier()
    {
        return get(Constant.PAYLOADIDENTIFIER);
    }

    @Nullable
    public String getPauseUrl()
    {
        return get(Constant.PAYLOADPAUSEURL);
    }

    public int getIntersegmentTimeout()
    {
        return mIntersegmentTimeout;
    }

    /**
     * The longest gap expected between two segments (milliseconds).
     */
    public void setIntersegmentTimeout(int intersegmentTimeout)
    {
        mIntersegmentTimeout = intersegmentTimeout;
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof PlaylistPayload))
            return false;
        PlaylistPayload payload = (PlaylistPayload) other;
        return mParameters.equals(payload.mParameters) && mIntersegmentTimeout == payload.mIntersegmentTimeout;
    }

    @Override
    public int hashCode()
    {
        return mParameters.hashCode() * 31 + mIntersegmentTimeout;
    }

    @NonNull
    @Override
    public String toString()
    {
        return "PlaylistPayload " + mParameters + ", intersegmentTimeout: " + mIntersegmentTimeout;
    }
}
