/*
 * Carries one reason for a failed prepare step, chosen from a sealed set of cases that each hold a
 * fixed message for the user. The exception text joins the reason's simple class name with that
 * message, and two exceptions are equal when their reasons are equal.
 */
package de.cyletra.vp2gen.exception

/**
 * For AdOnlyButNoAd the message starts "AdOnlyButNoAd: StreamType.AD_ONLY is set", because the
 * simple name of an object is its declared name.
 */
class PrepareFailedException(val reason: Reasons):RuntimeException("${reason::class.simpleName}: ${reason.message}") {

    /**
     * Object cases are singletons, so two exceptions built with the same object reason compare
     * equal. Class cases take ids or positions and define no equals of their own, so they only
     * match the same instance.
     */
    sealed class Reasons(val message: String) {

        class NoManifestFound(contentId: String):
            Reasons("Of $contentId " +
                    "a valid manifest is not present. " +
                    "Pls add a valid manifest in the VideoConfig." +
                    "Do you want to play adds only? Then change the stream type to AD_ONLY.")
        class LiveStreamOffline(contentId: String):
            Reasons(
                "Of $contentId " +
                        "the PlayerConfig is configured for offline playback " +
                        "and the VideoConfig is configured for live streams." +
                        "Playing offline live streams is not possible." +
                        "Change the stream type in the VideoConfig or enable online playback in the PlayerConfig."
            )
        class ChapterEndBeforeStartPosition(contentId: String, endPositionMs:Long, startPositionMs: Long):
            Reasons("Of $contentId " +
                    "the endPositionMs $endPositionMs " +
                    "of the chapterData is before the startPositionMs $startPositionMs.")
        object ChapterWholeContent:
            Reasons("The chapter contains the whole content. " +
                    "If you want to use the whole content then leave the chapterData as null.")
        object AdOnlyButNoAd:
            Reasons("StreamType.AD_ONLY is set but no ad slot is present. " +
                    "Add an add slot or take a look at the different stream types.")
        object LiveTrackingPrerequirementNotMet:
            Reasons("Live tracking is not available if the session is not set. " +
                    "Set the session or disable live tracking instead.")

        object InvalidFragmentState:
            Reasons("The exoPlayerView is not found. This may indicate that the fragment is an invalid state")

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a plain
        // PrepareFailedException.
        if (javaClass != other?.javaClass) return false

        other as PrepareFailedException

        if (reason != other.reason) return false

        return true
    }

    override fun hashCode(): Int {
        return reason.hashCode()
    }
}
