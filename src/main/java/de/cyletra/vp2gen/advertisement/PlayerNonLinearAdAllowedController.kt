/*
 * Keeps whether non-linear ads are allowed in one StateFlow, which backs both the snapshot getter
 * and the observable flow.
 */
package de.cyletra.vp2gen.advertisement

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PlayerNonLinearAdAllowedController : PlayerNonLinearAdAllowedProvider {

    /**
     * Starts as allowed. Setting the value it already holds emits nothing new to collectors.
     */
    private val _isNonLinearAdAllowedFlow = MutableStateFlow(true)
    override fun isNonLinearAdAllowedFlow(): StateFlow<Boolean> = _isNonLinearAdAllowedFlow
    override fun getIsNonLinearAdAllowed(): Boolean = _isNonLinearAdAllowedFlow.value

    override fun setAllowNonLinearAd(allow: Boolean) {
        _isNonLinearAdAllowedFlow.value = allow
    }
}
