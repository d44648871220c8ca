/*
 * Builds the screen model for one piece of content. The header goes through HeaderDoToUiMapper,
 * each body entry goes through ContentDoToUiMapper, and three meta fields are carried into a
 * MetaUiModel. Both mappers get the same consent, user, product, remote config and playback
 * inputs, so the header and body are built from one set of state.
 */
package de.obvovan.stern.ui.mapper

import de.obvovan.stern.functionality.bookmarks.entities.BookmarksItem
import de.obvovan.stern.functionality.consent.entities.ConsentState
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.RemoteConfig
import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.ui.entities.ContentUiModel
import de.obvovan.stern.ui.entities.MetaUiModel
import de.obvovan.stern.ui.entities.PlaybackPositions
import de.obvovan.stern.utils.loading.LoadingEvent

object ContentToUiMapper {


    /**
     * Keeps no state of its own between calls. index only feeds the item keys, so callers that map
     * several contents should pass distinct indexes to keep keys unique. The bookmark id list is
     * rebuilt for every body entry because the map call sits inside the per-entry lambda.
     */
    fun map(
        index: Int,
        input: Content,
        bookmarks: List<BookmarksItem>,
        outBrainKey: String,
        contentUrl: String,
        adUnitId: String,
        acceptedVendors: List<ConsentVendor>,
        userInfo: UserInfo?,
        consentState: ConsentState,
        products: LoadingEvent<List<Product>>?,
        remoteConfig: RemoteConfig,
        playbackPositions: PlaybackPositions,
    ): ContentUiModel {

        // The header is null when the content has no header, so the resulting ContentUiModel can
        // carry a missing header.
        val header = HeaderDoToUiMapper.map(
            data = "header",
            content = input,
            outBrainToken = outBrainKey,
            unlockProducts = products,
            remoteConfig = remoteConfig,
            consentState = consentState,
            userInfo = userInfo,
            playbackPositions = playbackPositions,
        )
        // Keys combine the caller's index with the raw position, e.g. index 2 and position 5 give
        // "2_5". Dropped entries still use up a position, so keys and index
        // can skip numbers. level is always 0 here.
        val items = input.content.mapIndexedNotNull { position, contentData ->
            ContentDoToUiMapper.map(
                key = "${index}_${position}",
                input = contentData,
                contentType = input.type,
                bookmarks = bookmarks.map { it.contentId },
                acceptedVendors = acceptedVendors,
                meta = input.meta,
                outBrainKey = outBrainKey,
                contentUrl = contentUrl,
                adUnitId = adUnitId,
                userInfo = userInfo,
                consentState = consentState,
                products = products,
                level = 0,
                index = position,
                viewType = null,
                subType = input.subType,
                remoteConfig = remoteConfig,
                playbackPositions = playbackPositions,
            )
        }
        // Meta fields are read through safe calls, so content without meta still gets a
        // MetaUiModel, with contentId, lastModified and canonicalUrl all null.
        return ContentUiModel(
            header = header,
            content = items,
            meta = MetaUiModel(
                contentId = input.meta?.contentId,
                lastModified = input.meta?.lastModified,
                canonicalUrl = input.meta?.canonicalUrl,
            ),
            type = input.type,
            subType = input.subType,
        )
    }

}
