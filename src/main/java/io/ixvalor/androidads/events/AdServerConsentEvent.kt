/*
 * Carries the result of ConsentManager.callAdServer, posted whenever a TCF preference key changes.
 */
package io.ixvalor.androidads.events

data class AdServerConsentEvent (
    val consentGiven: Boolean,
)
