/*
 * Models a closed set of placeholder variants: some carry data such as a link, a URL with an
 * optional view type, login state, or contact mail and subject, while the rest are data-free
 * singletons. Because the class is sealed, a `when` over it can be exhaustive.
 */
package de.obvovan.stern.functionality.teaser.domain

import de.obvovan.stern.functionality.firebaseremoteconfig.entities.WebDestinationType

sealed class PlaceholderProperties {
    data class Page(
        val linkUrl: String,
    ) : PlaceholderProperties()

    data class Web(
        val url: String,
        val viewType: WebDestinationType?,
    ) : PlaceholderProperties()

    /**
     * Both fields have defaults, so `Login()` means a username of null and `isLoggedIn` false.
     */
    data class Login(val username: String? = null, val isLoggedIn: Boolean = false) : PlaceholderProperties()

    data object Logout : PlaceholderProperties()

    data class Teaser(val linkUrl: String) : PlaceholderProperties()

    data object Bookmarks : PlaceholderProperties()

    data object DevOptions : PlaceholderProperties()

    data object PushSettings : PlaceholderProperties()

    data object ContentSettings : PlaceholderProperties()

    data object ConsentSettings : PlaceholderProperties()

    data object ThemeSettings : PlaceholderProperties()

    data class Contact(val mail: String, val subject: String) : PlaceholderProperties()

    data object Rating : PlaceholderProperties()
}
