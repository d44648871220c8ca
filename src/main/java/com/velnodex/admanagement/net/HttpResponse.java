/*
 * Carries the outcome of one request in one of two shapes: an answer that arrived, whose error
 * code is NONE, or a failure with an error code, status 0 and an empty body. Both constructors
 * turn null content, content type and url into empty values, so the getters never return null.
 * isSuccess needs both no error and a 2xx status; for example, an answer with status 404 has error
 * code NONE but still counts as failed. isFailed is its negation.
 */
package com.velnodex.admanagement.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.Constant;

/**
 * The answer to an {@link HttpRequest}: HTTP status, body, content type and the url that answered
 * (after redirects), or the error that kept it from arriving.
 */
public class HttpResponse
{
    private final int mStatus;
    private final byte[] mContent;
    private final String mContentType;
    private final String mResponseUrl;
    private final Constant.ResponseErrorCode mErrorCode;

    public HttpResponse(int status, @Nullable byte[] content, @Nullable String contentType, @Nullable String responseUrl)
    {
        mStatus = status;
        mContent = content == null ? new byte[0] : content;
        mContentType = contentType == null ? "" : contentType;
        mResponseUrl = responseUrl == null ? "" : responseUrl;
        mErrorCode = Constant.ResponseErrorCode.NONE;
    }

    public HttpResponse(@NonNull Constant.ResponseErrorCode errorCode, @Nullable String responseUrl)
    {
        // Status 0 lies outside 200 to 299, so a response built here never counts as successful,
        // even when NONE is passed as the code.
        mStatus = 0;
        mContent = new byte[0];
        mContentType = "";
        mResponseUrl = responseUrl == null ? "" : responseUrl;
        mErrorCode = errorCode;
    }

    public int getStatus()
    {
        return mStatus;
    }

    @NonNull
    public byte[] getContent()
    {
        // The array is stored and returned as is, so a caller that writes into it changes this
        // response's content.
        return mContent;
    }

    @NonNull
    public String getContentType()
    {
        return mContentType;
    }

    @NonNull
    public String getResponseUrl()
    {
        return mResponseUrl;
    }

    @NonNull
    public Constant.ResponseErrorCode getErrorCode()
    {
        return mErrorCode;
    }

    /**
     * A 2xx status with no connection error.
     */
    public boolean isSuccess()
    {
        return mErrorCode == Constant.ResponseErrorCode.NONE && mStatus >= 200 && mStatus < 300;
    }

    public boolean isFailed()
    {
        return !isSuccess();
    }
}
