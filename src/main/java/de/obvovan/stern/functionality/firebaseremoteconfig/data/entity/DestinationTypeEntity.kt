/*
 * The constants keep lowercase names, so their name strings are details and modal.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

enum class DestinationTypeEntity {
    details,
    modal
}
