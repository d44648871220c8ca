/*
 * Starts each GET request as a background GetTask, and turns any exception thrown while creating
 * or starting the task into a null completion for the callback.
 */
package com.cyvinex.suiconnector.utils;

import androidx.annotation.Nullable;

import com.cyvinex.suiconnector.utils.http.GetTask;

/**
 * Runs HTTP GET requests in the background
 */
public final class HTTPClient
{
    public static void get(final String pUrl, final @Nullable String pPayload, final IHttpClientFullCallback<String> pCallback)
    {
        try
        {
            new GetTask(pUrl, pPayload, pCallback).execute();
        }
        catch (Exception pException)
        {
            // Only onCompletion runs on this path; onFinished is not called here.
            pCallback.onCompletion(null);
        }
    }
}
