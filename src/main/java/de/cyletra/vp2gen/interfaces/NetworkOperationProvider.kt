package de.cyletra.vp2gen.interfaces

/**
 * Describes the current network connection and the user agent for error reports.
 */
interface NetworkOperationProvider {
    suspend fun getNetworkConnectionType(): String
    suspend fun getUserAgent(): String
}
