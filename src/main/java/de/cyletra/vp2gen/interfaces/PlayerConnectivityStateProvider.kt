package de.cyletra.vp2gen.interfaces

import kotlinx.coroutines.flow.Flow

/**
 * Whether the device currently has a network connection.
 */
interface PlayerConnectivityStateProvider {
    val isConnected: Flow<Boolean>
}
