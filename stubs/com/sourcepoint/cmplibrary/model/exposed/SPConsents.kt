// Stand-in for Sourcepoint's cmplibrary (com.sourcepoint.cmplibrary.model.exposed: SPConsents, GDPRConsent,
// GDPRPurposeGrants, ActionType), which no registry serves.
package com.sourcepoint.cmplibrary.model.exposed

/** The consents known to the library; gdpr is null until the user answered the GDPR message. */
data class SPConsents(
    val gdpr: SPGDPRConsent? = null,
)

data class SPGDPRConsent(val consent: GDPRConsent)

/** GDPR answer: per vendor id, whether it is granted and which of its purposes are. */
interface GDPRConsent {
    val grants: Map<String, GDPRPurposeGrants>
}

data class GDPRPurposeGrants(
    val granted: Boolean = false,
    val purposeGrants: Map<String, Boolean> = emptyMap(),
)

enum class ActionType {
    ACCEPT_ALL,
    REJECT_ALL,
}
