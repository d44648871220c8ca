package de.cyletra.vp2gen.advertisement

import kotlinx.coroutines.flow.StateFlow

/**
 * Whether non-linear (overlay) ads may be shown now.
 */
interface PlayerNonLinearAdAllowedProvider {
    fun isNonLinearAdAllowedFlow(): StateFlow<Boolean>
    fun getIsNonLinearAdAllowed(): Boolean
    fun setAllowNonLinearAd(allow: Boolean)
}
