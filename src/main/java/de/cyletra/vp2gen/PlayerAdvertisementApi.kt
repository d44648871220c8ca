package de.cyletra.vp2gen

import kotlinx.coroutines.flow.StateFlow

/**
 * Public switch for non-linear (overlay) ads.
 */
interface PlayerAdvertisementApi {
    fun getIsNonLinearAdAllowed(): Boolean
    fun isNonLinearAdAllowedFlow(): StateFlow<Boolean>
    fun setAllowNonLinearAd(allow: Boolean)
}
