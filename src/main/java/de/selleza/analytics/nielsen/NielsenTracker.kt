/*
 * Loads Nielsen metadata maps and stops the current measurement on request.
 */
package de.selleza.analytics.nielsen

public interface NielsenTracker {
    public fun loadMetadata(metadata: Map<String, String>)
    public fun stop()
}
