package de.cyletra.player.core.internal.error

import de.cyletra.player.core.model.playerconfig.PlayerClient

interface PlayerErrorReportingProvider {
    /**
     *  Adds a key/value pair to the given tab of the error reports for the given client.
     * */
    fun addToTab(tab: String,
                 key: String,
                 value: String,
                 printInDebugLog: Boolean = false,
                 client: PlayerClient)
    /**
     * Records a throwable with optional extra info; the caller keeps control, as nothing here is
     * required to rethrow.
     */
    fun report(throwable: Throwable, info: String? = null)
    fun leaveBreadcrumb(breadcrumb: String)
}
