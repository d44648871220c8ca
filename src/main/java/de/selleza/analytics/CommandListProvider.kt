/*
 * Binds a fixed content and tab to a transform, so the transform can be called with only a
 * CommandFactory.
 */
package de.selleza.analytics

import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.data.TrackableTab
import de.selleza.analytics.internal.CommandFactory

class CommandListProvider(
    val transform: (CommandFactory, TrackableContent, TrackableTab) -> Any,
    val content: TrackableContent,
    val tab: TrackableTab,
    val kind: Int,
) : (CommandFactory) -> List<*> {
    /**
     * The transform's result is cast to List<*>, so a transform that returns anything else throws
     * ClassCastException here.
     */
    override fun invoke(commandFactory: CommandFactory): List<*> = when (kind) {
        0 -> transform(commandFactory, content, tab) as List<*>
        else -> transform(commandFactory, content, tab) as List<*>
    }
}
