/*
 * Defines the three gallery variants a gallery can be given.
 */
package de.obvovan.stern.ui.teasers.gallery

enum class GalleryType {
    LEAD,
    EMBED_INDEX,
    EMBED_ARTICLE
}
