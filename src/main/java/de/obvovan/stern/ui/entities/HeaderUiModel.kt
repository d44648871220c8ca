/*
 * Holds the data an article header shows: texts as plain strings or HTML, paid and live flags,
 * date, reading time, brand and optional media.
 */
package de.obvovan.stern.ui.entities

import de.obvovan.stern.ui.entities.ContentDataUiModel.Image
import de.obvovan.stern.ui.entities.ContentDataUiModel.Media
import java.util.Date
import kotlin.time.Duration

/**
 * Implements HasImages, so its images and galleryPaidLimit can be read through that shared
 * interface; ttsMedia is null unless given.
 */
data class HeaderUiModel(
    val headline: String?,
    val kicker: String?,
    val teaserHtml: String?,
    val authorHtml: String?,
    val mediaContent: ContentDataUiModel?,
    val isPaidContent: Boolean,
    val isLive: Boolean,
    val displayDate: Date?,
    val readingDuration: Duration?,
    val brand: PartnerBrand?,
    val key: String,
    val imageCount: Int?,
    val adLabels: String?,
    val genericCredit: String?,
    val ttsMedia: Media? = null,
    override val images: List<Image>?,
    override val galleryPaidLimit: Int?,

) : ContentDataUiModel.HasImages
