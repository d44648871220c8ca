package io.ixvalor.androidads.headerbidder

import io.ixvalor.androidads.consent.PurposeListener

/**
 * A header bidder that may only be called with consent: AdSlotManager registers it at the
 * ConsentManager, and it requests as soon as its purposes are allowed.
 */
abstract class HeaderBidderWithConsent : HeaderBidder(), PurposeListener {

    /**
     * Whether the required purposes (and vendor) are allowed.
     */
    var consentGiven = false
        private set

    override fun onPurposeReceived(allowed: Boolean) {
        consentGiven = allowed
        if (allowed) {
            evaluateRequest()
        } else {
            // Without consent nothing is requested, so waiting slots need not wait for this bidder.
            answerReceived = true
        }
    }
}
