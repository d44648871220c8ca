/*
 * Final outcomes of the library state; implementing SpLibState lets a when over that interface
 * match them exhaustively.
 */
package de.obvovan.stern.functionality.consent.implementation.entities

import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import de.obvovan.stern.functionality.consent.entities.SourcePointConfig

internal sealed class SpLibStateResult: SpLibState {

    /**
     * Timeout, Disposed and Dismissed carry no data, while Error and Consent carry payloads.
     */
    data object Timeout: SpLibStateResult()
    data object Disposed: SpLibStateResult()
    data object Dismissed: SpLibStateResult()
    data class Error(val error: Throwable): SpLibStateResult()
    data class Consent(
        val config: SourcePointConfig,
        val consent: SPConsents
    ): SpLibStateResult()
}
