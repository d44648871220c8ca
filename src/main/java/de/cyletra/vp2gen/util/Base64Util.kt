/*
 * Thin wrappers over Android Base64 decoding and encoding, both using the DEFAULT flag set.
 */
package de.cyletra.vp2gen.util

import android.util.Base64

internal class Base64Util {
    fun decode(base64: String): ByteArray = Base64.decode(base64, Base64.DEFAULT)

    fun encodeToString(byteArray: ByteArray): String = Base64.encodeToString(byteArray, Base64.DEFAULT)
}
