/*
 * Handles a teaser click by tracking it in analytics and then opening the article detail screen.
 * The screen is opened for the teaser's contentId with the Details destination type. Its signature
 * matches ContentCommandHandler's onTeaserClick.
 */
package de.obvovan.stern.ui.discover

import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeViewModel

class TeaserClickHandler(
    private val viewModel: HomeViewModel,
    private val navigator: HomeScreenNavigator
) : (ContentDataUiModel.Teaser, Boolean) -> Unit {
    override fun invoke(teaser: ContentDataUiModel.Teaser, isBookmarked: Boolean) {
        // Tracking runs first, so the click is recorded before navigation starts.
        viewModel.analyticsTracker.trackTeaserClicked(teaser)
        navigator.navigateArticleDetailScreen(teaser.contentId, DestinationType.Details)
    }
}
