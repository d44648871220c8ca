package com.velnodex.admanagement.util;

/**
 * A log callback writing each chunk at a fixed log level.
 * Kinds: 0 debug, 1 error (with throwable), 2 warning, 3 warning (with throwable), 4 info, others error.
 */
public final class LevelLogCallback implements YoLog.LogCallback {
    public final int kind;
    public final String tag;

    /**
     * C'tor for a log level set callback
     *
     * @param tag The log tag.
     * @param kind The log level kind.
     */
    public LevelLogCallback(String tag, int kind){
        this.kind = kind;
        this.tag = tag;
    }

    @Override
    public final void log(String msg) {
        // Any kind not listed, including the 5 passed by YoLog.e(tag, message), logs at error
        // level rather than being dropped.
        switch (this.kind) {
            case 0:
                YoLog.printDebug(tag, msg);
                return;
            case 1:
                YoLog.printErrorAlt(tag, msg);
                return;
            case 2:
                YoLog.printWarn(tag, msg);
                return;
            case 3:
                YoLog.printWarnAlt(tag, msg);
                return;
            case 4:
                YoLog.printInfo(tag, msg);
                return;
            default:
                YoLog.printError(tag, msg);
                return;
        }
    }
}
