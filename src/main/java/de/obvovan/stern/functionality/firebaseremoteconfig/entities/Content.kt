/*
 * Wraps a single ContentId, and two Contents are equal when their ids are.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.entities

data class Content(
    val contentId: ContentId,
)
