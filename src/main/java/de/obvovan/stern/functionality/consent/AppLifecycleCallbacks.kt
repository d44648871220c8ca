/*
 * Callback pair through which a lifecycle observer reports starts and stops.
 */
package de.obvovan.stern.functionality.consent

interface AppLifecycleCallbacks {
    fun onStart(isColdStart: Boolean)
    fun onStop()
}
