/*
 * Creates the one shared nav type instance for FullScreenImageGalleryModel and gives it the
 * library's default Parcelable serializer for that class.
 */
@file:JvmName("FullScreenImageGalleryModelNavTypeKt")

package de.obvovan.stern.ui.common.components.navtype

import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import de.obvovan.stern.ui.common.components.image.screen.gallery.FullScreenImageGalleryModel

val fullScreenImageGalleryModelNavType = FullScreenImageGalleryModelNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(FullScreenImageGalleryModel::class.java),
)
