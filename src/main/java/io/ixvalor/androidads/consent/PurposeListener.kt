package io.ixvalor.androidads.consent

/**
 * Listener of the ConsentManager: it names the purposes (and optionally the vendor) it needs and
 * is told whether all of them are allowed.
 */
interface PurposeListener {
    val requiredPurposes: List<Purpose>
    val requiredVendor: Int?

    fun onConsentStringReceived(consentString: String)

    fun onPurposeReceived(allowed: Boolean)
}
