package de.selleza.analytics

/**
 * Queue for adding tracking commands.
 */
fun interface Queue {

    /**
     * Adds a tracking command to the queue.
     *
     * @param command The tracking command to be added.
     */
    fun add(command: TrackingCommand)
}
