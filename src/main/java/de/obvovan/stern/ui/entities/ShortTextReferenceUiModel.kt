/*
 * Parcelable UI model of a short text reference; @Parcelize generates its Parcel serialization.
 */
package de.obvovan.stern.ui.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShortTextReferenceUiModel(
    val id: String,
    val descriptionHtml: String,
    val galleryItemNumber: Int,
    val headline: String,
) : Parcelable
