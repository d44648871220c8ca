/*
 * Holds a registry name and an identifier value as two required strings.
 */
package tv.zenvotor.smartclientcore

import tv.zenvotor.smartclientcore.bridge.JSONConvertible

data class UniversalAdID(val idRegistry: String, val idValue: String) : JSONConvertible
