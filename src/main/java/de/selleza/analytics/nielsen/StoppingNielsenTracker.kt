package de.selleza.analytics.nielsen

internal class StoppingNielsenTracker(private val realTracker: NielsenTracker) : NielsenTracker {

    /**
     * Tracks whether realTracker holds metadata, so stop reaches it at most once per load and
     * never before the first.
     */
    private var metadataLoaded = false

    override fun loadMetadata(metadata: Map<String, String>) {
        // always stop before loading again; empty metadata is not loaded
        stop()

        if (metadata.isNotEmpty()) {
            realTracker.loadMetadata(metadata)
            metadataLoaded = true
        }
    }

    override fun stop() {
        // only stop when metadata was loaded
        if (metadataLoaded) {
            realTracker.stop()
            metadataLoaded = false
        }
    }
}
