/*
 * Combines six flows, more than the typed combine overloads take, by pairing the last two first.
 */
package de.cyletra.player.basic.ui.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

fun <T1, T2, T3, T4, T5, T6, R> combine6(
    t1: Flow<T1>,
    t2: Flow<T2>,
    t3: Flow<T3>,
    t4: Flow<T4>,
    t5: Flow<T5>,
    t6: Flow<T6>,
    transform: (T1, T2, T3, T4, T5, T6) -> R,
): Flow<R> {
    // Emits only once all six flows have emitted; for example, t5=1 and t6="a" become the pair (1,
    // "a"), which is unpacked into the last two arguments.
    return combine(
        t1,
        t2,
        t3,
        t4,
        combine(t5, t6) { i, a -> i to a },
    ) { i1, i2, i3, i4, i5 ->
        transform(i1, i2, i3, i4, i5.first, i5.second)
    }
}
