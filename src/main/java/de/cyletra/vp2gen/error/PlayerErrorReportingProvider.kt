/*
 * Error-reporting contract: keyed values grouped into named tabs, breadcrumbs, and reported
 * throwables.
 */
package de.cyletra.vp2gen.error

interface PlayerErrorReportingProvider {

    /**
     * clientIdentifier follows a defaulted parameter, so positional calls must also pass
     * printInDebugLog.
     */
    fun addToTab(
        tab: String,
        key: String,
        value: String,
        printInDebugLog: Boolean = false,
        clientIdentifier: String,
    )

    fun leaveBreadcrumb(breadcrumb: String)

    fun report(throwable: Throwable, info: String? = null)
}
