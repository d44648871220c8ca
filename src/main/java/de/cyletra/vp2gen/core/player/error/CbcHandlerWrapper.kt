/*
 * Adapts an Android Handler to ExoPlayer's HandlerWrapper interface by forwarding each call
 * one-to-one to that handler. Messages are taken from the handler's pool and wrapped in a
 * CbcMessage that keeps both the Android message and this wrapper. sendMessageAtFrontOfQueue
 * unwraps that CbcMessage again, so a message must come from this wrapper's obtainMessage before
 * it is passed there.
 */
package de.cyletra.vp2gen.core.player.error

import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.util.HandlerWrapper

/**
 * Hands ExoPlayer's messages to the given handler (a [CbcHandler], so throwables from them reach
 * the clock's error handler). Written from its caller, CbcClock.createHandler; it works as
 * ExoPlayer's own system handler wrapper does.
 */
internal class CbcHandlerWrapper(private val handler: Handler) : HandlerWrapper {

    /**
     * Pairs a pooled Android message with the wrapper that created it, so getTarget returns the
     * wrapper rather than the Android handler.
     */
    private class CbcMessage(
        private val message: android.os.Message,
        private val target: CbcHandlerWrapper,
    ) : HandlerWrapper.Message {
        /**
         * Called only by the enclosing wrapper, which passes in its own handler.
         */
        fun sendAtFrontOfQueue(handler: Handler): Boolean = handler.sendMessageAtFrontOfQueue(message)

        /**
         * The Android message already holds the wrapped handler as its target, so it goes to that
         * handler's queue.
         */
        override fun sendToTarget() = message.sendToTarget()

        override fun getTarget(): HandlerWrapper = target
    }

    override fun getLooper(): Looper = handler.looper

    override fun hasMessages(what: Int): Boolean = handler.hasMessages(what)

    override fun obtainMessage(what: Int): HandlerWrapper.Message =
        CbcMessage(handler.obtainMessage(what), this)

    override fun obtainMessage(what: Int, obj: Any?): HandlerWrapper.Message =
        CbcMessage(handler.obtainMessage(what, obj), this)

    override fun obtainMessage(what: Int, arg1: Int, arg2: Int): HandlerWrapper.Message =
        CbcMessage(handler.obtainMessage(what, arg1, arg2), this)

    override fun obtainMessage(what: Int, arg1: Int, arg2: Int, obj: Any?): HandlerWrapper.Message =
        CbcMessage(handler.obtainMessage(what, arg1, arg2, obj), this)

    /**
     * The cast throws ClassCastException for any message not obtained from this wrapper.
     */
    override fun sendMessageAtFrontOfQueue(message: HandlerWrapper.Message): Boolean =
        (message as CbcMessage).sendAtFrontOfQueue(handler)

    override fun sendEmptyMessage(what: Int): Boolean = handler.sendEmptyMessage(what)

    /**
     * The Int delay is widened to Long because Handler takes milliseconds as Long.
     */
    override fun sendEmptyMessageDelayed(what: Int, delayMs: Int): Boolean =
        handler.sendEmptyMessageDelayed(what, delayMs.toLong())

    /**
     * uptimeMs is on the SystemClock.uptimeMillis time base, as Handler.sendEmptyMessageAtTime
     * expects.
     */
    override fun sendEmptyMessageAtTime(what: Int, uptimeMs: Long): Boolean =
        handler.sendEmptyMessageAtTime(what, uptimeMs)

    override fun removeMessages(what: Int) = handler.removeMessages(what)

    /**
     * Handler treats a null token as "remove every pending callback and message", not as a no-op.
     */
    override fun removeCallbacksAndMessages(token: Any?) = handler.removeCallbacksAndMessages(token)

    override fun post(runnable: Runnable): Boolean = handler.post(runnable)

    override fun postDelayed(runnable: Runnable, delayMs: Long): Boolean = handler.postDelayed(runnable, delayMs)

    override fun postAtFrontOfQueue(runnable: Runnable): Boolean = handler.postAtFrontOfQueue(runnable)
}
