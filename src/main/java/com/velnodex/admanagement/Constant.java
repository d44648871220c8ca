package com.velnodex.admanagement;

/**
 * @brief A class representing various constants that the library uses.
 */
public class Constant
{
    /**
     * Event name lists. Several names appear in more than one list: "creativeView" is in the
     * companion, non-linear and visible lists. Every timeline and player operation event is also a
     * linear event.
     */
    static final String[] mLinearEvents =
    {
        "loaded", "start", "firstQuartile", "midpoint", "thirdQuartile",
        "complete", "progress", "mute", "unmute", "pause", "resume", "rewind",
        "playerExpand", "playerCollapse", "closeLinear", "skip", "otherAdInteraction"
    };

    /**
     * Holds the same "creativeView" key that CompanionCreative looks up in its tracking map when
     * it becomes visible.
     */
    static final String[] mCompanionEvents =
    {
        "creativeView"
    };

    static final String[] mVerificationEvents =
    {
        "verificationNotExecuted"
    };

    static final String[] mInteractiveEvents =
    {
            "interactiveStart"
    };

    static final String[] mAdBreakEvents =
    {
        "breakStart", "breakEnd"
    };

    static final String[] mNonLinearEvents =
    {
        "creativeView", "mute", "unmute", "pause", "resume", "rewind",
        "skip", "playerExpand", "playerCollapse", "adExpand", "adCollapse",
        "minimize", "overlayViewDuration", "acceptInvitation", "close",
        "otherAdInteraction"
    };

    static final String[] mTimelineEvents = {"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "progress"};

    static final String[] mPlayerOperationEvents =
    {
        "mute", "unmute", "pause", "resume", "rewind",
        "playerExpand", "playerCollapse", "closeLinear", "skip"
    };

    static final String[] mVisibleEvents =
    {
        "creativeView", "close", "interactiveStart"
    };

    /// The delay between calls when the Yo.Analytic interface is polling.
    public static final int DEFAULT_POLLING_DELAY = 11000;
    /// The default user agent string associated with the http requests
    public static final String USER_AGENT = System.getProperty("http.agent") != null ? System.getProperty("http.agent") : "Velnodex SDK/3.0";
    /// The length of time to elapse before we consider a GET request failed.
    public static final int REQUEST_TIMEOUT = 5000;
    /// Maximum timeslots before we revert to the default record rate.
    public static final int MAX_CADENCE = 250;
    /// The maximum time to wait for the next segment in the live playlist.
    public static final int INTERSEGMENT_TIMEOUT = 2700;
    /// The minimum time to wait for the next segment in the live playlist.
    static final int MIN_INTRASEGMENT_TIMEOUT = 2500;
    /// Empty string
    public static final String EMPTYSTRING = "";
    /// Timeline event cue point tolerance in milliseconds.
    static final int EVENT_CUEPOINT_TOL = 10;
    /// Timeslots that the advert will have already elapsed on entry.
    static final int ADVERT_START_TIMESLOT = 5;
    // YSDK PARAMETERS
    /// Analytic URL
    public static final String PAYLOADANALYTICURL = "ANALYTICURL";
    /// Host
    public static final String PAYLOADHOSTNODE = "HOST";
    /// Query string
    public static final String PAYLOADQS = "QUERYSTRING";
    /// Remote location
    public static final String PAYLOADLOCATION = "LOCATION";
    /// Session identifier
    public static final String PAYLOADIDENTIFIER = "SESSIONIDENTIFIER";
    /// Scheme
    public static final String PAYLOADSCHEME = "SCHEME";
    /// Port
    public static final String PAYLOADPORT = "PORT";
    /// Master url
    public static final String PAYLOADMASTERURL = "MASTERURL";
    /// Pause url
    public static final String PAYLOADPAUSEURL = "PAUSEURL";

    public static final String ANALYTIC_URL_VERSION_PARAM = "ysdk";

    /**
     * Prevent object instantiation
     */
    private Constant()
    {

    }

    /**
     * The tag string prepended to all log entries.
     * @param depth The stack depth of the class to print out.
     * @return The tag prepended to the log entries.
     */
    public static String getLogTag(int depth)
    {
        // Frame 0 is this method, so depth counts callers outward from here. A new stack trace is
        // built on every call. A depth past the end of the stack throws
        // ArrayIndexOutOfBoundsException.
        final StackTraceElement[] stack = new Throwable().fillInStackTrace().getStackTrace();
        return ("YoAdManagement" + ":" + stack[depth].getFileName() + ":" + stack[depth].getMethodName() + ":" + stack[depth].getLineNumber());
    }

    /**
     * The tag string prepended to all log entries.
     * @return The tag prepended to the log entries.
     */
    public static String getLogTag()
    {
        // Depth 2 skips getLogTag(int) at frame 0 and this method at frame 1, so the tag names the
        // method that asked for it.
        return getLogTag(2);
    }

    /**
     * Test if the resultCode is associated with the http request.
     *
     * @param resultCode ResponseErrorCode resultCode.
     * @return true if the result code is associated with an HTTP request.
     */
    public static boolean isHTTPResultCode(final int resultCode)
    {
        // Positive codes are HTTP status codes. All the ResponseErrorCode values are zero or
        // negative.
        return (resultCode > 0);
    }

    /**
     * Test if the resultCode is associated with networking.
     *
     * @param resultCode ResponseErrorCode resultCode.
     * @return true if the result code is associated with networking.
     */
    public static boolean isNetworkResultCode(final int resultCode)
    {
        // Zero (NONE) is excluded. For example, -1 and -2 count as network codes, while -3 and -21
        // do not. Any positive HTTP code also counts.
        return (resultCode == 0) ? false : (resultCode > -3);
    }


    /**
     * An enum class that is used to interface the state of the receipt of the stream.
     */
    public enum ResponseErrorCode
    {
        NONE,
        ERR_MALFORMED_URL,
        ERR_CONNECTION_FAILED,
        ERR_UNRESOLVABLE_HOST,
        ERR_READ_TIMEOUT,
        ERR_READ_STREAM,
        ERR_FALLBACK_URL;

        /**
         * These values, not ordinal(), are what the result code checks compare. Connection failure
         * and unresolvable host share -1, and the two read errors share -2, so the value alone
         * cannot tell them apart.
         */
        public int getValue()
        {
            switch (this)
            {
                case ERR_FALLBACK_URL:
                    return -21;
                case ERR_MALFORMED_URL:
                    return -3;
                case ERR_CONNECTION_FAILED:
                case ERR_UNRESOLVABLE_HOST:
                    return -1;
                case ERR_READ_TIMEOUT:
                case ERR_READ_STREAM:
                    return -2;
                case NONE:
                default:
                    return 0;
            }
        }
    }
}
