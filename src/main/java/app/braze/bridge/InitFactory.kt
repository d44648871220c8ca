/*
 * Produces a value from a parameterless factory chosen by `opcode`: codes 0–28 each call one fixed
 * static method, and any other code builds an `ImmLeaksCleaner` from reflected
 * `InputMethodManager` fields.
 */
package app.braze.bridge

import android.view.inputmethod.InputMethodManager
import androidx.activity.ImmLeaksCleaner
import com.braze.storage.p1
import com.braze.storage.q0
import com.braze.storage.r0
import com.braze.storage.r1
import com.braze.storage.s0
import com.braze.storage.t0_2
import com.braze.storage.u1
import com.braze.storage.v
import com.braze.storage.x0_2

/**
 * The opcode is set once, so each instance always calls the same target.
 */
class InitFactory(val opcode: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (opcode) {
            0 -> p1.N()
            1 -> q0.b()
            2 -> q0.a()
            3 -> r0.b()
            4 -> r0.c()
            5 -> r0.d()
            6 -> r0.a()
            7 -> r1.d()
            8 -> r1.a()
            9 -> r1.b()
            10 -> s0.h()
            11 -> s0.i()
            12 -> s0.j()
            13 -> s0.f()
            14 -> s0.d()
            15 -> t0_2.b()
            16 -> t0_2.a()
            17 -> t0_2.d()
            18 -> t0_2.e()
            19 -> u1.k()
            20 -> u1.d()
            21 -> u1.e()
            22 -> u1.f()
            23 -> u1.i()
            24 -> v.a()
            25 -> v.b()
            26 -> x0_2.a()
            27 -> x0_2.b()
            28 -> x0_2.d()
            // Looks up InputMethodManager's hidden view fields; falls back when they are missing.
            else ->
                try {
                    // `getDeclaredField` also finds non-public fields, and `isAccessible = true`
                    // is needed before they can be read or written.
                    val f1 = InputMethodManager::class.java.getDeclaredField("mServedView")
                    f1.isAccessible = true
                    val f2 = InputMethodManager::class.java.getDeclaredField("mNextServedView")
                    f2.isAccessible = true
                    val f3 = InputMethodManager::class.java.getDeclaredField("mH")
                    f3.isAccessible = true

                    // The cleaner is built only after all three lookups succeed. It takes the
                    // fields in a different order from the lookups: handler field first, then
                    // served view, then next served view.
                    ImmLeaksCleaner.ValidCleaner(f3, f1, f2)
                } catch (_: NoSuchFieldException) {
                    // Only `NoSuchFieldException` is caught. Other reflection failures, such as a
                    // `SecurityException` from `isAccessible`, propagate to the caller.
                    ImmLeaksCleaner.FailedInitialization
                }
        }
}
