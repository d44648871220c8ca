/*
 * Wraps Android's Base64 with the DEFAULT flag for decoding strings and encoding bytes.
 */
package de.cyletra.player.core.internal.util

import android.util.Base64

class Base64Util {

    fun decode(base64: String): ByteArray = Base64.decode(base64, Base64.DEFAULT)

    fun encodeToString(byteArray: ByteArray): String = Base64.encodeToString(byteArray, Base64.DEFAULT)
}
