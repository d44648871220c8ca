/*
 * Two presentation modes, Modal or Details, that Content and Browser destinations carry.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.entities

sealed class DestinationType {
    data object Modal : DestinationType()
    data object Details : DestinationType()
}
