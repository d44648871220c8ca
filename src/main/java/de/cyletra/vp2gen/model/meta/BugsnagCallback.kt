/*
 * Reporting hooks; every method defaults to a no-op, so implementers override only what they need.
 */
package de.cyletra.vp2gen.model.meta

interface BugsnagCallback {
   fun addToTab(tab: String, key: String, value: String) {}

   fun report(exception: Throwable, info: String? = null) {}

   fun leaveBreadcrumb(message: String) {}
}
