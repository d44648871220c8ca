/*
 * Renders the media header at the top of an article detail screen as one lazy-list item.
 * ArticleDetailPostHeaderItem keeps every input as a constructor property. When invoked, it draws
 * a single full-width column whose content is chosen by the runtime type of header.mediaContent:
 * an image, a gallery of an accepted subtype followed by the header text, an embedded web view for
 * iframe or widget content, or a media player. Most user interactions leave as ScreenEvent values
 * through onAction. Image clicks, gallery page tracking and fullscreen requests go through their
 * own callbacks instead.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.obvovan.stern.functionality.content.ContentGroupSubTypes
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio
import de.obvovan.stern.ui.mediaplayer.components.FoundationMediaPlayer
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import de.obvovan.stern.ui.shared.isActive
import de.obvovan.stern.ui.teasers.WebViewElement
import de.obvovan.stern.ui.teasers.gallery.GalleryType
import de.obvovan.stern.ui.teasers.gallery.HorizontalImageGallery

/**
 * Implements the composable LazyItemScope function type, so an instance can be passed directly
 * wherever lazy-list item content is expected, and Compose calls invoke to draw it.
 */
class ArticleDetailPostHeaderItem(
    val header: HeaderUiModel,
    val windowType: WindowType,
    val dimensions: AppDimensions,
    val onImageClick: () -> Unit,
    val listState: LazyListState,
    val onGalleryTrack: (HeaderUiModel, Int) -> Unit,
    val onAction: (ScreenEvent) -> Unit,
    val itemContent: @Composable RowScope.() -> Unit,
    val galleryContent: @Composable RowScope.() -> Unit,
    val baseUrl: String,
    val viewCache: ViewCache,
    val playerState: EmbeddedUiPlayerState,
    val audioEnabled: Boolean,
    val autoPlay: Boolean,
    val onFullscreenClick: () -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.sternColorsPalette.bgDefault),
            horizontalAlignment = Alignment.Start
        ) {
            // Runs only when the media content is an Image. The other blocks below make their own
            // type checks on the same value.
            val image = header.mediaContent as? ContentDataUiModel.Image
            if (image != null) {
                // If preferredRatio is null, let is skipped and ratio stays null even when
                // originalRatio is set. For example, a preferred ratio of 1.5 gives 1.5, and a
                // preferred ratio of 0 gives originalRatio.
                val ratio: Double?
                // the original ratio is only a fallback for a preferred ratio that is not positive
                ratio = image.imageReference?.preferredRatio?.let { preferred ->
                    preferred.toDouble().takeIf { it > 0.0 } ?: image.imageReference?.originalRatio
                }
                Box(Modifier.fillMaxWidth(), Alignment.TopStart) {
                    // The image is capped at maxTeaserSize and centred inside a full-width box. If
                    // getAspectRatioByDoubleValue returns null, a Compact window falls back to 1:1
                    // and any other window type falls back to 16:9.
                    AppImageView(
                        image = image,
                        modifier = Modifier
                            .widthIn(max = dimensions.maxTeaserSize)
                            .fillMaxWidth()
                            .align(Alignment.TopCenter)
                            .semantics {
                                hideFromAccessibility()
                            },
                        contentScale = ContentScale.FillWidth,
                        ratio = ImageAspectRatio.getAspectRatioByDoubleValue(ratio) ?: if (windowType == WindowType.Compact) ImageAspectRatio.AspectRatio.Ratio1X1 else ImageAspectRatio.AspectRatio.Ratio16X9,
                        onClick = onImageClick
                    )
                }
            }

            val gallery = header.mediaContent as? ContentDataUiModel.ImageGallery
            if (gallery != null) {
                // Only these three gallery subtypes draw anything. A gallery with any other
                // subtype renders nothing here, not even the headerPart text.
                if (gallery.subType == ContentGroupSubTypes.InlineGallery.typeName ||
                    gallery.subType == ContentGroupSubTypes.Gallery.typeName ||
                    gallery.subType == ContentGroupSubTypes.IndexGallery.typeName
                ) {
                    Column(Modifier, horizontalAlignment = Alignment.Start) {
                        // Images are sorted by ascending position before display. Each shown page
                        // is reported to onGalleryTrack together with the header, and a retry is
                        // sent as a HomeTeaserEvent.Retry.
                        HorizontalImageGallery(
                            type = GalleryType.LEAD,
                            images = gallery.images.sortedBy { it.position },
                            headline = gallery.headline,
                            brand = gallery.brandIdentifier,
                            galleryPaidLimit = gallery.galleryPaidLimit,
                            listState = listState,
                            onImageTrack = { page -> onGalleryTrack(header, page) },
                            onRetry = { onAction(ScreenEvent.HomeTeaserEvent.Retry) },
                            itemContent = itemContent,
                            viewAllContent = galleryContent,
                            onGalleryTrack = { which, index ->
                                onAction(
                                    ScreenEvent.HomeTeaserEvent.TeaserTrackingEvent(
                                        TeaserTrackingType.Gallery(
                                            how = which,
                                            where = "gallery_content_layer",
                                            type = GalleryType.LEAD,
                                            headline = "Bildstrecke",
                                            id = "",
                                            index = index
                                        )
                                    )
                                )
                            },
                        )

                        // The teaser text and brand are drawn beneath the gallery. A tag click
                        // sends a header tracking event with the tag as details, and the
                        // callback's second argument is ignored.
                        headerPart(
                            header.teaserHtml,
                            header.brand,
                            windowType,
                            dimensions,
                            onTagClick = { tag, _ ->
                                onAction(
                                    ScreenEvent.HomeTeaserEvent.ArticleHeaderTrackingEvent(
                                        actionValue = "click_to_tag_page",
                                        actionTarget = "text",
                                        contentPosition = "",
                                        contentPlacement = "top",
                                        details = tag
                                    )
                                )
                            }
                        )
                    }


                }

            }

            // This when handles only the web-view content types. All other types fall into the
            // empty else branch, because the Image, ImageGallery and Media cases are drawn by
            // their own blocks.
            header.mediaContent.let { content ->
                when (content) {
                    is ContentDataUiModel.IFrameElement -> {
                        Box(Modifier.fillMaxWidth(), Alignment.TopStart) {
                            // An iframe is loaded from its src with the given height and width.
                            // Messages coming from the page are forwarded as WebMessage events.
                            WebViewElement(
                                content.key,
                                baseUrl,
                                viewCache,
                                { cb -> onAction(ScreenEvent.HomeTeaserEvent.WebMessage(cb)) },
                                Modifier
                                    .widthIn(max = dimensions.maxTeaserSize)
                                    .fillMaxWidth()
                                    .align(Alignment.TopCenter)
                                    .semantics {
                                        hideFromAccessibility()
                                    },
                                content.src,
                                content.height,
                                content.width,
                            )
                        }
                    }

                    is ContentDataUiModel.WidgetElement -> {
                        Box(Modifier.fillMaxWidth(), Alignment.TopStart) {
                            // A widget is loaded from its own HTML instead of a URL. It shares the
                            // iframe's width cap, centring and message forwarding.
                            WebViewElement(
                                content.key,
                                baseUrl,
                                viewCache,
                                { cb -> onAction(ScreenEvent.HomeTeaserEvent.WebMessage(cb)) },
                                Modifier
                                    .widthIn(max = dimensions.maxTeaserSize)
                                    .fillMaxWidth()
                                    .align(Alignment.TopCenter)
                                    .semantics {
                                        hideFromAccessibility()
                                    },
                                content.contentHtml
                            )
                        }
                    }

                    else -> {

                    }
                }
            }

            val media = header.mediaContent as? ContentDataUiModel.Media
            if (media != null) {
                Box(Modifier.fillMaxWidth(), Alignment.TopStart) {
                    // Asks isActive whether the shared player state refers to this media, using
                    // its key and contentId. The result is passed to the player as isActive.
                    val active = isActive(playerState, media.key, media.contentId)
                    // Audio mode needs both the audioEnabled flag and a videoConfig that marks the
                    // content as audio. A null videoConfig counts as not audio.
                    val isAudio = audioEnabled && media.videoConfig?.isAudio == true
                    // In audio mode the player simply fills the width. Otherwise it is capped and
                    // centred, and it gets horizontal padding of contentHorizontalInset minus
                    // space25 only when videoConfig marks audio. That happens when the content is
                    // audio but audioEnabled is false. Otherwise the padding is zero.
                    val extraModifier = if (isAudio) Modifier.fillMaxWidth() else Modifier
                        .widthIn(max = dimensions.maxTeaserSize)
                        .fillMaxWidth()
                        .align(Alignment.TopCenter)
                        .padding(horizontal = if (media.videoConfig?.isAudio == true) (AppTheme.dimensions.contentHorizontalInset - AppTheme.dimensions.space25) else 0.dp)

                    // The player always uses a 16:9 ratio. Play and pause are forwarded as
                    // PlayerEvents carrying the key, and pause also carries the position. A logo
                    // slot holding the teaser header section is supplied only in audio mode and is
                    // null for video.
                    FoundationMediaPlayer(
                        content = media,
                        aspectRatio = ImageAspectRatio.AspectRatio.Ratio16X9,
                        isActive = active,
                        autoPlay = autoPlay,
                        onPlay = { key ->
                            onAction(ScreenEvent.PlayerEvent.Play(key))
                        },
                        onPause = { position, key ->
                            onAction(ScreenEvent.PlayerEvent.Pause(position, key))
                        },
                        modifier = extraModifier
                            .semantics {
                                hideFromAccessibility()
                            },
                        header = header,
                        isAudio = isAudio,
                        logo = if (isAudio) {
                            {
                                ArticleDetailTeaserHeaderSection(
                                    header = header,
                                    windowType = windowType,
                                    modifier = Modifier.fillMaxWidth()
                                )
                            }
                        } else null,
                        onFullscreenClick = onFullscreenClick
                    )
                }
            }

        }
    }

}
