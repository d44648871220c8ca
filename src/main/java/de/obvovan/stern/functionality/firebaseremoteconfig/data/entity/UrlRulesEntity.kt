/*
 * Top-level wrapper whose JSON key rules holds the list of RuleEntity objects.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrlRulesEntity(
    @Json(name = "rules") val rulesEntity: List<RuleEntity>,
)
