/*
 * Defines the tracking-failure entry kept by the SessionErrors container. Each Error records the
 * tracking URL that failed, an integer error code, the event name and the ad break and media
 * identifiers. It serialises them, with the UTC timestamp it inherits, into a JSON object string.
 */
package com.velnodex.admanagement;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class TrackingErrors extends SessionErrors<TrackingErrors.Error>
{
    public static class Error extends SessionErrors.Error
    {
        private final String url;
        private final int errorCode;
        private final String event;
        private final String adbreakIdentifier;
        private final String mediaIdentifier;

        public Error(String url, int errorCode, String event, String adbreakIdentifier, String mediaIdentifier)
        {
            this.url = url;
            this.errorCode = errorCode;
            this.event = event;
            this.adbreakIdentifier = adbreakIdentifier;
            this.mediaIdentifier = mediaIdentifier;
        }

        public String getAdbreakIdentifier()
        {
            return adbreakIdentifier;
        }

        public int getErrorCode()
        {
            return errorCode;
        }

        public String getEvent()
        {
            return event;
        }

        public String getMediaIdentifier()
        {
            return mediaIdentifier;
        }

        public String getUrl()
        {
            return url;
        }

        @Override
        public String toJsonString()
        {
            Map parameters = new LinkedHashMap();
            parameters.put("adbreakIdentifier", this.getAdbreakIdentifier());
            // The code is stored as a decimal string, so the JSON value is quoted text such as
            // "402" rather than a number.
            parameters.put("errorCode", Integer.toString(this.getErrorCode()));
            parameters.put("event", this.getEvent());
            parameters.put("mediaIdentifier", this.getMediaIdentifier());
            parameters.put("trackingUrl", this.getUrl());
            // The timestamp comes from the inherited SessionErrors.Error state, not from this
            // class.
            parameters.put("utcTimestamp", this.getUtcTimestamp());
            JSONObject payload = new JSONObject(parameters);

            return payload.toString();
        }
    }
}
