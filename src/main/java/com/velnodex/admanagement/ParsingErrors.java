package com.velnodex.admanagement;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Collects parsing errors. The constants are the message texts used for them.
 */
public class ParsingErrors extends SessionErrors<ParsingErrors.Error> {
    // Parsing error messages
    public static final String BAD_XML = "XML is not well-formed";
    public static final String EMPTY_ADBREAK = "No adverts or tracking";
    public static final String INCORRECT_VAST_VERSION = "Incorrect VAST version";
    public static final String INVALID_DURATION = "Invalid duration";
    public static final String INVALID_MEDIAID = "Velnodex media Id not found";
    public static final String INVALID_START_TIME = "Invalid start time";
    public static final String INVALID_TRACKING_URL = "Invalid tracking URL";
    public static final String MISSING_LINEARCREATIVE = "Missing Linear Creative";
    public static final String NO_VMAP = "Document is not VMAP";

    /**
     * Class containing a parsing error's details.
     */
    public static class Error extends SessionErrors.Error {
        private final String mMessage;
        private final String mErrorDetail;

        /**
         * The description is used as both the message and the detail.
         */
        public Error(String breakId, String errorDescription) {
            this(breakId, errorDescription, errorDescription);
        }

        public Error(String breakId,
                     @NonNull String message,
                     @NonNull String errorDetail) {
            mMessage = message;
            // A null or empty break id reads as "none". For example, break "b1" with detail
            // "Invalid duration" gives "(Break Id: b1) Invalid duration".
            final String breakIdStr = (breakId == null || breakId.isEmpty()) ? "none" : breakId;
            mErrorDetail = "(Break Id: " + breakIdStr + ") " + errorDetail;
        }

        /**
         * Method to get the error detail including Ad break identifier when available.
         *
         * @return a String containing the Ad break identifier and the error description.
         */
        @SuppressWarnings("unused")
        public String getErrorDetail() {
            return mErrorDetail;
        }

        /**
         * Method to get the parsing error message.
         *
         * @return the parsing error message.
         */
        @SuppressWarnings("unused")
        public String getMessage() {
            return mMessage;
        }

        /**
         * Method to output the parsing error as a JSON string.
         *
         * @return a String containing the parsing error as a JSON string.
         */
        @Override
        public String toJsonString() {
            // The JSON holds the timestamp, the plain message and the detail prefixed with the
            // break id.
            final Map<String, Object> error = new LinkedHashMap<>();

            error.put("utcTimestamp", getUtcTimestamp());
            error.put("message", getMessage());
            error.put("errorDetail", getErrorDetail());

            return new JSONObject(error).toString();
        }
    }
}
