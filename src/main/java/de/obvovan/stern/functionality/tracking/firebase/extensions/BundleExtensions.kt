/*
 * Writes a tracking value into an Android Bundle by its runtime type. putTrackingParam takes the
 * key from Params.value and hands off to putValue.
 */
package de.obvovan.stern.functionality.tracking.firebase.extensions

import android.os.Bundle
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.tracking.entities.Params

fun Bundle.putTrackingParam(param: Params, args: Any?) {
    putValue(param.value, args)
}

fun Bundle.putValue(key: String, args: Any?) {
    // Collections are stored as their toString() text. Null and any other type are not stored,
    // only reported through OneLogger when a logger is set.
    when (args) {
        is Int -> putInt(key, args)
        is String -> putString(key, args)
        is Long -> putLong(key, args)
        is Boolean -> putBoolean(key, args)
        is Collection<*> -> putString(key, args.toString())
        else -> OneLogger.logger?.e(null, "Undefined event type: $key - $args", null)
    }
}
