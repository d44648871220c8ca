/*
 * Holds a script resource's location, API framework and browser-optional flag as JSON-convertible
 * data.
 */
package tv.zenvotor.smartclientcore

import android.net.Uri
import tv.zenvotor.smartclientcore.bridge.JSONConvertible

data class JavascriptResource(
    val url: Uri,
    val apiFramework: String,
    val browserOptional: Boolean
) : JSONConvertible
