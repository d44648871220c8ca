/*
 * Error-reporting hooks with empty default bodies, so implementers override only the hooks they
 * need.
 */
package de.cyletra.player.core.model.error

interface BugsnagCallback {
    fun leaveBreadcrumb(message: String) {}
    fun report(exception: Throwable, info: String? = null) {}
    fun addToTab(tab: String, key: String, value: String) {}
}
