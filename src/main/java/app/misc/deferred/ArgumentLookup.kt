/*
 * Dispatches on a fixed mode to one of several computations over a positional argument list and
 * returns the result untyped.
 */
package app.misc.deferred

import com.braze.managers.BrazeGeofenceManager
import com.braze.managers.c0
import com.braze.managers.f0_2
import com.braze.storage.SdkMetadataDataStoreProvider
import kotlin.reflect.KType
import okhttp3.Handshake

/** Computes a value from [list]; [mode] selects which computation is used. */
class ArgumentLookup(private val list: List<Any?>, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> BrazeGeofenceManager.d(list)
            1 -> c0.a(list)
            2 -> com.braze.managers.f.b(list)
            3 -> f0_2.a(list)
            4 -> com.braze.models.outgoing.e.a(list)
            5 -> SdkMetadataDataStoreProvider.Companion.e(list)
            // Modes 6 and 7 both return the third element, and throw if it is not an Int.
            6 -> list[2] as Int
            7 -> list[2] as Int
            8 -> com.braze.triggers.managers.f.b(list)
            9 -> com.braze.triggers.managers.f.c(list)
            10 -> com.braze.triggers.managers.f.d(list)
            // Drops an empty first and an empty last segment
            11 -> when (list.size) {
                // For ["", "a", ""], fromIndex is 1 and toIndex 2, giving ["a"]; a lone [""] keeps
                // fromIndex 0 but gets toIndex 0, giving an empty list.
                0 -> emptyList()
                else -> list.subList(
                    fromIndex = if ((list.first() as CharSequence).length == 0 && list.size > 1) 1 else 0,
                    toIndex = if ((list.last() as CharSequence).length == 0) list.lastIndex else list.lastIndex + 1,
                )
            }

            // Modes 12 and 13 both return the classifier of the KType in the first element.
            12 -> (list[0] as KType).classifier
            13 -> (list[0] as KType).classifier
            14 -> Handshake.Companion.b(list)
            else -> Handshake.Companion.a(list)
        }
    }
}
