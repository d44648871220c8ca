/*
 * Holds an extension's type string with its Xml value, marked JSONConvertible.
 */
package tv.zenvotor.smartclientcore

import android.util.Xml

import tv.zenvotor.smartclientcore.bridge.JSONConvertible

/**
 * Equality, hashCode and copy cover both type and extensionXML.
 */
data class Extension(
    val type: String,
    val extensionXML: Xml
) : JSONConvertible
