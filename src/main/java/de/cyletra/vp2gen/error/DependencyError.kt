/*
 * Defines the dependency error codes as singleton objects in the 40_000 block.
 */
package de.cyletra.vp2gen.error

sealed class DependencyError(
    override val errorCode: Int,
) : CoreErrorCode(errorCode) {
    companion object {
        val ERROR_RANGE = 40_000..49_999
    }

    /**
     * A missing message falls back to the message for 40_000.
     */
    data object StusClientError : DependencyError(
        errorCode = 42_800,
    )

    data object StusUnavailable : DependencyError(
        errorCode = 41_800,
    )
}
