package com.cyvinex.suiconnector.transmitter;

import android.net.Uri;
import androidx.annotation.Nullable;

import com.cyvinex.suiconnector.SUIConnectorCallback;
import com.cyvinex.suiconnector.utils.HTTPClient;
import com.cyvinex.suiconnector.utils.IHttpClientFullCallback;

/**
 * This class is used to make the HTTP request
 */

public final class Transmitter
{
    /**
     * Constructor
     */
    public Transmitter()
    {

    }

    /**
     * Request execution
     *
     * @param pTpURL The tracked request url
     */
    public void fireTpRequest(final String pTpURL)
    {
        // Fire-and-forget: no payload is sent, and any response, including null on failure, is
        // dropped.
        HTTPClient.get(pTpURL, null, new IHttpClientFullCallback() {
            @Override
            public final void onCompletion(Object response)
            {
                // The response of a tracking request is ignored
            }

            @Override
            public final void onFinished()
            {

            }
        });
    }

    /**
     * Request execution
     *
     * @param pSuiURL The SUI url
     * @param pPayload The payload appended at the end of the request
     * @param callback The Executed callback
     *
     */
    public void getSUI(final String pSuiURL, final @Nullable String pPayload, final SUIConnectorCallback callback)
    {
        // A null or empty payload sends no parameters; otherwise the payload goes through
        // Uri.encode first.
        String params = (pPayload != null && !pPayload.isEmpty()) ? Uri.encode(pPayload, "UTF-8") : null;
        HTTPClient.get(pSuiURL, params, new IHttpClientFullCallback() {
            @Override
            public final void onCompletion(Object response)
            {
                // A null response, which HTTPClient also reports when the task cannot start,
                // reaches the caller as an empty string, so the callback never gets null.
                if (response == null)
                {
                    callback.callback("");
                }
                else
                {
                    callback.callback((String)response);
                }
            }

            @Override
            public final void onFinished()
            {

            }
        });
    }
}
