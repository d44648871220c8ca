/*
 * Turns a content's header into a HeaderUiModel, or returns null when there is no header. The
 * header image and the text-to-speech audio both run through ContentDoToUiMapper with fixed keys,
 * and each result is then narrowed by type. The image's gallery fields come from its HasImages
 * view, and the audio is kept only if it maps to Media. Paid status, brand and key come from
 * content.meta and the content itself, and paid status falls back to false when meta is absent.
 */
package de.obvovan.stern.ui.mapper

import de.obvovan.stern.functionality.consent.entities.ConsentState
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.RemoteConfig
import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.functionality.user.entities.isPlusUser
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.entities.PlaybackPositions
import de.obvovan.stern.utils.loading.LoadingEvent

object HeaderDoToUiMapper {

    /**
     * data is passed with the content to createContentKey to build the header key;
     * ContentToUiMapper passes "header".
     */
    fun map(
        data: String,
        content: Content,
        outBrainToken: String,
        unlockProducts: LoadingEvent<List<Product>>?,
        remoteConfig: RemoteConfig,
        consentState: ConsentState,
        userInfo: UserInfo?,
        playbackPositions: PlaybackPositions,
    ): HeaderUiModel? {
        // Without a header nothing else is computed, so neither the image mapping nor the audio
        // mapping runs.
        val inputHeader = content.header ?: return null

        // A missing image leaves mediaContent, images and galleryPaidLimit all null.
        val imageUiModel = inputHeader.image?.let {
            ContentDoToUiMapper.map(
                key = "header",
                input = it,
                contentType = content.type,
                outBrainKey = outBrainToken,
                userInfo = userInfo,
                consentState = consentState,
                products = unlockProducts,
                level = 0,
                viewType = null,
                subType = content.subType,
                remoteConfig = remoteConfig,
                playbackPositions = playbackPositions,
            )
        }

        return HeaderUiModel(
            headline = inputHeader.headline,
            kicker = inputHeader.kicker,
            teaserHtml = inputHeader.teaserHtml,
            mediaContent = imageUiModel,
            isPaidContent = content.meta?.isPaidContent ?: false,
            isLive = inputHeader.isLive,
            displayDate = inputHeader.displayDate,
            readingDuration = inputHeader.readingTime,
            brand = PartnerBrand.fromString(content.meta?.brandIdentifier),
            key = data.createContentKey(content),
            imageCount = content.imageCount,
            adLabels = inputHeader.adLabels.mapAdLabels(inputHeader.adSponsors),
            authorHtml = inputHeader.authorHtml,
            genericCredit = inputHeader.credits?.find {
                // Only the first credit whose type is exactly "generic" is used; its name is
                // wrapped in bold tags after a leading space, so a name X gives " <b>X</b>".
                it.type == "generic"
            }?.let {
                " <b>${it.name}</b>"
            },
            images = (imageUiModel as? ContentDataUiModel.HasImages)?.images,
            galleryPaidLimit = (imageUiModel as? ContentDataUiModel.HasImages)?.galleryPaidLimit,
            // The free audio is only used for paid content and readers without a plus subscription.
            ttsMedia = if (inputHeader.tts?.free != null && content.meta?.isPaidContent == true) {
                // Example: paid content that has a free track gives plus users the paid track, and
                // gives everyone else the free track, including when userInfo is null. Free
                // content, or content without a free track, always gets the paid track, which may
                // itself be null.
                if (userInfo?.isPlusUser() == true) {
                    inputHeader.tts?.paid
                } else {
                    inputHeader.tts?.free
                }
            } else {
                inputHeader.tts?.paid
            }?.let {
                // outBrainKey is empty here, unlike in the image mapping.
                val mapped = ContentDoToUiMapper.map(
                    key = "tts",
                    input = it,
                    contentType = content.type,
                    outBrainKey = "",
                    userInfo = userInfo,
                    consentState = consentState,
                    products = unlockProducts,
                    level = 0,
                viewType = null,
                    subType = content.subType,
                    remoteConfig = remoteConfig,
                    playbackPositions = playbackPositions,
                )
                // A mapped result that is not Media becomes null, so ttsMedia is dropped instead
                // of the call failing.
                mapped as? ContentDataUiModel.Media
            },
        )
    }
}
