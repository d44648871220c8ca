package com.velnodex.admanagement.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.AdBreak;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * What an analytics (VMAP) document holds: the ad breaks by type, and the stream details of its
 * extensions (session identifier, host, duration, DVR window, early return).
 */
public class AnalyticPayload
{
    private final byte[] mSource;
    public final List<AdBreak> mLinearAdBreaks = new ArrayList<>();
    public final List<AdBreak> mNonLinearAdBreaks = new ArrayList<>();
    public final List<AdBreak> mDisplayAdBreaks = new ArrayList<>();
    public String mSessionIdentifier = "";
    public String mHostNode = "";
    public String mHostSuffix = "";
    public int mStreamDuration = -1;
    public long mEarlyReturn = 0;
    public @Nullable Date mPdtStart;
    public @Nullable Date mPdtEnd;
    public @Nullable Date mPdtInitial;

    public AnalyticPayload(@NonNull byte[] source)
    {
        mSource = source.clone();
    }

    public List<AdBreak> getLinearAdBreaks()
    {
        return Collections.unmodifiableList(mLinearAdBreaks);
    }

    public List<AdBreak> getNonLinearAdBreaks()
    {
        return Collections.unmodifiableList(mNonLinearAdBreaks);
    }

    public List<AdBreak> getDisplayAdBreaks()
    {
        return Collections.unmodifiableList(mDisplayAdBreaks);
    }

    public boolean hasAdBreaks()
    {
        return !(mLinearAdBreaks.isEmpty() && mNonLinearAdBreaks.isEmpty() && mDisplayAdBreaks.isEmpty());
    }

    public boolean hasPlaceholderAdBreak()
    {
        for (AdBreak adBreak : mLinearAdBreaks)
            if (adBreak.isPlaceholder())
                return true;
        return false;
    }

    public String getSessionIdentifier()
    {
        return mSessionIdentifier;
    }

    public String getHostNode()
    {
        return mHostNode;
    }

    public String getHostSuffix()
    {
        return mHostSuffix;
    }

    /**
     * The stream duration in milliseconds, -1 when the document gives none.
     */
    public int getStreamDuration()
    {
        return mStreamDuration;
    }

    /**
     * The time (milliseconds) at which the current break returns early to the content, 0 for none.
     */
    public long getEarlyReturn()
    {
        return mEarlyReturn;
    }

    @Nullable
    public Date getPdtStart()
    {
        return mPdtStart;
    }

    @Nullable
    public Date getPdtEnd()
    {
        return mPdtEnd;
    }

    @Nullable
    public Date getPdtInitial()
    {
        return mPdtInitial;
    }

    /**
     * A VOD document is usable when it gives the stream duration and host.
     */
    public boolean isValid()
    {
        return mStreamDuration > 0 && !mHostNode.isEmpty();
    }

    /**
     * Two payloads are equal when they come from the same document.
     */
    @Override
    public boolean equals(Object other)
    {
        return other instanceof AnalyticPayload && Arrays.equals(mSource, ((AnalyticPayload) other).mSource);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(mSource);
    }

    @NonNull
    public String toString(boolean withAdBreaks)
    {
        StringBuilder result = new StringBuilder("AnalyticPayload session: ").append(mSessionIdentifier)
                .append(", host: ").append(mHostNode).append(mHostSuffix)
                .append(", duration: ").append(mStreamDuration)
                .append(", breaks: ").append(mLinearAdBreaks.size()).append(" linear, ")
                .append(mNonLinearAdBreaks.size()).append(" non-linear, ")
                .append(mDisplayAdBreaks.size()).append(" display");
        if (withAdBreaks)
        {
            for (AdBreak adBreak : mLinearAdBreaks)
                result.append(adBreak);
            for (AdBreak adBreak : mNonLinearAdBreaks)
                result.append(adBreak);
            for (AdBreak adBreak : mDisplayAdBreaks)
                result.append(adBreak);
        }
        return result.toString();
    }

    @NonNull
    @Override
    public String toString()
    {
        return toString(true);
    }
}
