/*
 * Callback that opens an article detail screen from its id, bookmark and dismiss flags and
 * destination type.
 */
package de.obvovan.stern.ui.developerOptions.content.state

import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType

interface ContentDevScreenNavigator {
    fun navigateArticleDetailScreen(
        id: String,
        isBookmarked: Boolean,
        isDismissible: Boolean,
        type: DestinationType
    )
}
