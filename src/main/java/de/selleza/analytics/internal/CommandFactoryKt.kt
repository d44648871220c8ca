/*
 * Helpers that ask each factory in order for commands and add them to the queue; track wraps one
 * optional command as a list for trackList.
 */
package de.selleza.analytics.internal

import de.selleza.analytics.Queue
import de.selleza.analytics.TrackingCommand

internal fun List<CommandFactory>.track(queue: Queue, block: (CommandFactory) -> TrackingCommand?) {
    trackList(queue = queue) {
        listOfNotNull(
            element = block(it)
        )
    }
}

internal fun List<CommandFactory>.trackList(queue: Queue, commandProvider: (CommandFactory) -> List<TrackingCommand>) =
    forEach {
        commandProvider(it).forEach(queue::add)
    }
