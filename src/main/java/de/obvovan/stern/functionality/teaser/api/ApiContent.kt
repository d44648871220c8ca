package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.content.ContentGroupViewTypes
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.WebDestinationType
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.PaginationDO
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.ui.common.components.htmltext.HtmlUtils
import kotlin.time.Duration

/**
 * Every subclass exposes its raw type string and its own conversion, so callers can convert a
 * mixed list without checking which subclass each element is.
 */
sealed class ApiContent {

    /**
     * A null result means the element has no domain form; list conversions here use mapNotNull so
     * such elements simply vanish rather than failing the whole list.
     */
    abstract fun toDomain(): ContentData?

    abstract val type: String

    /**
     * Carries only the type string and has no domain form, so inside a group it is dropped without
     * error.
     */
    data class Undefined(override val type: String) : ApiContent() {
        override fun toDomain(): ContentData? = null
    }

    /**
     * The default "audio" only applies when the JSON has no type; an explicit type value is kept
     * as sent.
     */
    @JsonClass(generateAdapter = true)
    data class ApiAudioElement(
        override val type: String = "audio",
        val subType: String?,
        val linkUrl: String?,
        val credits: String?,
        val descriptionHtml: String?,
        val image: ApiImage?,
        val consentVendor: ApiConsentVendor?,
        val backgroundColor: String?,
        val altText: String?,
        val renditions: ApiRenditions?,
        val configurationUrl: String?,
        val length: String?,
        val headline: String?,
        val kicker: String?,
        val externalId: String?,
        val settings: ApiMediaSettings?,
    ) : ApiContent() {
        /**
         * The subType check ignores case, so "Brightcove" is dropped too, while a null subType
         * never equals the constant and is kept. A length such as "PT1M30S" parses to 90 seconds;
         * an unparseable length gives a null duration instead of throwing.
         */
        override fun toDomain(): ContentData? = if (!subType.equals(IGNORED_MEDIA, true)) ContentData.MediaData(
            type = type,
            linkUrl = linkUrl ?: "",
            subType = subType,
            descriptionHtml = descriptionHtml ?: "",
            image = image?.toImage(),
            credits = credits ?: "",
            backgroundColor = backgroundColor,
            altText = altText,
            media = renditions?.toAudioContent(duration = length?.let { Duration.parseOrNull(it) }),
            configurationUrl = configurationUrl,
            headline = headline,
            kicker = kicker,
            externalId = externalId,
            freeAccessibleSeconds = settings?.freeAccessibleSeconds,
            consentItem = consentVendor?.toConsentItem()
        ) else null
    }

    @JsonClass(generateAdapter = true)
    data class ApiAppOriginalSource(
        override val type: String,
        val text: String?
    ) : ApiContent() {
        /**
         * Plain copy; a missing text stays null.
         */
        override fun toDomain(): ContentData? = ContentData.AppOriginalSource(
            type = type,
            text = text
        )
    }

    @JsonClass(generateAdapter = true)
    data class ApiAppOutBrain(
        override val type: String,
        val properties: ApiOutBrainProperties,
    ) : ApiContent() {
        /**
         * properties is non-null in the constructor, so this conversion always yields an element
         * and the return type is narrowed to non-null ContentData.
         */
        override fun toDomain(): ContentData = ContentData.AppOutBrain(
            type = type,
            properties = properties.toDomain(),
        )
    }

    @JsonClass(generateAdapter = true)
    data class ApiAppSocialMedia(
        override val type: String,
        val items: List<ApiSocialMediaItems>?,
    ) : ApiContent() {
        /**
         * Entries with a null or empty iconName or link are removed before mapping. For example,
         * three entries where one lacks a link give two domain items. A null list stays null
         * rather than becoming empty.
         */
        override fun toDomain(): ContentData? = ContentData.AppSocialMedia(
            type = type,
            items = items?.filter { !it.iconName.isNullOrEmpty() && !it.link.isNullOrEmpty() }?.map { it.toDomain() },
        )
    }

    @JsonClass(generateAdapter = true)
    data class ApiAppShortCode(
        override val type: String,
        val text: String?,
    ) : ApiContent() {
        /**
         * Plain copy; a missing text stays null.
         */
        override fun toDomain(): ContentData? = ContentData.AppShortCode(
            type = type,
            text = text
        )
    }

    /**
     * Only consentVendor is converted; position, adType, exclude and customTargets keep their
     * nulls, so the domain side must handle each being absent.
     */
    @JsonClass(generateAdapter = true)
    data class ApiAdTagContainer(
        override val type: String,
        val consentVendor: ApiConsentVendor?,
        val position: Int?,
        val adType: String?,
        val exclude: List<String>?,
        val customTargets: Map<String, String>?,
    ) : ApiContent() {
        /**
         * customTargets is passed through as-is.
         */
        override fun toDomain(): ContentData = ContentData.AdTagContainer(
            consentItem = consentVendor?.toConsentItem(),
            type = type,
            position = position,
            adType = adType,
            exclude = exclude,
            customTargets = customTargets
        )
    }

    @JsonClass(generateAdapter = true)
    data class ApiExternalHtmlElement(
        override val type: String = "external-html-element",
        val subType: String?,
        val src: String?,
        val cssString: String?,
        val consentVendor: ApiConsentVendor?,
    ) : ApiContent() {
        /**
         * Never returns null, so an external HTML element always reaches the domain list even
         * without a source.
         */
        override fun toDomain(): ContentData {
            var html = src
            // CSS is injected only when both the stylesheet and the HTML are non-blank; otherwise
            // the source passes through unchanged, and a null source finally becomes "".
            if (!cssString.isNullOrBlank() && !html.isNullOrBlank()) {
                html = HtmlUtils.injectCssIntoHtml(html, cssString)
            }

            return ContentData.ExternalHtmlElement(
                consentItem = consentVendor?.toConsentItem(),
                contentId = null,
                type = type,
                subType = subType,
                src = html ?: ""
            )
        }
    }

    @JsonClass(generateAdapter = true)
    data class ApiGroup(
        override val type: String = "group",
        val subType: String?,
        val viewType: String?,
        val items: List<ApiContent>,
        val pagination: Pagination?,
        val headline: String?,
        val paidCategory: String?,
        override val linkUrl: String?,
        val subNavigation: ApiSubNavigation?,
        val backgroundImage: ApiImage?,
        val brandIdentifier: String?,
        val description: String?,
        val className: String?,
        val adLabels: List<String>?,
        val adSponsors: List<ApiAdSponsors>?,
        override val properties: ApiProperties?,
    ) : ApiContent(), DataWithProperties {
        /**
         * The link box is dropped only when viewType is Linkbox and at least one of the exact
         * headline or the exact linkUrl matches. Dropping returns null for the whole group, so its
         * children are never converted.
         */
        override fun toDomain(): ContentData? {
            // Skip the knowledge community link box
            if (viewType == ContentGroupViewTypes.Linkbox.viewType
                && (headline == "Wissenscommunity" || linkUrl == "/noch-fragen/")
            ) return null
            // Convert Group
            val itemsData: List<ContentData> = items.mapNotNull { it.toDomain() }
            // Sponsors keep null when absent instead of becoming an empty list.
            val adSponsorsDataModel = adSponsors?.map { it.toDomain() }
            // A PaginationDO is always built, even without pagination data, in which case its
            // start index is null. The separator group made from a teaser passes null pagination
            // instead.
            val paginationData = PaginationDO(pagination?.startIndex)

            // The tracking event name comes from the shared properties object and is null when
            // properties is missing.
            return ContentData.Group(
                items = itemsData,
                type = type,
                linkUrl = linkUrl,
                subType = subType,
                viewType = viewType,
                pagination = paginationData,
                headline = headline,
                paidCategory = paidCategory,
                subNavigation = subNavigation?.toDomain(),
                backgroundImage = backgroundImage?.toImage(),
                brandIdentifier = brandIdentifier,
                description = description,
                className = className,
                adLabels = adLabels,
                adSponsors = adSponsorsDataModel,
                trackingEventName = properties?.trackingEventName,
            )
        }
    }

    @JsonClass(generateAdapter = true)
    data class ApiIFrameElement(
        override val type: String = "iframe-element",
        val height: Int?,
        val width: Int?,
        val src: String?,
        val consentVendor: ApiConsentVendor?
    ) : ApiContent() {
        /**
         * A missing src becomes "", and contentId is always null here.
         */
        override fun toDomain(): ContentData = ContentData.IFrameElement(
            consentItem = consentVendor?.toConsentItem(),
            contentId = null,
            type = type,
            height = height,
            width = width,
            src = src ?: ""
        )
    }

    @JsonClass(generateAdapter = true)
    data class ApiImageElement(
        override val type: String = "image-element",
        val linkUrl: String?,
        val credits: String?,
        val descriptionHtml: String?,
        val imageReference: ApiImageReference?,
        val consentVendor: ApiConsentVendor?,
        val backgroundColor: String?,
        val altText: String?,
        val headline: String?
    ) : ApiContent() {
        /**
         * Missing linkUrl, description and credits become "", while headline, altText and
         * backgroundColor may stay null.
         */
        override fun toDomain(): ContentData = ContentData.Image(
            headline = headline,
            type = type,
            linkUrl = linkUrl ?: "",
            descriptionHtml = descriptionHtml ?: "",
            imageReference = imageReference?.toImageReference(),
            credits = credits ?: "",
            backgroundColor = backgroundColor,
            altText = altText,
            consentItem = consentVendor?.toConsentItem(),
        )
    }

    @JsonClass(generateAdapter = true)
    data class ApiLinks(
        override val type: String,
        val headline: String?,
        val links: List<ApiSubNavigationLinks>,
        val viewType: String?
    ) : ApiContent() {
        /**
         * Only the exact viewType "toc" yields a table of contents. Any other value, including
         * null, drops the element. Individual links whose conversion returns null are removed, and
         * a missing headline becomes "".
         */
        override fun toDomain(): ContentData? = if (viewType == "toc") ContentData.TocLinks(
            type = type,
            headline = headline ?: "",
            links = links.mapNotNull { it.toDomain() },
            viewType = viewType
        ) else null
    }

    @JsonClass(generateAdapter = true)
    data class ApiListElement(
        override val type: String = "list-element",
        val viewType: String?,
        val headline: String?,
        val displayDate: String?,
        val teaserHtml: String?,
        val image: ApiImage?,
        val adLabels: List<String>?,
        val adSponsors: List<ApiAdSponsors>?
    ) : ApiContent() {
        /**
         * displayDate falls back to "" while teaserHtml and headline may stay null.
         */
        override fun toDomain(): ContentData = ContentData.ListElement(
            type = type,
            adLabels = adLabels,
            headline = headline,
            viewType = viewType,
            displayDate = displayDate ?: "",
            teaserHtml = teaserHtml,
            image = image?.toImage(),
            adSponsors = adSponsors?.map { it.toDomain() },
        )
    }

    @JsonClass(generateAdapter = true)
    data class ApiMenuTopNavigation(
        override val type: String,
        val items: List<ApiTeaser>
    ) : ApiContent() {
        /**
         * Teasers are converted with their own rules, so info-box teasers disappear and the rest
         * become whatever their viewType selects, for example menu entries or plain teaser items.
         */
        override fun toDomain(): ContentData = ContentData.AppMenuTopNavigation(
            type = type,
            items = items.mapNotNull { it.toDomain() },
        )
    }

    @JsonClass(generateAdapter = true)
    data class ApiPaidBarrier(
        override val type: String,
        val appProducts: ApiAppProducts,
        val appDescription: ApiAppDescription
    ) : ApiContent() {
        /**
         * appProducts and appDescription are non-null, so a paid barrier always converts, with
         * both description variants taken from appDescription.
         */
        override fun toDomain() = ContentData.PaidBarrier(
            type = type,
            appProducts = appProducts.toDomain(),
            withIntroduction = appDescription.withIntroduction.toDomain(),
            standard = appDescription.standard.toDomain(),
        )
    }

    /**
     * This is only a holder for the two description variants and is not itself an ApiContent.
     */
    @JsonClass(generateAdapter = true)
    data class ApiAppDescription(
        val withIntroduction: ApiAppDescriptionData,
        val standard: ApiAppDescriptionData
    )

    @JsonClass(generateAdapter = true)
    data class ApiPlaceholderElement(
        override val type: String,
        override val linkUrl: String?,
        override val properties: ApiProperties?,
        val subType: String,
        val headline: String? = null,
        val viewType: String?,
        val adLabels: List<String>?,
        val adSponsors: List<ApiAdSponsors>?,
    ) : ApiContent(), DataWithProperties {
        /**
         * subType selects the placeholder action. "web" takes its URL and destination type from
         * properties, "page" uses the element's own linkUrl, and "contact" fills missing mail or
         * subject with "". For example, subType "contact" with no properties gives Contact(mail =
         * "", subject = ""). Any unknown subType gives null, which drops the element.
         */
        override fun toDomain(): ContentData? {
            val placeholderProperties = when (subType) {
                "app-theme-settings" -> PlaceholderProperties.ThemeSettings
                "logout" -> PlaceholderProperties.Logout
                "rating" -> PlaceholderProperties.Rating
                "web" -> PlaceholderProperties.Web(
                    url = properties?.url ?: "",
                    viewType = properties?.type?.let { WebDestinationType.fromString(it) },
                )

                "page" -> PlaceholderProperties.Page(
                    linkUrl = linkUrl ?: "",
                )

                "login" -> PlaceholderProperties.Login()
                "contact" -> PlaceholderProperties.Contact(
                    mail = properties?.mail ?: "",
                    subject = properties?.subject ?: ""
                )

                "push-settings" -> PlaceholderProperties.PushSettings
                "content-settings" -> PlaceholderProperties.ContentSettings
                "bookmarks" -> PlaceholderProperties.Bookmarks
                "consent-settings" -> PlaceholderProperties.ConsentSettings

                else -> null
            }
            // The domain linkUrl is properties.url, not the element's own linkUrl. localStorage
            // and isHighlight default to false when properties is missing, and contentType repeats
            // the subType.
            return if (placeholderProperties != null) ContentData.MenuListElement(
                type = type,
                linkUrl = properties?.url,
                headline = headline,
                subType = subType,
                localStorage = properties?.localStorage ?: false,
                hideOn = properties?.hideOn?.map { it.toDomain() },
                isHighlight = properties?.showHighlightend ?: false,
                properties = placeholderProperties,
                adLabels = adLabels,
                iconName = properties?.iconName,
                adSponsors = adSponsors?.map { it.toDomain() },
                contentType = subType,
                trackingEventName = properties?.trackingEventName,
            ) else null
        }
    }

    @JsonClass(generateAdapter = true)
    data class ApiShortTextBox(
        override val type: String = "short-text-box",
        val linkUrl: String?,
        val contentId: String?,
        val consentVendor: ApiConsentVendor?,
        val descriptionHtml: String?,
        val galleryItemNumber: Int?,
        val headline: String?,
        val adLabels: List<String>?,
    ) : ApiContent() {
        /**
         * imageCount is always null for short text boxes; galleryItemNumber is passed through.
         */
        override fun toDomain(): ContentData = ContentData.ShortTextBoxElement(
            linkUrl = linkUrl,
            consentItem = consentVendor?.toConsentItem(),
            type = type,
            contentId = contentId,
            imageCount = null,
            adLabels = adLabels,
            descriptionHtml = descriptionHtml,
            galleryItemNumber = galleryItemNumber,
            headline = headline,
        )
    }

    @JsonClass(generateAdapter = true)
    data class ApiSubHeadlineElement(
        override val type: String = "subheadline-element",
        val viewType: String?,
        val headline: String?,
        val id: String?,
    ) : ApiContent() {
        /**
         * Every string falls back to "", so a subheadline never carries nulls into the domain.
         */
        override fun toDomain(): ContentData = ContentData.SubHeadline(
            consentItem = null,
            contentId = null,
            type = type,
            viewType = viewType ?: "",
            headline = headline ?: "",
            id = id ?: ""
        )
    }

    @JsonClass(generateAdapter = true)
    data class ApiTeaser(
        override val type: String = "teaser",
        val headline: String?,
        val viewType: String?,
        val subType: String?,
        val contentId: String?,
        val kicker: String?,
        val image: ApiImage?,
        val textAuthor: String?,
        val authorsHtml: String?,
        val targetType: String?,
        val displayDate: String?,
        val length: String?,
        val teaserHtml: String?,
        val paidCategory: String?,
        val isLive: Boolean?,
        val brandIdentifier: String?,
        val consentVendor: ApiConsentVendor?,
        val imageCount: Int?,
        val adLabels: List<String>?,
        val appOpulentTeaserAnimation: String?,
        val adSponsors: List<ApiAdSponsors>?,
        override val linkUrl: String?,
        override val properties: ApiProperties?
    ) : ApiContent(), DataWithProperties {
        /**
         * Branches are checked in order, so an info-box teaser is dropped whatever its viewType.
         * The subType check ignores case and is false for null. Any viewType not listed, including
         * null, falls through to a plain TeaserItem whose missing strings become "" and whose
         * length is parsed like the media elements.
         */
        override fun toDomain(): ContentData? = when {
            subType.equals("info-box", true) -> null
            // The displayed link is properties.url, while the placeholder target uses the teaser's
            // own linkUrl, so the two can differ.
            viewType == "horizontal-menu-list-item" -> ContentData.HorizontalMenuListElement(
                type = type,
                linkUrl = properties?.url,
                headline = headline,
                brandIdentifier = brandIdentifier,
                iconName = properties?.iconName,
                properties = PlaceholderProperties.Teaser(linkUrl ?: ""),
                contentType = viewType,
                trackingEventName = properties?.trackingEventName,
            )

            // Unlike the other menu entries, both the link and the placeholder target come from
            // the teaser's own linkUrl.
            viewType == "menu-button" -> ContentData.MenuButtonElement(
                type = type,
                linkUrl = linkUrl,
                headline = headline,
                properties = PlaceholderProperties.Teaser(linkUrl ?: ""),
                contentType = viewType,
                trackingEventName = properties?.trackingEventName,
            )

            // As in the horizontal entry, the link comes from properties.url and the placeholder
            // target from the teaser's own linkUrl. localStorage and isHighlight default to false.
            viewType == "menu-list-item" -> ContentData.MenuListElement(
                type = type,
                linkUrl = properties?.url,
                headline = headline,
                localStorage = properties?.localStorage ?: false,
                hideOn = properties?.hideOn?.map { it.toDomain() },
                isHighlight = properties?.showHighlightend ?: false,
                properties = PlaceholderProperties.Teaser(linkUrl ?: ""),
                adLabels = adLabels,
                iconName = properties?.iconName,
                contentType = viewType,
                trackingEventName = properties?.trackingEventName,
            )

            // Both spellings are accepted, and the result always uses the viewType "separator".
            viewType == "separator" || viewType == "seperator" -> {
                // A separator is modelled as an empty group with no pagination, sub navigation or
                // background image.
                ContentData.Group(
                    items = emptyList(),
                    type = type,
                    linkUrl = linkUrl,
                    subType = subType,
                    viewType = "separator",
                    pagination = null,
                    headline = headline,
                    paidCategory = null,
                    subNavigation = null,
                    backgroundImage = null,
                    brandIdentifier = null,
                    description = null,
                    className = null,
                )
            }

            else -> ContentData.TeaserItem(
                headline = headline ?: "",
                viewType = viewType ?: "",
                contentId = contentId ?: "",
                linkUrl = linkUrl ?: "",
                kicker = kicker ?: "",
                image = image?.toImage(),
                textAuthor = textAuthor ?: "",
                authorsHtml = authorsHtml ?: "",
                targetType = targetType ?: "",
                displayDate = displayDate ?: "",
                teaserHtml = teaserHtml,
                length = length?.let { Duration.parseOrNull(it) },
                paidCategory = paidCategory,
                isLive = isLive ?: false,
                brandIdentifier = brandIdentifier,
                type = type,
                consentItem = consentVendor?.toConsentItem(),
                imageCount = imageCount,
                adLabels = adLabels,
                adSponsors = adSponsors?.map { it.toDomain() },
                appOpulentTeaserAnimation = appOpulentTeaserAnimation,
            )
        }
    }

    @JsonClass(generateAdapter = true)
    data class ApiTextElement(
        override val type: String = "text-element",
        val contentHtml: String?,
        val consentVendor: ApiConsentVendor?,
        val contentId: String?,
        val viewType: String?,
        val quoteBy: String?,
        val quoteDescription: String?
    ) : ApiContent() {
        /**
         * Missing HTML becomes "", while the quote fields and viewType may stay null.
         */
        override fun toDomain(): ContentData = ContentData.TextElement(
            type = type,
            consentItem = consentVendor?.toConsentItem(),
            contentId = contentId,
            contentHtml = contentHtml ?: "",
            viewType = viewType,
            quoteBy = quoteBy,
            quoteDescription = quoteDescription
        )
    }

    @JsonClass(generateAdapter = true)
    data class ApiVideoElement(
        override val type: String = "video",
        val subType: String?,
        val linkUrl: String?,
        val credits: String?,
        val descriptionHtml: String?,
        val headline: String?,
        val kicker: String?,
        val image: ApiImage?,
        val consentVendor: ApiConsentVendor?,
        val backgroundColor: String?,
        val altText: String?,
        val renditions: ApiRenditions?,
        val length: String?,
        val externalId: String?,
        val settings: ApiMediaSettings?,
    ) : ApiContent() {
        /**
         * Uses the same skip rule and field defaults as the audio element, but builds video
         * content from the renditions and has no configuration URL.
         */
        override fun toDomain(): ContentData? = if (!subType.equals(IGNORED_MEDIA, true)) ContentData.MediaData(
            type = type,
            linkUrl = linkUrl ?: "",
            subType = subType,
            descriptionHtml = descriptionHtml ?: "",
            image = image?.toImage(),
            credits = credits ?: "",
            backgroundColor = backgroundColor,
            altText = altText,
            media = renditions?.toVideoContent(duration = length?.let { Duration.parseOrNull(it) }),
            configurationUrl = null,
            headline = headline,
            kicker = kicker,
            externalId = externalId,
            freeAccessibleSeconds = settings?.freeAccessibleSeconds,
            consentItem = consentVendor?.toConsentItem()
        ) else null
    }

    @JsonClass(generateAdapter = true)
    data class ApiWidgetElement(
        override val type: String,
        val viewType: String?,
        val contentHtml: String?,
        val consentVendor: ApiConsentVendor?,
        val subType: String?,
        val liveblogId: String?,
    ) : ApiContent() {
        /**
         * The domain linkUrl is always null, and liveblogId is passed on under the domain name
         * liveBlogId.
         */
        override fun toDomain(): ContentData = ContentData.WidgetElement(
            consentItem = consentVendor?.toConsentItem(),
            type = type,
            linkUrl = null,
            viewType = viewType,
            contentHtml = contentHtml ?: "",
            subType = subType,
            liveBlogId = liveblogId,
        )
    }

    /**
     * Implemented by ApiGroup, ApiPlaceholderElement and ApiTeaser, so all three can be read
     * through one type for their linkUrl and properties.
     */
    interface DataWithProperties {
        val linkUrl: String?
        val properties: ApiProperties?
    }

    companion object {
        /**
         * Compared ignoring case in the audio and video conversions. The deprecation marker makes
         * every use of it raise a compiler warning.
         */
        @Deprecated("Media elements with this sub type are ignored.")
        const val IGNORED_MEDIA = "brightcove"
    }
}
