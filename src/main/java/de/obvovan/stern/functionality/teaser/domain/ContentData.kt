/*
 * Models page content as a closed tree of element types under one sealed base. Every subclass
 * supplies the same six shared properties, so generic code can read consent, id, type and link
 * data without knowing the concrete kind. Specific code branches on the subclass with an
 * exhaustive `when`. Containers such as Group and AppMenuTopNavigation hold further ContentData in
 * their items, which nests elements to any depth. Nearly all state is read-only `val`; the one
 * mutable property is TeaserItem's bookmark flag.
 */
package de.obvovan.stern.functionality.teaser.domain

import de.obvovan.stern.functionality.consent.entities.ConsentItem
import kotlin.time.Duration

/**
 * Because the class is sealed, a `when` over a ContentData value that covers every subclass nested
 * here needs no `else` branch, and adding a subclass turns such `when` expressions into compile
 * errors until they handle it.
 */
sealed class ContentData {
    /**
     * Each subclass must override all six of these abstract properties. Most default them to null,
     * and several narrow `type` to non-null String. TeaserItem also narrows `contentId` to String.
     * A `val` override may narrow a nullable type this way.
     */
    abstract val adLabels: List<String>?
    abstract val consentItem: ConsentItem?
    abstract val contentId: String?
    abstract val imageCount: Int?
    abstract val linkUrl: String?
    abstract val type: String?

    data class AdTagContainer(
        override val consentItem: ConsentItem?,
        override val contentId: String? = null,
        override val type: String?,
        override val linkUrl: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val position: Int?,
        val adType: String?,
        val exclude: List<String>?,
        val customTargets: Map<String, String>?
    ) : ContentData()

    /**
     * App info entry carrying the app version.
     */
    data class AppInfo(
        override val consentItem: ConsentItem? = null,
        override val linkUrl: String? = null,
        override val contentId: String? = null,
        override val type: String?,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val appVersion: String,
        val properties: PlaceholderProperties?,
    ) : ContentData()

    /**
     * Top navigation of the app menu, holding its entries as items.
     */
    data class AppMenuTopNavigation(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String,
        override val linkUrl: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val items: List<ContentData>
    ) : ContentData()

    /**
     * The shape matches AppShortCode, but as a separate class a `when` can tell the two apart;
     * only `type` has no default.
     */
    data class AppOriginalSource(
        override val consentItem: ConsentItem? = null,
        override val linkUrl: String? = null,
        override val contentId: String? = null,
        override val type: String,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val text: String?,
    ) : ContentData()

    /**
     * Unlike the other classes, `type` is the first constructor parameter, and the non-null
     * `properties` must always be passed.
     */
    data class AppOutBrain(
        override val type: String,
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val linkUrl: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val properties: OutBrainProperties,
    ) : ContentData()

    data class AppShortCode(
        override val consentItem: ConsentItem? = null,
        override val linkUrl: String? = null,
        override val contentId: String? = null,
        override val type: String,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val text: String?,
    ) : ContentData()

    /**
     * `items` is nullable, so an absent list (null) and an empty list remain distinct values.
     */
    data class AppSocialMedia(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String?,
        override val linkUrl: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val items: List<SocialMediaItems>?,
    ) : ContentData()

    /**
     * `consentItem` and `contentId` have no defaults here, so every call site must pass them, even
     * as null; `src` must be non-null.
     */
    data class ExternalHtmlElement(
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        val subType: String?,
        val src: String,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
    ) : ContentData()

    /**
     * `items` defaults to an empty list, never null, so callers can iterate without a null check.
     * `isPaidContent` is declared in the body, so it is left out of equals, hashCode and toString.
     * It is still recomputed on `copy`, because copy runs the constructor. The match is a
     * case-sensitive substring test: "plus" or "xplus" give true, "Plus" gives false.
     */
    data class Group(
        val items: List<ContentData> = emptyList(),
        override val type: String?,
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val linkUrl: String? = null,
        val subType: String?,
        val viewType: String?,
        val pagination: PaginationDO?,
        val headline: String?,
        val paidCategory: String?,
        val subNavigation: SubNavigation?,
        val backgroundImage: Image?,
        val brandIdentifier: String?,
        val description: String?,
        val className: String?,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val adSponsors: List<AdSponsors>? = null,
        val trackingEventName: String? = null,
    ) : ContentData() {
        // Paid groups carry a "plus" paid category.
        val isPaidContent: Boolean = paidCategory != null && paidCategory.contains("plus")
    }

    /**
     * Every parameter has a default, so `BrandLogoListElement()` with no arguments builds a valid
     * instance with all fields null.
     */
    data class BrandLogoListElement(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String? = null,
        override val linkUrl: String? = null,
        val urlTarget: String? = null,
        val titleElement: TitleElement? = null,
        override val imageCount: Int? = null,
        val elements: List<BrandLogoData>? = null,
        override val adLabels: List<String>? = null,
        val label: Label? = null,
        val contentType: String? = null,
        val trackingEventName: String? = null

    ) : ContentData()

    /**
     * Only four properties are constructor parameters; the other three shared properties are fixed
     * in the body.
     */
    data class HorizontalMenuElement(
        override val consentItem: ConsentItem? = null,
        val elements: List<HorizontalMenuListElement>? = null,
        override val type: String? = null,
        override val contentId: String? = null
    ) : ContentData() {
        /**
         * These body overrides are always null, cannot be set through the constructor or `copy`,
         * and take no part in equals, hashCode or toString.
         */
        override val linkUrl: String? = null
        override val imageCount: Int? = null
        override val adLabels: List<String>? = null
    }

    /**
     * `properties` is the only parameter without a default and must be non-null.
     */
    data class HorizontalMenuListElement(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String? = null,
        override val linkUrl: String? = null,
        val headline: String? = null,
        val subType: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val brandIdentifier: String? = null,
        val iconName: String? = null,
        val properties: PlaceholderProperties,
        val contentType: String? = null,
        val trackingEventName: String? = null
    ) : ContentData()

    /**
     * `src` is required, while `height` and `width` may be null, so any sizing code must handle a
     * missing dimension.
     */
    data class IFrameElement(
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        val height: Int?,
        val width: Int?,
        val src: String,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
    ) : ContentData()

    /**
     * Image is both a standalone element and a field type inside Group, ListElement, MediaData and
     * TeaserItem. `type` and `descriptionHtml` are non-null, and `consentItem` has no default.
     */
    data class Image(
        val headline: String?,
        override val type : String,
        override val linkUrl: String? = null,
        val descriptionHtml: String,
        val imageReference: ImageReference?,
        val credits: String?,
        val backgroundColor: String?,
        val altText: String?,
        override val consentItem: ConsentItem?,
        override val contentId: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null
    ) : ContentData()

    /**
     * `viewType`, `displayDate`, `teaserHtml` and `image` are nullable but have no default, so
     * they must be passed explicitly.
     */
    data class ListElement(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String? = null,
        override val linkUrl: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val headline: String? = null,
        val viewType: String?,
        val displayDate: String?,
        val teaserHtml: String?,
        val image: Image?,
        val adSponsors: List<AdSponsors>? = null,
    ) : ContentData()

    /**
     * Media does not extend ContentData. Each subclass overrides the open `url` and `duration`
     * with its own constructor properties and also passes them to the base constructor, so both
     * views hold the same values.
     */
    sealed class Media(open val url: String, open val duration: Duration?) {
        data class Audio(override val url: String, override val duration: Duration?) : Media(url, duration)
        // Video requires non-null integer `width` and `height`, and its `duration` defaults to
        // null. Audio's `duration` is nullable too but must always be passed.
        data class Video(override val url: String, val width:Int, val height:Int, override val duration: Duration? = null) : Media(url, duration)
    }

    /**
     * The fields match HorizontalMenuListElement except for `brandIdentifier` and `iconName`;
     * `properties` is required.
     */
    data class MenuButtonElement(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String? = null,
        override val linkUrl: String? = null,
        val headline: String? = null,
        val subType: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val properties: PlaceholderProperties,
        val contentType: String? = null,
        val trackingEventName: String? = null,
    ) : ContentData()

    /**
     * `media` carries an Audio, a Video or null, so playback code must match on the Media
     * subclass. `freeAccessibleSeconds` is a nullable count of seconds.
     */
    data class MediaData(
        override val type: String,
        override val linkUrl: String? = null,
        val subType: String?,
        val descriptionHtml: String,
        val image: Image?,
        val credits: String?,
        val backgroundColor: String?,
        val altText: String?,
        val media: Media?,
        val configurationUrl: String?,
        val headline: String?,
        val kicker: String?,
        val externalId: String?,
        val freeAccessibleSeconds: Int?,
        override val consentItem: ConsentItem?,
        override val contentId: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
    ) : ContentData()

    /**
     * `localStorage` and `isHighlight` are non-null Booleans that default to false, so an omitted
     * value always reads as false and never as null.
     */
    data class MenuListElement(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String? = null,
        override val linkUrl: String? = null,
        val headline: String? = null,
        val subType: String? = null,
        val localStorage: Boolean = false,
        val hideOn: List<SettingsHideOnCriteria>? = null,
        val isHighlight: Boolean = false,
        val properties: PlaceholderProperties,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val iconName: String? = null,
        val adSponsors: List<AdSponsors>? = null,
        val contentType: String? = null,
        val trackingEventName: String? = null
    ) : ContentData()

    /**
     * `appProducts`, `withIntroduction` and `standard` are all required and non-null, while every
     * shared property defaults to null.
     */
    data class PaidBarrier(
        override val type: String? = null,
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val linkUrl: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val appProducts: AppProducts,
        val withIntroduction: AppDescription,
        val standard: AppDescription
    ) : ContentData()

    /**
     * Unlike Group, `items` is typed to ShortTextBoxElement, so this box can nest only that one
     * subclass.
     */
    data class ShortTextBox(
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,

        val subType: String?,
        val viewType: String?,
        val items: List<ShortTextBoxElement>?
    ): ContentData()

    /**
     * Here `imageCount` and `adLabels` have no defaults, unlike in most subclasses, so each
     * construction must supply them.
     */
    data class ShortTextBoxElement(
        override val linkUrl: String? = null,
        override val consentItem: ConsentItem?,
        override val type: String?,
        override val contentId: String?,
        override val imageCount: Int?,
        override val adLabels: List<String>?,

        val descriptionHtml: String?,
        val galleryItemNumber: Int?,
        val headline: String?,
    ): ContentData()

    /**
     * `viewType`, `headline` and `id` are all non-null Strings, so a SubHeadline cannot exist
     * without them.
     */
    data class SubHeadline(
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,

        val viewType: String,
        val headline: String,
        val id: String,

        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
    ): ContentData()

    /**
     * `isBookmarked` is a mutable constructor property, so it counts toward equals and hashCode.
     * Flipping it on an instance stored in a hash-based set or map changes its hash, and lookups
     * for that entry no longer find it.
     */
    data class TeaserItem(
        val headline: String,
        val viewType: String?,
        override val contentId: String,
        override val linkUrl: String?,
        val kicker: String,
        val image: Image?,
        val textAuthor: String,
        val authorsHtml: String,
        val targetType: String,
        val displayDate: String,
        val teaserHtml: String?,
        val length: Duration?,
        val paidCategory: String?,
        val isLive: Boolean,
        val brandIdentifier: String?,
        var isBookmarked: Boolean = false,
        override val type: String?,
        override val consentItem: ConsentItem?,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val adSponsors: List<AdSponsors>? = null,
        val appOpulentTeaserAnimation: String? = null,
    ) : ContentData() {
        // Null `paidCategory` makes the safe call return null, and `null == true` is false. For
        // example, "plus" gives true and null gives false, the same result as Group's check.
        val isPaidContent: Boolean = paidCategory?.contains("plus") == true
    }

    /**
     * `contentHtml` is the only non-null field without a default; `viewType`, `quoteBy` and
     * `quoteDescription` may all be null.
     */
    data class TextElement(
        override val type: String?,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val linkUrl: String? = null,
        val contentHtml: String,
        val viewType: String?,
        val quoteBy: String?,
        val quoteDescription: String?,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
    ) : ContentData()

    /**
     * Only `type` has no default, so an instance can be built from a type value alone and carries
     * no payload of its own.
     */
    data class Undefined(
        override val consentItem: ConsentItem? = null,
        override val linkUrl: String? = null,
        override val contentId: String? = null,
        override val type: String?,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null
    ) :
        ContentData()

    /**
     * `linkUrl` has no default here, unlike most subclasses, and `contentHtml` must be non-null.
     */
    data class WidgetElement(
        override val consentItem: ConsentItem?,
        override val contentId: String? = null,
        override val type: String?,
        override val linkUrl: String?,
        val viewType: String?,
        val contentHtml: String,
        val subType: String?,
        val liveBlogId: String?,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
    ) : ContentData()

    /**
     * `headline` and `links` are non-null, so the list exists even when it is empty; all shared
     * properties except `type` default to null.
     */
    data class TocLinks(
        override val consentItem: ConsentItem? = null,
        override val linkUrl: String? = null,
        override val contentId: String? = null,
        override val type: String?,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val headline: String,
        val links: List<SubNavigationLinks>,
        val viewType: String?,
    ) : ContentData()
}
