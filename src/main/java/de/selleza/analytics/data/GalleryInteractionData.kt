package de.selleza.analytics.data

/**
 * A gallery interaction at picture [position] of a gallery with [galleryLength] pictures.
 */
data class GalleryInteractionData(
    override val interaction: GalleryInteraction,
    val position: Int,
    val galleryLength: Int,
) : TrackableGallery {
    override val currentPicture: Int get() = position
    override val numberOfPictures: Int get() = galleryLength
}
