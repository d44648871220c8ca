/*
 * Result of a consent action: success with config and consents, an error with its throwable, or a
 * dismissal.
 */
package de.obvovan.stern.functionality.consent.implementation.entities

import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import de.obvovan.stern.functionality.consent.entities.SourcePointConfig

internal sealed class SpActionResult {
    data class Success(
        val config: SourcePointConfig,
        val consent: SPConsents
    ) : SpActionResult()

    data class Error(
        val error: Throwable
    ) : SpActionResult()

    /**
     * Carries no data, so one shared instance serves every dismissal.
     */
    data object Dismissed : SpActionResult()
}
