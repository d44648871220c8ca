/*
 * Holds one shared Ref.ObjectRef and a selector so that one of fourteen static helpers can be
 * called later with that same holder. invoke() returns whatever the chosen helper returns.
 */
package app.actions

import com.braze.Braze
import com.braze.support.ValidationUtils
import com.braze.support.WebContentUtils
import com.braze.ui.support.UriUtils

import kotlin.jvm.internal.Ref

import okhttp3.internal.ws.RealWebSocket

class RefThunk(val kind: Int, val holder: Ref.ObjectRef<*>) : Function0<Any?> {
    override fun invoke(): Any? {
        // Kinds 0 to 12 map one-to-one to helpers; any other value, negative included, reaches
        // UriUtils.b.
        return when (kind) {
            0 -> Braze.a1(holder)
            1 -> Braze.F2(holder)
            2 -> Braze.l(holder)
            3 -> com.braze.communication.dust.h.a(holder)
            4 -> com.braze.communication.dust.i_2.a(holder)
            5 -> com.braze.communication.dust.i_2.b(holder)
            6 -> com.braze.managers.n_2.a(holder)
            7 -> com.braze.storage.l.a(holder)
            8 -> ValidationUtils.e(holder)
            9 -> WebContentUtils.i(holder)
            10 -> WebContentUtils.b(holder)
            11 -> RealWebSocket.c(holder)
            12 -> UriUtils.c(holder)
            else -> UriUtils.b(holder)
        }
    }
}
