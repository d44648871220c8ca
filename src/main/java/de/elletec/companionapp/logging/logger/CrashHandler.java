package de.elletec.companionapp.logging.logger;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final MessageLogger logger;

    public CrashHandler(MessageLogger logger) {
        this.logger = logger;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // Logging runs first, and the write is waited for, so the crash is recorded even if the
            // previous handler ends the process.
            Job write = this.logger.log(MessageLogger.Type.Crash, throwable, null, "CRASH");
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> write.join(continuation));
        } catch (Exception e) {
            // A failure while logging must not keep the crash from reaching the previous handler.
        }
        // With no previous handler, the crash is only logged and nothing further handles it.
        Thread.UncaughtExceptionHandler previousHandler = this.logger.previousHandler;
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
