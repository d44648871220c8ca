/*
 * Holds what one outgoing request needs: a url, headers, a user agent and a timeout. The two
 * shorter constructors pass to the four-argument one, which drops a null header map and turns a
 * null user agent into an empty string. Headers are copied into a map ordered case-insensitively,
 * so keys that differ only in case share one entry.
 */
package com.velnodex.admanagement.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * A GET request: its url, extra headers, user agent and timeout (milliseconds).
 */
public class HttpRequest
{
    private final String mUrl;
    private final Map<String, String> mHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final String mUserAgent;
    private final int mTimeout;

    public HttpRequest(@NonNull String url, @Nullable Map<String, String> headers, @Nullable String userAgent, int timeout)
    {
        mUrl = url;
        if (headers != null)
            mHeaders.putAll(headers);
        mUserAgent = userAgent == null ? "" : userAgent;
        mTimeout = timeout;
    }

    public HttpRequest(@NonNull String url, @Nullable String userAgent, int timeout)
    {
        this(url, null, userAgent, timeout);
    }

    public HttpRequest(@NonNull String url, int timeout)
    {
        this(url, null, null, timeout);
    }

    public String getUrl()
    {
        return mUrl;
    }

    public Map<String, String> getHeaders()
    {
        // A read-only view over the held map, so callers can read the headers but cannot change
        // them.
        return Collections.unmodifiableMap(mHeaders);
    }

    public String getUserAgent()
    {
        return mUserAgent;
    }

    public int getTimeout()
    {
        return mTimeout;
    }
}
