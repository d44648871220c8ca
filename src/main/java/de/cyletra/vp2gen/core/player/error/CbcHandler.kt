/*
 * A Handler that runs each message through normal dispatch and, if dispatch throws, passes the
 * Throwable to uncaughtCallback instead of rethrowing it.
 */
package de.cyletra.vp2gen.core.player.error

import android.os.Handler
import android.os.Looper
import android.os.Message

internal class CbcHandler(
    looper: Looper, callback: Handler.Callback?,
    internal val uncaughtCallback: (Throwable)->Unit
) : Handler(looper, callback) {

    override fun dispatchMessage(msg: Message) {
        try {
            super.dispatchMessage(msg)
        } catch (t: Throwable) {
            uncaughtCallback(t)
        }
    }
}
