/*
 * Callback that, on each call, stores key's current result into ref.
 */
package androidx.activity.compose

import kotlin.jvm.internal.Ref

class BooleanRefAssigner(
    val ref: Ref.BooleanRef,
    val key: () -> Boolean
) : () -> Unit {
    override fun invoke() {
        ref.element = key()
    }
}
