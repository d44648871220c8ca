/*
 * Wire form of one URL rule, a list of pattern strings plus an action, read and written by
 * RuleEntityJsonAdapter.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Rule

@JsonClass(generateAdapter = true)
data class RuleEntity(
    @Json(name = "patterns") val patterns: List<String>,
    @Json(name = "action") val action: ActionEntity,
) {
    /**
     * The action is converted through its own toAction(), while the patterns list passes through
     * unchanged.
     */
    fun toRule(): Rule = Rule(
        patterns,
        action.toAction(),
    )
}
