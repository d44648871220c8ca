/*
 * Read-only value pairing a gallery interaction with the current picture position and picture
 * count for analytics tracking.
 */
package de.obvovan.stern.ui.home.state

import de.selleza.analytics.data.GalleryInteraction
import de.selleza.analytics.data.TrackableGallery

internal class TrackableImageGallery(
    override val interaction: GalleryInteraction,
    override val currentPicture: Int,
    override val numberOfPictures: Int
): TrackableGallery
