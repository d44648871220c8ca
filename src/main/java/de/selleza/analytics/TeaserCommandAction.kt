/*
 * Picks which teaser tracking command to build from a CommandFactory, using a teaser and an
 * integer kind fixed at construction; the content and tab arrive with each call.
 */
package de.selleza.analytics

import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.data.TrackableTab
import de.selleza.analytics.data.TrackableTeaser
import de.selleza.analytics.internal.CommandFactory

class TeaserCommandAction(
    val teaser: TrackableTeaser,
    val kind: Int,
) : (CommandFactory, TrackableContent, TrackableTab) -> Any? {
    override fun invoke(
        commandFactory: CommandFactory,
        trackableContent: TrackableContent,
        trackableTab: TrackableTab,
    ): Any? = when (kind) {
        // Kind 0 builds a shown command and 1 a clicked command; any other value, such as 2 or -1,
        // builds a carousel click, whose factory call takes the teaser first.
        0 -> commandFactory.createTeaserShownCommand(trackableContent, teaser, trackableTab)
        1 -> commandFactory.createTeaserClickedCommand(trackableContent, teaser, trackableTab)
        else -> commandFactory.createCarouselClickedCommand(teaser, trackableTab, trackableContent)
    }
}
