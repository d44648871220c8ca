// Stand-in for GfK's SUIConnector http callback (com.cyvinex.suiconnector.utils), which no registry serves.
package com.cyvinex.suiconnector.utils;

/** Gets the response body (null on failure), then onFinished. */
public interface IHttpClientFullCallback<T> {
    void onCompletion(T response);

    void onFinished();
}
