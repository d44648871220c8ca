/*
 * Describes a gallery's position and interaction, with non-null picture counts.
 */
package de.selleza.analytics.data

interface TrackableGallery {
    val currentPicture: Int
    val numberOfPictures: Int
    val interaction: GalleryInteraction
}
