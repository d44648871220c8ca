/*
 * Bundles a boolean state with a numeric threshold and value, defaulting to false, 0 and 0.
 */
package tv.zenvotor.smartclientcore

import tv.zenvotor.smartclientcore.bridge.JSONConvertible

data class ViewabilityState(
    val state: Boolean = false,
    val threshold: Number = 0,
    val value: Number = 0
) :
    JSONConvertible
