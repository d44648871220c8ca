/*
 * Maps a login type string to one of a fixed set of singleton login kinds.
 */
package de.obvovan.stern.functionality.user.entities

sealed class LoginType(val type: String) {
    data object None : LoginType("none")
    data object Unknown : LoginType("unknown")
    data object DPV : LoginType("oidc")
    data object Plenigo : LoginType("password")

    companion object {
        /**
         * Only "oidc" and "password" map back to a kind, while null, "none" and any other text
         * give Unknown, so parsing never yields None.
         */
        fun fromString(value: String?): LoginType {
            return when (value) {
                DPV.type -> DPV
                Plenigo.type -> Plenigo
                else -> Unknown
            }
        }
    }
}
