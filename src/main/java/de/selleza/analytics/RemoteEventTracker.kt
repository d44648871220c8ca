/*
 * Declares tracking of named remote events, either with standard parameters or with content
 * section levels added.
 */
package de.selleza.analytics

import de.selleza.analytics.data.remote.RemoteEventRessortsParameters
import de.selleza.analytics.data.remote.RemoteEventStandardParameters

interface RemoteEventTracker {
    fun trackStandardRemoteEvent(name: String, params: RemoteEventStandardParameters)
    fun trackContentRessortsClickedEvent(name: String, params: RemoteEventRessortsParameters)
}
