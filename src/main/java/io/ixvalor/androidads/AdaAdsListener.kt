package io.ixvalor.androidads

import io.ixvalor.androidads.consent.Purpose

/**
 * Listener for the state of the Ad SDK: its initialisation and the consent it received.
 */
interface AdaAdsListener {
    /**
     * Called with the purpose map each time the consent state is populated.
     */
    fun onConsentReceived(purposeMap: Map<Purpose, Boolean>)

    /**
     * Called once the SDK has been set up and ad slots can be created.
     */
    fun onInitialised()
}
