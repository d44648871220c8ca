package tv.zenvotor.smartclientcore.interfaces

import tv.zenvotor.smartclientcore.bridge.JSONConvertible

/**
 * An event of the JS core as listeners receive it.
 */
data class AdEvent(
    val type: String? = null,
    val timestamp: Long = 0,
) : JSONConvertible
