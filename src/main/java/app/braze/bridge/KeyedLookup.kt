/*
 * Defers a string-keyed call on a `Ref.ObjectRef`, with `opcode` choosing between three static
 * targets.
 */
package app.braze.bridge

import com.braze.storage.q1
import com.braze.support.ReflectionUtils
import kotlin.jvm.internal.Ref

class KeyedLookup(
    val ref: Ref.ObjectRef<*>,
    val key: String,
    val opcode: Int,
) : () -> Any? {
    /**
     * Takes the key first and fixes opcode 1, which passes the key before the ref to
     * `ReflectionUtils.e`.
     */
    constructor(key: String, ref: Ref.ObjectRef<*>) : this(ref, key, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (opcode) {
            // Unchecked cast: the ref's element type is not verified at runtime.
            0 -> q1.a(ref as Ref.ObjectRef<q1>, key)
            1 -> ReflectionUtils.e(key, ref)
            else -> com.braze.triggers.managers.a_2.a(ref as Ref.ObjectRef<com.braze.triggers.managers.a_2>, key)
        }
}
