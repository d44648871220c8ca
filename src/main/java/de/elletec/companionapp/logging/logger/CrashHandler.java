package de.elletec.companionapp.logging.logger;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final MessageLogger logger;

    public CrashHandler(MessageLogger logger) {
        this.logger = logger;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        MessageLogger messageLogger = this.logger;
        try {
            // Logging runs first so the crash is recorded even if the previous handler ends the
            // process.
            messageLogger.log(MessageLogger.Type.Crash, th, null, "CRASH");
        } catch (Exception e) {
            // A failure while logging must not keep the crash from reaching the previous handler.
        }
        // With no previous handler, the crash is only logged and nothing further handles it.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = messageLogger.previousHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
