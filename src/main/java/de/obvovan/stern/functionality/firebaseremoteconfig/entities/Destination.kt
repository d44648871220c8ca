/*
 * Navigation targets: Content needs an id and a DestinationType, Browser a controls flag and a
 * type, and NewsletterContent needs nothing.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.entities

sealed class Destination {
    data class Content(val id: String, val type: DestinationType) : Destination()
    data class Browser(val showControls: Boolean, val type: DestinationType) : Destination()
    data object NewsletterContent : Destination()
}
