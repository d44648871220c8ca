package com.velnodex.admanagement.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON answer a session url gives instead of a manifest: the url to play without ad
 * management ({@code {"url": "..."}}).
 */
public final class JSONParser
{
    private JSONParser()
    {
    }

    public static boolean isJSON(@Nullable String contentType)
    {
        return contentType != null && contentType.toLowerCase(java.util.Locale.ROOT).contains("json");
    }

    @NonNull
    public static URL parseUrl(@NonNull String json) throws JSONException, MalformedURLException
    {
        return new URL(new JSONObject(json).getString("url"));
    }
}
