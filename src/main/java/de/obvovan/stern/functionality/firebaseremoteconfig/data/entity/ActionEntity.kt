/*
 * Sealed set of parsed rule actions: a navigation carrying its destination, or a bare system or
 * skip marker with no data.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class ActionEntity {
    @JsonClass(generateAdapter = true)
    data class NavigateActionEntity(
        @param:Json(name = "navigate") val destination: DestinationEntity
    ) : ActionEntity()

    data object SystemActionEntity : ActionEntity()
    data object SkipActionEntity : ActionEntity()
}
