/*
 * Maps an ApiMeta into the domain Meta by copying each property unchanged. Only tracking is
 * converted, through toTracking, and a null tracking stays null.
 */
@file:JvmName("ApiMetaKt")

package de.obvovan.stern.functionality.teaser.api

import de.obvovan.stern.functionality.teaser.domain.Meta

fun ApiMeta.toMeta(): Meta = Meta(
    contentId = contentId,
    vgWortPublicKey = vgWortPublicKey,
    lastModified = lastModified,
    canonicalUrl = canonicalUrl,
    paidCategory = paidCategory,
    brandIdentifier = brandIdentifier,
    adKeywords = adKeywords,
    adZone = adZone,
    pageTitle = pageTitle,
    ivwTopic = ivwTopic,
    tracking = tracking?.toTracking()
)
