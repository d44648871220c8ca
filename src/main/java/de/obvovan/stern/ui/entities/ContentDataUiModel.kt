/*
 * Models each kind of content block a screen can render as one closed hierarchy, so consumers can
 * switch exhaustively over the variants. Each variant carries the common identity fields (key,
 * type, contentId, linkUrl, consentItem) plus its own display data, while the optional shared
 * fields vendor, subType and galleryItemNumber default to null and hold a value only where a
 * variant overrides them. Container variants such as Group, TeaserGroup, MenuList and
 * PlaceholderGroup hold other models in their items, so content forms a tree. Variants
 * implementing HasImages expose their pictures through one list, and the menu, placeholder and
 * teaser variants map their own fields onto analytics interfaces. Media keeps no start position of
 * its own: it reads and writes an external PlaybackPositions store indexed by its key.
 */
package de.obvovan.stern.ui.entities

import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Timestamps
import de.obvovan.stern.functionality.consent.entities.ConsentItem
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.functionality.content.TeaserBlockType
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.functionality.teaser.domain.SubNavigationLinks
import de.selleza.analytics.data.TrackableMenuItem
import de.selleza.analytics.data.TrackableRessortsGroup
import de.selleza.analytics.data.TrackableTeaser
import de.selleza.analytics.data.TrackableTeaserContext
import java.util.Date
import java.util.Locale
import kotlin.math.min
import kotlin.time.Duration

/**
 * Because the class is sealed, a when over its subclasses needs no else branch, and adding a
 * variant makes every such exhaustive when fail to compile until it handles the new case.
 */
sealed class ContentDataUiModel {
    abstract val consentItem: ConsentItem?
    abstract val contentId: String?
    abstract val type: String?
    abstract val linkUrl: String?

    open val galleryItemNumber: Int? = null

    /**
     * Only ExternalHtmlElement, Group, ImageGallery, ShortTextBox and Tickaroo override this;
     * every other variant reports null.
     */
    open val subType: String? = null

    /**
     * Overridden by AppOutBrain, ExternalHtmlElement, IFrameElement, Image, Media, PaidBarrier,
     * Teaser, Tickaroo and WidgetElement; all other variants return null.
     */
    open val vendor: ConsentVendor? = null
    /**
     * The only non-null member of the base contract. Media uses it to index PlaybackPositions, so
     * two Media items with the same key and store share one start position.
     */
    abstract val key: String

    /**
     * Gives one way to read pictures from single-image variants (AppListElement, Image, Media,
     * Teaser) and multi-image ones (Group, ImageGallery).
     */
    interface HasImages {
        /**
         * Group and ImageGallery cap this at their image count. The single-image variants narrow
         * it to Nothing?, so for them it is always null.
         */
        val galleryPaidLimit: Int?
        val images: List<Image>?
    }

    /**
     * When omitted, position is 0 and adZone is "_default". adType, exclude and customTargets have
     * no defaults, so callers must pass them even when they are null.
     */
    data class AdsElement(
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        override val key: String,
        val position: Int = 0,

        val adType: String?,
        val exclude: List<String>?,
        val customTargets: Map<String, String>?,
        val contentUrl: String = "",
        val isIndexPage: Boolean = false,
        val adUnit: String = "",
        val keywords: List<String> = emptyList(),
        val adZone: String = "_default",
    ) : ContentDataUiModel()

    /**
     * type is narrowed to a non-null String here, so an AppInfo cannot be built without one,
     * unlike variants that keep String?.
     */
    data class AppInfo(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String,
        override val linkUrl: String? = null,
        override val key: String,

        val appVersion: String,
        val properties: PlaceholderProperties?,
    ) : ContentDataUiModel()

    /**
     * Narrows type to non-null.
     */
    data class AppMenuTopNavigation(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String,
        override val linkUrl: String? = null,
        override val key: String,
        val items: List<SubNavigationLinksUi>,
    ) : ContentDataUiModel()

    /**
     * A plain text block: only key, type and text must be supplied, and the other base fields
     * default to null.
     */
    data class AppOriginalSource(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String?,
        override val linkUrl: String? = null,
        override val key: String,
        val text: String,
    ) : ContentDataUiModel()

    /**
     * Holds at most one image, which it also exposes through HasImages.
     */
    data class AppListElement(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String?,
        override val linkUrl: String? = null,
        override val key: String,
        val viewType: String?,
        val headline: String?,
        val displayDate: String?,
        val teaserHtml: String?,
        val image: Image?,
        val adLabels: String?,
        val brandIdentifier: PartnerBrand?,
    ) : ContentDataUiModel(), HasImages {
        // Declaring the type as Nothing? is a legal narrowing of Int?, and null is its only
        // possible value.
        override val galleryPaidLimit: Nothing?
            get() = null
        // Computed once in the constructor, so copy(image = ...) recomputes it. Because it is a
        // body property, it takes no part in equals, hashCode or toString. The value is null
        // without an image and a one-element list with one.
        override val images: List<Image>? = image?.let { listOf(it) }
    }

    /**
     * vendor has no default, so callers pass it even when null. Its type is narrowed to non-null.
     */
    data class AppOutBrain(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,

        override val type: String,
        override val linkUrl: String? = null,
        override val key: String,
        override val vendor: ConsentVendor?,
        val properties: OutBrainPropertiesUi,
        val outBrainKey: String,
        val articleUrl: String,
    ) : ContentDataUiModel()

    /**
     * Carries its content as a single text string beside the base fields.
     */
    data class AppShortCode(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,

        override val type: String?,
        override val linkUrl: String? = null,
        override val key: String,

        val text: String,
    ) : ContentDataUiModel()

    /**
     * key comes after the defaulted items, so a caller that omits items must pass key by name.
     */
    data class AppSocialMedia(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,

        override val type: String?,
        override val linkUrl: String? = null,
        val items: List<SocialMediaItems> = emptyList(),
        override val key: String,
    ) : ContentDataUiModel()

    /**
     * vendor and subType have no defaults here, so each construction states them explicitly, even
     * as null.
     */
    data class ExternalHtmlElement(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        override val vendor: ConsentVendor?,
        override val subType: String?,
        val src: String
    ) : ContentDataUiModel()

    /**
     * A generic container: items may hold any variant, and images is derived from those items.
     */
    data class Group(
        val items: List<ContentDataUiModel> = listOf(),
        override val key: String,
        override val type: String?,
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val linkUrl: String? = null,
        val brandIdentifier: PartnerBrand?,
        val headline: String?,
        override val subType: String?,
        val viewType: String?,
        val pagination: PaginationUi?,
        val maxGalleryPaidLimit: Int?
    ) : ContentDataUiModel(), HasImages {
        // filterIsInstance keeps only direct Image children, so images inside nested groups or
        // inside Media are not collected. sortedBy is stable, and it puts null keys first, so
        // images with equal or null numbers keep the order they had in items.
        override val images: List<Image> =
            items.filterIsInstance<Image>().sortedBy { it.galleryItemNumber }
        // This must stay below images, because initializers run in declaration order and images
        // would still be unset if it were read earlier. For example, a maximum of 10 with 4 images
        // gives 4, a maximum of 2 gives 2, and null stays null.
        override val galleryPaidLimit = maxGalleryPaidLimit?.coerceAtMost(images.size)
    }

    /**
     * title is required and items defaults to an empty list.
     */
    data class HorizontalMenuList(
        val items: List<HorizontalMenuListItem> = emptyList(),
        override val key: String,
        override val type: String?,
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val linkUrl: String? = null,
        val adLabels: String? = null,
        val title: String,
    ) : ContentDataUiModel()

    /**
     * linkUrl is narrowed to non-null, so every menu item has a target. contentBrand is a var that
     * can be set after construction, and because it is a constructor property it is part of equals
     * and hashCode.
     */
    data class HorizontalMenuListItem(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String,
        val headline: String?,
        val brandIdentifier: PartnerBrand?,
        val iconName: String,
        val properties: PlaceholderProperties,
        override val eventName: String?,
        override var contentBrand: String? = null,
        override val contentType: String?
    ) : ContentDataUiModel(), TrackableMenuItem {
        /**
         * Feeds the tracked headline from this item's headline, which may be null.
         */
        override val contentHeadline: String?
            get() = headline
    }

    /**
     * height and width are nullable, so a frame may arrive without one or both dimensions.
     */
    data class IFrameElement(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        val height: Int?,
        val width: Int?,
        val src: String,
        override val vendor: ConsentVendor?
    ) : ContentDataUiModel()

    /**
     * type is non-null here. contentId defaults to null, while consentItem and vendor must always
     * be passed.
     */
    data class Image(
        val headline: String?,
        override val key: String,
        override val type: String,
        override val linkUrl: String? = null,
        val descriptionHtml: String,
        val imageReference: ImageReferenceUiModel?,
        val credits: String?,
        val backgroundColor: String?,
        val altText: String?,
        override val consentItem: ConsentItem?,
        override val contentId: String? = null,
        override val vendor: ConsentVendor?,
    ) : ContentDataUiModel(), HasImages {
            /**
             * An Image reports itself as its only image, so HasImages readers handle a lone image
             * like a one-item gallery. It is a body property, so it is left out of equals and
             * hashCode and does not recurse through them.
             */
            override val images: List<Image> = listOf(this)
            override val galleryPaidLimit: Nothing?
                get() = null
    }

    /**
     * imageCount is a separate value and is not derived from images.size. The paid limit comes in
     * through the private maxGalleryPaidLimit and is exposed only in capped form.
     */
    data class ImageGallery(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String?,
        val imageCount: Int,
        override val images: List<Image>,
        val pagination: PaginationUi?,
        override val subType: String?,
        val brandIdentifier: PartnerBrand?,
        val headline: String?,
        private val maxGalleryPaidLimit: Int?
    ) : ContentDataUiModel(), HasImages {
        // The paid limit can never exceed the number of images in the gallery
        override val galleryPaidLimit: Int? =
            maxGalleryPaidLimit?.let { min(maxGalleryPaidLimit, images.size) }
    }

    /**
     * Combines a playable item (videoConfig, allowFullscreen, freeAccessibleTime) with an optional
     * poster image and a handle to shared playback positions.
     */
    data class Media(
        override val key: String,
        override val type: String,
        override val linkUrl: String? = null,
        val descriptionHtml: String,
        val image: Image?,
        val credits: String?,
        val backgroundColor: String?,
        val altText: String?,
        val headline: String?,
        val kicker: String?,
        val externalId: String?,
        val freeAccessibleTime: Duration?,
        val allowFullscreen: Boolean,
        val playbackPositions: PlaybackPositions,
        val videoConfig: VideoConfig? = null,
        override val consentItem: ConsentItem?,
        override val contentId: String? = null,
        override val vendor: ConsentVendor?,
    ) : ContentDataUiModel(), HasImages {
        /**
         * Always null, since a single media item carries no paid gallery limit.
         */
        override val galleryPaidLimit: Nothing?
            get() = null
        /**
         * Null without an image, otherwise a one-element list computed once at construction.
         */
        override val images: List<Image>? = image?.let { listOf(image) }

        // The video config starting at the stored playback position of this item
        val playlist: List<VideoConfig>?
            get() = videoConfig?.copy(timestamps = Timestamps(startAt.inWholeSeconds))?.let {
                // A fresh list is built on each read and is null when videoConfig is null.
                // inWholeSeconds truncates, so a stored position of 95.7 s gives Timestamps(95).
                listOf(
                    it
                )
            }

        /**
         * Has no backing field: each read and write goes to playbackPositions under key. A
         * data-class copy shares the same store reference, so the copy and the original see each
         * other's updates.
         */
        var startAt: Duration
            /**
             * Uses the get operator of PlaybackPositions with this item's key.
             */
            inline get() = playbackPositions[key]
            inline set(value) {
                // Writes through the store's set operator, so later reads of startAt, and of
                // playlist, return the new value.
                playbackPositions[key] = value
            }
    }

    /**
     * headline is required, while items defaults to an empty list.
     */
    data class MenuButtonGroup(
        val items: List<MenuButtonItem> = emptyList(),
        override val key: String,
        override val type: String?,
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val linkUrl: String? = null,
        val adLabels: String? = null,
        val headline: String,
    ) : ContentDataUiModel()

    /**
     * linkUrl is non-null, and contentBrand is a mutable var that takes part in equals and
     * hashCode.
     */
    data class MenuButtonItem(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String,
        val title: String,
        val properties: PlaceholderProperties,
        override val eventName: String?,
        override var contentBrand: String? = null,
        override val contentType: String?,
    ) : ContentDataUiModel(), TrackableMenuItem {
        /**
         * Non-null because title is non-null, which narrows the tracked headline.
         */
        override val contentHeadline: String
            get() = title
    }

  /**
   * Nests any variants in items and carries the mainSection and subSection fields required by
   * TrackableRessortsGroup, with level giving its depth value.
   */
  data class MenuList(
    val items: List<ContentDataUiModel> = emptyList(),
    override val key: String,
    override val type: String?,
    override val consentItem: ConsentItem? = null,
    override val contentId: String? = null,
    override val linkUrl: String? = null,
    val adLabels: String? = null,
    val title: String,
    val level: Int,
    override val mainSection: String?,
    override val subSection1: String?,
    override val subSection2: String?,
    override val subSection3: String?,
    override var contentBrand: String?,
    override val contentType: String?,
    override val eventName: String?,
  ) : ContentDataUiModel(), TrackableRessortsGroup {
    /**
     * The type is inferred from title, so it is a non-null String.
     */
    override val contentHeadline
      get() = title
  }

  /**
   * canUserLogin defaults to false, and it can be null only when a caller passes null explicitly.
   */
  data class PaidBarrier(
    override val key: String,
    override val consentItem: ConsentItem? = null,
    override val linkUrl: String? = null,
    override val contentId: String? = null,
    override val type: String?,
    override val vendor: ConsentVendor?,
    val canUserLogin: Boolean? = false,
    val appProducts: List<ProductsDataUi>,
    val withIntroduction: AppDescriptionUi,
    val standard: AppDescriptionUi
  ) : ContentDataUiModel()

    /**
     * Carries both the menu display data (title, iconName, isHighlight, level) and the section
     * fields used for tracking.
     */
    data class PlaceholderElement(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        override var contentBrand: String? = null,
        override val contentType: String?,
        val title: String,
        val isHighlight: Boolean,
        val properties: PlaceholderProperties,
        val iconName: String?,
        val adLabels: String? = null,
        val level: Int,
        override val eventName: String?,
        override val mainSection: String?,
        override val subSection1: String?,
        override val subSection2: String?,
        override val subSection3: String?,
    ) : ContentDataUiModel(),
        TrackableRessortsGroup {
        /**
         * Reports the title as the tracked headline.
         */
        override val contentHeadline: String
            get() = title

        /**
         * Computed once from title at construction. Only space characters are removed, and
         * Locale.ROOT keeps lowercasing the same on every device locale, so "Top News" becomes
         * "topnews".
         */
        val testTag: String = title.replace(" ", "").lowercase(Locale.ROOT)
    }

    /**
     * A simple container whose headline and base fields all default to null.
     */
    data class PlaceholderGroup(
        val items: List<ContentDataUiModel> = emptyList(),
        override val key: String,
        override val type: String?,
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val linkUrl: String? = null,
        val headline: String? = null,
    ) : ContentDataUiModel()

    /**
     * Every field except key has a default, so ShortTextBox(key = "x") is a valid instance.
     */
    data class ShortTextBox(
        override val key: String,
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String? = null,
        override val linkUrl: String? = null,
        override val subType: String? = null,
        val headline: String? = null,
        val viewType: String? = null,
        val items: List<ShortTextBoxElement>? = null,
        val imageCount: Int? = null,
    ) : ContentDataUiModel()

    /**
     * The only variant that overrides galleryItemNumber.
     */
    data class ShortTextBoxElement(
        override val key: String,
        override val linkUrl: String? = null,
        override val consentItem: ConsentItem? = null,
        override val type: String? = null,
        override val contentId: String? = null,
        val descriptionHtml: String? = null,
        override val galleryItemNumber: Int? = null,
        val headline: String? = null,
    ) : ContentDataUiModel()

    /**
     * consentItem, contentId and type have no defaults and must be passed, even as null.
     */
    data class SubHeadline(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        val viewType: String,
        val headline: String,
        val id: String,
    ) : ContentDataUiModel()

    /**
     * contentId is narrowed to non-null. headline, paidCategory and teaserContext are overrides
     * that fulfil TrackableTeaser.
     */
    data class Teaser(
        override val headline: String,
        override val key: String,
        override val contentId: String,
        override val linkUrl: String?,
        val adLabels: String? = null,
        val kicker: String,
        val image: Image?,
        val textAuthor: String,
        val authorsHtml: String,
        val targetType: MediaInfoType,
        val length: Duration?,
        val displayDate: Date?,
        val teaserHtml: String?,
        val isPaidContent: Boolean,
        override val paidCategory: String?,
        val isLive: Boolean,
        val brandIdentifier: PartnerBrand?,
        override val type: String?,
        override val consentItem: ConsentItem?,
        val imageCount: Int,
        override val vendor: ConsentVendor?,
        val isBookmarked: Boolean = false,
        val teaserType: TeaserType,
        val appOpulentTeaserAnimation: AnimationType,
        override val teaserContext: TrackableTeaserContext?,
    ) : ContentDataUiModel(), TrackableTeaser, HasImages {
        // Null without an image, otherwise a one-element list, fixed at construction.
        override val images: List<Image>? = if (image != null) listOf(image) else null
        override val galleryPaidLimit: Nothing?
            get() = null

        // A new list is built on each read. For example, a StandardSmall teaser never shows its
        // author, and any teaser whose authorsHtml is blank or only whitespace hides it.
        val shouldShowAuthor: Boolean
            get() = teaserType !in listOf(
                TeaserType.OpulentMedium,
                TeaserType.StandardExtraSmall,
                TeaserType.Embed,
                TeaserType.StandardSmall,
            ) && authorsHtml.isNotBlank()
        // Reports the brand key, or null when there is no brand.
        override val rawBrandIdentifier: String?
            get() = brandIdentifier?.key
        // Reports the string from targetType.name.
        override val rawTargetType: String
            get() = targetType.name
        // Reports the tracked view type from teaserType.typeName.
        override val viewType: String
            get() = teaserType.typeName
    }

    /**
     * Holds nested items of any variant, plus an optional sub-navigation and background image.
     * isPaidContent, teaserGroup and groupHeaderType have no defaults.
     */
    data class TeaserGroup(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        val headline: String? = null,
        val isPaidContent: Boolean,
        val teaserGroup: TeaserBlockType,
        val items: List<ContentDataUiModel>,
        val subNavigation: SubNavigationUi?,
        val backgroundImage: Image?,
        val brandIdentifier: PartnerBrand?,
        val description: String?,
        val groupHeaderType: TeaserGroupHeaderType,
        val adLabels: String? = null
    ) : ContentDataUiModel()

    /**
     * Body text is given as HTML in contentHtml, with optional quote attribution and a flag for a
     * drop cap.
     */
    data class TextElement(
        override val key: String,
        override val type: String?,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val linkUrl: String? = null,
        val contentHtml: String,
        val viewType: String?,
        val quoteBy: String?,
        val quoteDescription: String?,
        val isDropCapEnabled: Boolean,
        val brandIdentifier: PartnerBrand?
    ) : ContentDataUiModel()

    /**
     * Carries only the base fields: key and type are required, and the rest default to null.
     */
    data class Undefined(
        override val key: String,
        override val consentItem: ConsentItem? = null,
        override val linkUrl: String? = null,
        override val contentId: String? = null,
        override val type: String?,
    ) : ContentDataUiModel()

    /**
     * type is narrowed to non-null, and links holds SubNavigationLinks entries.
     */
    data class TocLinks(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String,
        override val linkUrl: String? = null,
        override val key: String,
        val headline: String,
        val links: List<SubNavigationLinks>,
        val viewType: String?
    ) : ContentDataUiModel()

    /**
     * Has the same shape as ExternalHtmlElement: a src plus vendor and subType, neither of which
     * has a default.
     */
    data class Tickaroo(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        override val vendor: ConsentVendor?,
        override val subType: String?,
        val src: String,
    ) : ContentDataUiModel()

    /**
     * linkUrl has no default here, unlike most variants, so every caller passes it, even as null.
     */
    data class WidgetElement(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String? = null,
        override val type: String?,
        override val linkUrl: String?,
        val viewType: String?,
        val contentHtml: String,
        override val vendor: ConsentVendor?,
    ) : ContentDataUiModel()
}
