package com.velnodex.admanagement.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the session details from an HLS master playlist: the YSDK parameters it carries in
 * {@code #EXT-X-YSDK:KEY="value",...} tags.
 */
public final class HlsManifestParser
{
    static final String YSDK_TAG = "#EXT-X-YSDK:";
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9_-]+)=(\"([^\"]*)\"|[^,]*)");

    private HlsManifestParser()
    {
    }

    public static boolean isHlsManifest(@Nullable String manifest)
    {
        return manifest != null && manifest.trim().startsWith("#EXTM3U");
    }

    /**
     * The parameters of the playlist, or null when it is no HLS playlist.
     */
    @Nullable
    public static PlaylistPayload parse(@NonNull String manifest)
    {
        if (!isHlsManifest(manifest))
            return null;
        Map<String, String> parameters = new HashMap<>();
        for (String line : manifest.split("\\r?\\n"))
        {
            line = line.trim();
            if (!line.startsWith(YSDK_TAG))
                continue;
            Matcher matcher = ATTRIBUTE.matcher(line.substring(YSDK_TAG.length()));
            while (matcher.find())
                parameters.put(matcher.group(1), matcher.group(3) != null ? matcher.group(3) : matcher.group(2).trim());
        }
        return new PlaylistPayload(parameters);
    }
}
