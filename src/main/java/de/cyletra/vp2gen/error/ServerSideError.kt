package de.cyletra.vp2gen.error

import com.google.gson.annotations.SerializedName

/**
 * Representation of the error object sent from the backend
 *
 * @property errorMessage 'error' represents the error message sent from server
 * @property errorCode   'errorCode' represents the plain rest error code returned back from server
 */
data class ServerSideError(
    @SerializedName("error")
    val errorMessage: String?,
    @SerializedName("errorCode")
    val errorCode: Int?,
    @SerializedName("origin")
    val origin: String?
) {
    /**
     * Delegates to CoreErrorCode.fromInt, which may receive null because the server can omit
     * errorCode.
     */
    fun toErrorCode(): CoreErrorCode? = CoreErrorCode.fromInt(errorCode)
}
