/*
 * Maps domain content into widget display models. toUIModelList flattens ContentData, including
 * nested groups, into an ordered list of ContentUIModel and copies each teaser's image reference.
 * toRequest turns such a reference into a SizeAwareImageRequest for loading.
 */
package de.obvovan.stern.ui.appwidget.model

import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.ui.common.components.image.SizeAwareImageRequest
import de.obvovan.stern.ui.entities.ImageAspectRatio

/**
 * The ratio defaults to 1x1 unless the caller passes one, and the second constructor argument is
 * always null here.
 */
fun ImageReferenceUIModel.toRequest(
    ratio: ImageAspectRatio.AspectRatio? = ImageAspectRatio.AspectRatio.Ratio1X1
): SizeAwareImageRequest = SizeAwareImageRequest(
    ratio,
    null,
    version,
    name,
    suffix,
    id
)

/**
 * The walk is depth-first and keeps order, so a group's teasers appear where the group stood.
 * Example: [TeaserA, Group[TeaserB, Ad], TeaserC] becomes [A, B, C]. Empty input gives an empty
 * list.
 */
fun List<ContentData>.toUIModelList(): List<ContentUIModel> {
    val list = mutableListOf<ContentUIModel>()
    forEach { data ->
        when (data) {
            is ContentData.TeaserItem -> {
                val heading = data.headline

                // The image is kept only when both the image and its reference are non-null;
                // otherwise imageRef is null.
                val mediaNode = data.image?.imageReference?.let {
                    ImageReferenceUIModel(
                        id = it.id,
                        version = it.version,
                        name = it.name,
                        suffix = it.suffix,
                        originalRatio = it.originalRatio,
                        preferredRatio = it.preferredRatio
                    )
                }
                val category = data.kicker
                val paidCategory = data.isPaidContent
                val brandName = data.brandIdentifier
                val linkUrl = data.linkUrl
                val isLive = data.isLive

                list.add(
                    ContentUIModel(
                        headline = heading,
                        kicker = category,
                        imageRef = mediaNode,
                        paidCategory = paidCategory,
                        isLive = isLive,
                        brandIdentifier = brandName,
                        linkUrl = linkUrl,
                    )
                )
            }

            is ContentData.Group -> {
                // The recursion flattens groups nested to any depth.
                list.addAll(data.items.toUIModelList())
            }

            // Other content (ads, placeholders, text elements) has no teaser to show.
            else -> Unit
        }
    }
    return list
}
