package com.velnodex.admanagement.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.Constant;
import com.velnodex.admanagement.internal.DashManifestParser;
import com.velnodex.admanagement.internal.HlsManifestParser;
import com.velnodex.admanagement.internal.PlaylistPayload;
import com.velnodex.admanagement.util.YoLog;

/**
 * Collects the playlist details from the first manifest that passes through the {@link ProxyServer}.
 */
public class ProxyResponseHandler
{
    @Nullable
    private volatile PlaylistPayload mPlaylistDetails;
    private volatile boolean mHandled;

    /**
     * Reads the first successful response as an HLS or DASH manifest; later responses (media
     * playlists, segments) pass untouched.
     *
     * @return whether this response was the manifest read
     */
    public synchronized boolean handle(@NonNull String url, @NonNull HttpResponse response)
    {
        if (mHandled || !response.isSuccess())
            return false;
        mHandled = true;
        String content = new String(response.getContent());
        if (HlsManifestParser.isHlsManifest(content))
        {
            YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "Proxy processing HLS master manifest: " + url);
            mPlaylistDetails = HlsManifestParser.parse(content);
        }
        else
        {
            YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "Proxy processing DASH manifest: " + url);
            mPlaylistDetails = DashManifestParser.parse(response.getContent());
        }
        return true;
    }

    @Nullable
    public PlaylistPayload getPlaylistDetails()
    {
        return mPlaylistDetails;
    }
}
