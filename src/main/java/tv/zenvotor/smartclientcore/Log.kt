package tv.zenvotor.smartclientcore

import android.util.Log
import kotlinx.coroutines.CoroutineScope

/**
 * Set from [GlobalConfig.debug] at setup; nothing is logged while it is off.
 */
var coreDebug: Boolean = false

/**
 * LIBRARY: messages of this native library; JS: messages about the JS core behind the bridge.
 */
enum class LOG_LEVEL { LIBRARY, JS }

fun log(level: LOG_LEVEL = LOG_LEVEL.LIBRARY, tag: String = "SmartClientCore", message: () -> String) {
    if (coreDebug) {
        Log.d(tag, "[$level] ${message()}")
    }
}

fun CoroutineScope.log(message: () -> String) = log(LOG_LEVEL.LIBRARY, javaClass.simpleName, message)
