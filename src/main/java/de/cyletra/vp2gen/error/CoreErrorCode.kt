/*
 * Maps numeric codes to error objects and lazily resolves each object's message from PlayerError.
 * Invalid codes, and codes with no PlayerError message, are reported to an error reporting
 * provider that is fetched from Koin.
 */
package de.cyletra.vp2gen.error

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.gartenia.error.codes.PlayerError

/**
 * Numeric player error codes, grouped by category into sealed subclasses.
 * Each code tells whether it is recoverable and resolves its message from [PlayerError],
 * falling back to the message of its category's base code.
 */
sealed class CoreErrorCode(
    open val errorCode: Int,
    open val recoverable: Boolean = false,
) {
    companion object {
        /**
         * The provider is wrapped in lazy so the Koin lookup happens on the first report rather
         * than when the companion object loads.
         */
        private val errorReportingProvider = lazy {
            PlayerCoreKoinContext.koin.get<PlayerErrorReportingProvider>()
        }

        private fun getErrorReportingProvider() = errorReportingProvider.value

        /**
         * A null code returns null. Otherwise, reflection scans only objects nested inside each
         * category class, so Fallback never matches and fromInt(0) returns Unknown(0).
         */
        fun fromInt(errorCode: Int?): CoreErrorCode? {
            return errorCode?.let { code ->
                val allSubclasses = CoreErrorCode::class.sealedSubclasses
                    .flatMap { it.sealedSubclasses }
                    .mapNotNull { it.objectInstance }
                allSubclasses.find { it.errorCode == code } ?: Unknown(code)
            }
        }

        /**
         * Code 0 returns null without a report, and codes outside 10000..59999 are reported and
         * return null. Otherwise an exact PlayerError match wins; if there is none, the miss is
         * reported and the base code's message is tried, so 32_410 falls back to 30_000.
         */
        private fun getMessageByErrorCode(code: Int): String? {
            if (code == 0) return null

            if (code !in 10000..59999) {
                getErrorReportingProvider().report(
                    IllegalStateException("CoreErrorCode created with invalid error code $code"),
                )
                return null
            }

            val errorMessage = PlayerError.entries.find { it.code == code }?.message
            if (errorMessage != null) {
                return errorMessage
            }
            getErrorReportingProvider().report(
                IllegalStateException("CoreErrorCode no message in PlayerError for $code - try using fallback message for from ${getBaseCode(code)}"),
            )
            return PlayerError.entries.find { it.code == getBaseCode(code) }?.message
        }

        private fun getBaseCode(errorCode: Int): Int {
            require(value = errorCode in 10000..59999) {
                "$errorCode is not valid a valid error code, it needs to be in range of 10_000 to 59_999"
            }
            // Integer division truncates: 42_800 / 10000 is 4, and 4 * 10000 gives 40_000.
            return ((errorCode / 10000) * 10000)
        }
    }

    /**
     * Computed once per instance, on first access, which is also when any reporting happens.
     */
    val errorMessage: String? by lazy {
        CoreErrorCode.getMessageByErrorCode(errorCode)
    }

    data class Unknown(
        override val errorCode: Int,
    ) : CoreErrorCode(errorCode)

    /**
     * Fallback code 0, which resolves to no message.
     */
    data object Fallback : CoreErrorCode(
        errorCode = 0,
    )
}
