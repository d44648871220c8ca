/*
 * Wraps a possibly null string so it can be used wherever a FirebaseRemoteConfigValue is expected.
 * Every typed getter except asByteArray reads through asString, so a null value makes each of them
 * throw IllegalArgumentException. Text is trimmed before boolean or number conversion, and text
 * that still cannot be converted is rejected with IllegalArgumentException.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import java.nio.charset.Charset

internal class LocalRemoteConfigValue(private val value: String?) : FirebaseRemoteConfigValue {

    override fun asBoolean(): Boolean {
        // Trimming lets " Yes " match TRUE_REGEX case-insensitively and yield true, while "maybe"
        // matches neither pattern and throws.
        val strValue = asString().trim()
        return when {
            TRUE_REGEX.matches(strValue) -> true
            FALSE_REGEX.matches(strValue) -> false
            else -> throw IllegalArgumentException(
                String.format(
                    "[Value: %s] cannot be converted to a %s.",
                    strValue,
                    "boolean"
                )
            )
        }
    }

    override fun asLong(): Long {
        val longValue = asString().trim()
        try {
            // " 42 " parses to 42, while a decimal such as "4.2" raises NumberFormatException,
            // which is rethrown as the cause.
            return java.lang.Long.valueOf(longValue)
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException(
                String.format("[Value: %s] cannot be converted to a %s.", longValue, "long"), e
            )
        }

    }

    override fun asDouble(): Double {
        val doubleValue = asString().trim()
        try {
            return java.lang.Double.valueOf(doubleValue)
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException(
                String.format("[Value: %s] cannot be converted to a %s.", doubleValue, "double"), e
            )
        }

    }

    override fun asString(): String {
        if (value != null) {
            return value
        } else {
            throw IllegalArgumentException("Value is null, and cannot be converted to the desired type.")
        }
    }

    override fun asByteArray(): ByteArray {
        if (value != null) {
            return value.toByteArray(Charset.forName("UTF-8"))
        } else {
            throw IllegalArgumentException("Value is null, and cannot be converted to the desired type.")
        }
    }

    override fun getSource(): Int {
        // Values built here are always reported as coming from the default source, whatever string
        // they hold.
        return FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT
    }

    companion object {
        val TRUE_REGEX = "^(1|true|t|yes|y|on)$".toRegex(RegexOption.IGNORE_CASE)
        /**
         * The empty alternative means an empty or all-whitespace value reads as false rather than
         * failing.
         */
        val FALSE_REGEX = "^(0|false|f|no|n|off|)$".toRegex(RegexOption.IGNORE_CASE)
    }
}
