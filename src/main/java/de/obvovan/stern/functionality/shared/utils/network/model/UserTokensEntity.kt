/*
 * JSON shape of the two user tokens, which are both required non-null strings.
 */
package de.obvovan.stern.functionality.shared.utils.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class UserTokensEntity(
    val shortTermToken: String,
    val longTermToken: String,
)
