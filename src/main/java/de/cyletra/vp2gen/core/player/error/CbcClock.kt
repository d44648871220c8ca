/*
 * Gives ExoPlayer a Clock whose time readings come directly from System and SystemClock. Each
 * handler it creates catches any Throwable raised while a message is dispatched and sends it to
 * the PlayerClockUnhandledErrorHandler instead of letting it escape on the looper thread.
 * Registering and unregistering exception handlers here only forwards to that same error handler.
 */
package de.cyletra.vp2gen.core.player.error

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.HandlerWrapper

import de.cyletra.vp2gen.core.player.PlayerUncaughtExceptionHandler

class CbcClock(
    private val errorHandler: PlayerClockUnhandledErrorHandler
) : Clock {

    /**
     * Wrapping the catching handler in CbcHandlerWrapper means every handler ExoPlayer gets from
     * this clock routes dispatch failures to errorHandler.
     */
    override fun createHandler(looper: Looper, callback: Handler.Callback?): HandlerWrapper {
        return CbcHandlerWrapper(CbcHandler(looper, callback) { throwable ->
            errorHandler.handleUnhandledError(throwable)
        })
    }

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun onThreadBlocked() {
        //NO-OP
    }

    override fun uptimeMillis(): Long {
        return SystemClock.uptimeMillis()
    }

    override fun nanoTime(): Long {
        return System.nanoTime()
    }

    fun registerExceptionHandler(handler: PlayerUncaughtExceptionHandler) {
        errorHandler.registerExceptionHandler(handler)
    }

    fun unRegisterExceptionHandler(handler: PlayerUncaughtExceptionHandler) {
        errorHandler.unRegisterExceptionHandler(handler)
    }
}
