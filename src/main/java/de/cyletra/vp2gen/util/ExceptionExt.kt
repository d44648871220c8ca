/*
 * Extension helpers that inspect an exception's cause chain. Two of them decide from the direct
 * cause whether a DRM or crypto failure is recoverable, and one searches the chain for a given
 * exception type.
 */
package de.cyletra.vp2gen.util

import android.media.MediaCodec
import android.os.Build
import com.google.android.exoplayer2.drm.DrmSession
import kotlin.reflect.KClass

// Crypto error codes that are treated as recoverable.
fun Exception.causeIsRecoverableCryptoException(): Boolean {
    // Only the direct cause is checked, so a CryptoException nested deeper returns false.
    val cryptoException = cause as? MediaCodec.CryptoException ?: return false
    return (
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(4, 7, 6)
        } else {
            listOf(4, 7, 6)
        }
        ).contains(cryptoException.errorCode)
}

// A DrmSessionException wrapping an IllegalArgumentException is treated as recoverable as well.
fun Exception.causeIsRecoverableExoplayerException(): Boolean =
    causeIsRecoverableCryptoException() || (cause as? DrmSession.DrmSessionException)?.cause is IllegalArgumentException

/**
 * Examines this exception and at most nine causes. A longer chain gives null, as does reaching the
 * end of the chain without a match.
 */
fun <T : Exception> Exception.getFirstSubCauseOfType(exceptionType: KClass<T>): T? {
    var iteratorCount = 0
    var iteratorException: Throwable? = this

    while (iteratorException != null &&
        !exceptionType.isInstance(iteratorException) &&
        iteratorCount < 10
    ) {
        iteratorException = iteratorException.cause
        iteratorCount++
    }
    return if (iteratorCount < 10 && iteratorException is Exception) {
        @Suppress("UNCHECKED_CAST")
        iteratorException as T
    } else {
        null
    }
}
