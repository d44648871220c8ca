package tv.zenvotor.smartclientcore

import tv.zenvotor.smartclientcore.bridge.JSONConvertible

/**
 * An error as the JS core reports it.
 */
data class PluginError(
    val message: String = "",
    val code: Number = 0,
    val timestamp: Long = 0,
) : JSONConvertible

/**
 * The error of the current ad, as the JS core reports it.
 */
data class AdError(
    val message: String = "",
    val code: Number = 0,
    val timestamp: Long = 0,
) : JSONConvertible

class InitException(error: PluginError) : Exception(error.message) {
    val code: Number = error.code
    val timestamp: Long = error.timestamp
}

class SetupException(error: PluginError) : Exception(error.message) {
    val code: Number = error.code
    val timestamp: Long = error.timestamp
}
