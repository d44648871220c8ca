package com.velnodex.admanagement.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.Constant;

import java.util.ArrayList;

/**
 * Common debug, logging functions for library.
 */
public final class YoLog {

    /**
     * All bits except the sign bit. i and d test with "> 0", so a flag on bit 31 would never log.
     */
    public static final int DEBUG_ALL = 0x7FFFFFFF;
    /**
     * Each flag is a single bit; combine them with OR when calling setDebugFlags.
     */
    public static final int DEBUG_LIFECYCLE  = 0x00000002;
    public static final int DEBUG_PLAYBACK   = 0x00000001;
    public static final int DEBUG_POLLING    = 0x00000004;
    public static final int DEBUG_STATE_MACHINE = 0x00000010;
    public static final int DEBUG_REPORTS = 0x00000008;
    public static final int DEBUG_HTTP_REQUESTS = 0x00000020;
    public static final int DEBUG_PARSING = 0x00000040;
    public static final int DEBUG_VALIDATION = 0x00000080;

    /**
     * Logcat truncates long entries, so messages are split into chunks no longer than this.
     */
    private static final int MAX_LOG_LENGTH = 4000;

    /**
     * Starts at 0, so i, d and trace print nothing until setDebugFlags is called.
     */
    private static int mDebugFlags;

    /**
     * Interface for writing a log with a log level.
     */
    public interface LogCallback {
        /**
         * Called once per chunk, so a long message yields several lines at the same level.
         */
        void log(@NonNull String message);
    }

    //private constructor to prevent instantiation.
    private YoLog() {
    }

    /**
     * Writes a single info level log line.
     *
     * @param tag log tag to use.
     * @param message message to log.
     */
    public static void printInfo(String tag, String message) {
        infoLog(tag, message);
    }

    /**
     * Writes a single warning level log line.
     *
     * @param tag log tag to use.
     * @param message message to log.
     */
    public static void printWarn(String tag, String message) {
        warnLog(tag, message);
    }

    /**
     * Writes a single debug level log line.
     *
     * @param tag log tag to use.
     * @param message message to log.
     */
    public static void printDebug(String tag, String message) {
        debugLog(tag, message);
    }

    /**
     * Writes a single error level log line.
     *
     * @param tag log tag to use.
     * @param message message to log.
     */
    public static void printError(String tag, String message) {
        errorLog(tag, message);
    }

    /**
     * Writes a single error level log line for messages logged with a throwable.
     *
     * @param tag log tag to use.
     * @param message message to log.
     */
    public static void printErrorAlt(String tag, String message) {
        errorLogAlt(tag, message);
    }

    /**
     * Writes a single warning level log line for messages logged with a throwable.
     *
     * @param tag log tag to use.
     * @param message message to log.
     */
    public static void printWarnAlt(String tag, String message) {
        warnLogAlt(tag, message);
    }

    /**
     * Error level logging call, long messages are split into chunks.
     *
     * @param tag log tag to use.
     * @param message message to log.
     */
    public static void e(String tag, String message) {
        // Kind 5 has no case of its own and falls to LevelLogCallback's default, Log.e.
        log(message, new LevelLogCallback(tag, 5));
    }

    /**
     * Returns the current debug flags.
     * @return Debug flags
     */
    public static int getDebugFlags(){
        return mDebugFlags;
    }


    /**
     * YoDebug log at %info level with a flag check
     * @param debugFlag The flag to check the debug flags against.
     * @param tag The log tag string
     * @param imsg The message to log.
     */
    public static void i(int debugFlag, String tag, String imsg) {
        // When several bits are passed, any single match is enough to log.
        if ((debugFlag & mDebugFlags) > 0) {
            log(imsg, new LevelLogCallback(tag, 4));
        }
    }

    /**
     * YoDebug log at %debug level with a flag check
     * @param debugFlag The flag to check the debug flags against.
     * @param tag The log tag string
     * @param dmsg The message to log.
     */
    public static void d(int debugFlag, String tag, String dmsg) {
        if ((debugFlag & mDebugFlags) > 0) {
            log(dmsg, new LevelLogCallback(tag, 0));
        }
    }

    public static void e(String tag, String emsg, Throwable t) {
        log(emsg, t, new LevelLogCallback(tag, 1));
    }

    public static void w(String tag, String wmsg, Throwable t) {
        log(wmsg, t, new LevelLogCallback(tag, 3));
    }

    /**
     * With no throwable, a null message logs "null". With a throwable, a null message logs only
     * the stack trace.
     */
    private static void log(@Nullable String message, @Nullable Throwable error, @NonNull LogCallback logCallback) {
        if (error == null) {
            log(message, logCallback);
        } else {
            if (message != null) {
                // The newline lets the chunker split between the message and the trace.
                log(new StringBuilder(message).append("\n").append(Log.getStackTraceString(error)).toString(), logCallback);
            } else {
                log(Log.getStackTraceString(error), logCallback);
            }
        }
    }

    public static void w(String tag, String wmsg) {
        log(wmsg, new LevelLogCallback(tag, 2));
    }

    // Splits the message into chunks of at most MAX_LOG_LENGTH, preferring line breaks.
    private static void log(@Nullable String message, @NonNull LogCallback callback) {
        // Logs the text "null" once rather than skipping the call.
        if (message == null) {
            callback.log("null");
            return;
        }
        int i = 0;
        while (true) {
            int end = i + MAX_LOG_LENGTH;
            if (end > message.length()) {
                end = message.length();
            } else {
                // Only the current window is searched, and the newline stays at the end of its
                // chunk. Without newlines, 10000 chars log as 4000, 4000, 2000.
                int idx = message.substring(i, end).lastIndexOf('\n');
                if (idx != -1) {
                    end = idx + i + 1;
                }
            }
            callback.log(message.substring(i, end));
            // An empty message still logs one empty line before leaving.
            if (end >= message.length()) {
                break;
            }
            i = end;
        }
    }

    private static void infoLog(String tag, String infoLogMsg) {
        Log.i(tag, infoLogMsg);
    }

    private static void warnLog(String tag, String warnLogMsg) {
        Log.w(tag, warnLogMsg);
    }

    private static void debugLog(String tag, String debugLogMsg) {
        Log.d(tag, debugLogMsg);
    }

    private static void errorLog(String tag, String errorLogMsg) {
        Log.e(tag, errorLogMsg);
    }

    private static void errorLogAlt(String tag, String errorLogMsg) {
        Log.e(tag, errorLogMsg);
    }

    private static void warnLogAlt(String tag, String warnLogMsg) {
        Log.w(tag, warnLogMsg);
    }

    /**
     * Resolve DebugFlags to String for the log.
     * @return The resolved debug flags
     */
    public static String resolveDebugFlags() {
        // DEBUG_ALL is reported only on an exact match. Otherwise known bits are listed, unknown
        // bits are ignored, and 0 gives "".
        if (DEBUG_ALL == mDebugFlags) {
            return "DEBUG_ALL";
        }
        ArrayList<String> debugFlags = new ArrayList<>();
        if (0 < (mDebugFlags & DEBUG_PLAYBACK)) {
            debugFlags.add("DEBUG_PLAYBACK");
        }
        if (0 < (mDebugFlags & DEBUG_LIFECYCLE)) {
            debugFlags.add("DEBUG_LIFECYCLE");
        }
        if (0 < (mDebugFlags & DEBUG_POLLING)) {
            debugFlags.add("DEBUG_POLLING");
        }
        if (0 < (mDebugFlags & DEBUG_REPORTS)) {
            debugFlags.add("DEBUG_REPORTS");
        }
        if (0 < (mDebugFlags & DEBUG_STATE_MACHINE)) {
            debugFlags.add("DEBUG_STATE_MACHINE");
        }
        if (0 < (mDebugFlags & DEBUG_HTTP_REQUESTS)) {
            debugFlags.add("DEBUG_HTTP_REQUESTS");
        }
        if (0 < (mDebugFlags & DEBUG_PARSING)) {
            debugFlags.add("DEBUG_PARSING");
        }
        if (0 < (mDebugFlags & DEBUG_VALIDATION)) {
            debugFlags.add("DEBUG_VALIDATION");
        }
        // String.join needs Android API level 26.
        return String.join("|", debugFlags);
    }

    /**
     * Set the Debug flags
     *
     * @param debugFlags YoDebug flags.
     */
    public static void setDebugFlags(int debugFlags) {
        mDebugFlags = debugFlags;
    }

    /**
     * Trace timing of calls in YoLog. Logged under the DEBUG_VALIDATION flag.
     *
     * @param msg
     */
    public static void trace(String msg) {
        // Wall-clock millis are prefixed, and output appears only when DEBUG_VALIDATION is set.
        d(DEBUG_VALIDATION, Constant.getLogTag(2), "[" + System.currentTimeMillis() + "][YoSDK:" + msg + "]");
    }
}
