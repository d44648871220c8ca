/*
 * Turns a tree of domain content elements into UI models for rendering. map dispatches on the
 * element's type. Groups go to mapGroup, which picks a model from the group's subType and viewType
 * and calls map again for each child with level raised by one. Keys are built along the way with
 * createContentKey and createGroupContentKey, so each model's key encodes its path from the root.
 * Consent, the remote config and the user's purchase state decide which elements appear at all and
 * which of them carry a vendor that still needs consent. For paid barriers and subscription
 * toasts, backend product settings are merged with store products and their price placeholders are
 * filled in.
 */
package de.obvovan.stern.ui.mapper

import de.obvovan.stern.functionality.consent.entities.ConsentState
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.functionality.content.ContentGroupSubTypes
import de.obvovan.stern.functionality.content.ContentGroupViewTypes
import de.obvovan.stern.functionality.content.HtmlElementsSubTypes
import de.obvovan.stern.functionality.content.TeaserBlockType
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.RemoteConfig
import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.Meta
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.functionality.user.entities.isPlusUser
import de.obvovan.stern.ui.entities.AnimationType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.MediaInfoType
import de.obvovan.stern.ui.entities.OutBrainPropertiesUi
import de.obvovan.stern.ui.entities.PaginationUi
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.entities.PlaybackPositions
import de.obvovan.stern.ui.entities.SubNavigationLinksUi
import de.obvovan.stern.ui.entities.SubNavigationUi
import de.obvovan.stern.ui.entities.TeaserType
import de.obvovan.stern.ui.entities.fromDomain
import de.obvovan.stern.ui.entities.toProductsDataUi
import de.obvovan.stern.utils.loading.LoadingEvent
import de.selleza.analytics.data.TrackableTeaserContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.Instant
import java.util.Date
import de.obvovan.stern.functionality.pay.entities.BasePlanEntity
import de.obvovan.stern.functionality.teaser.domain.ProductsData
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToast
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToastResponse
import de.obvovan.stern.ui.entities.ProductsDataUi
import de.obvovan.stern.ui.entities.TeaserGroupHeaderType
import de.obvovan.stern.ui.entities.buildPriceTemplate
import de.obvovan.stern.ui.entities.toEntity
import de.obvovan.stern.ui.entities.withPriceTemplate
import java.util.Currency

/**
 * Holds no state: every result depends only on the arguments, so the same input always yields the
 * same keys and models.
 */
@Suppress("LongMethod")
object ContentDoToUiMapper {

    /**
     * Builds one UI model for a group and, through map, for all of its children. View types from
     * isAsideViewType win over the subType and always give a teaser group. Otherwise the subType
     * picks the branch, and for inline galleries and teaser lists the viewType refines it. The key
     * it receives already has the group's hash appended by map, and each branch appends it once
     * more.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod", "LongParameterList")
    private fun mapGroup(
        key: String,
        group: ContentData.Group,
        bookmarks: List<String>,
        contentType: String?,
        meta: Meta?,
        outBrainKey: String,
        contentUrl: String?,
        adUnitId: String?,
        acceptedVendors: List<ConsentVendor>,
        products: LoadingEvent<List<Product>>?,
        level: Int,
        subType: String?,
        remoteConfig: RemoteConfig,
        consentState: ConsentState,
        sectionPath: List<String>,
        userInfo: UserInfo?,
        playbackPositions: PlaybackPositions
    ): ContentDataUiModel? {
        // Children whose map result is null are dropped, so content without consent, or with no UI
        // form, leaves no gap. With key "p_7" and a group hash of 7, the children are keyed
        // "p_7_7_0", "p_7_7_1" and so on, before map adds each child's own hash.
        fun mapGroupItems(contentKey: String): List<ContentDataUiModel> =
            group.items.mapIndexedNotNull { index, item ->
                map(
                    key = contentKey.createGroupContentKey(index),
                    input = item,
                    viewType = group.viewType,
                    bookmarks = bookmarks,
                    acceptedVendors = acceptedVendors,
                    contentType = contentType,
                    meta = meta,
                    outBrainKey = outBrainKey,
                    contentUrl = contentUrl,
                    adUnitId = adUnitId,
                    userInfo = userInfo,
                    consentState = consentState,
                    products = products,
                    level = level + 1,
                    subType = subType,
                    remoteConfig = remoteConfig,
                    playbackPositions = playbackPositions
                )
            }

        // Used for aside view types, teaser blocks, teaser galleries and teaser lists with an
        // unknown viewType. The header turns Large when the group has a background image, whatever
        // its className says.
        fun mapTeaserGroup(): ContentDataUiModel {
            val contentKey = key.createContentKey(group)
            val items = mapGroupItems(contentKey)
            return ContentDataUiModel.TeaserGroup(
                contentKey,
                group.consentItem,
                group.contentId,
                group.type,
                group.linkUrl,
                group.headline,
                group.isPaidContent,
                group.viewType.asTeaserGroupType(group.subType),
                items,
                SubNavigationUi(
                    group.subNavigation?.type,
                    group.subNavigation?.links?.map { SubNavigationLinksUi(label = it.label, link = it.link) }
                ),
                group.backgroundImage?.let { ContentImageDoToUiMapper.map(key, it) },
                PartnerBrand.fromString(group.brandIdentifier),
                group.description,
                group.className.asTeaserGroupHeaderType(group.backgroundImage != null),
                group.adLabels.mapAdLabels(group.adSponsors)
            )
        }

        // The fallback model for any subType not handled elsewhere. The paid gallery limit from
        // the remote config is carried only when a products event exists; otherwise it is null.
        fun mapGroupModel(): ContentDataUiModel {
            val contentKey = key.createContentKey(group)
            val items = mapGroupItems(contentKey)
            return ContentDataUiModel.Group(
                items,
                contentKey,
                group.type,
                group.consentItem,
                group.contentId,
                group.linkUrl,
                PartnerBrand.fromString(group.brandIdentifier),
                group.headline,
                group.subType,
                group.viewType,
                PaginationUi(group.pagination?.startIndex),
                remoteConfig.galleryPaidLimit.takeIf { products != null }
            )
        }

        // orEmpty makes a null viewType be tested as an empty string, so the check needs no null
        // handling.
        if (ContentGroupViewTypes.isAsideViewType(group.viewType.orEmpty())) {
            return mapTeaserGroup()
        }

        return when (group.subType) {
            ContentGroupSubTypes.InlineGallery.typeName -> when (group.viewType) {
                // Short-text galleries keep only their ShortTextBoxElement children and do not go
                // through map for them.
                ContentGroupViewTypes.ShortTextGallery.viewType -> handleShortTextGallery(key, group)
                // The gallery receives the paid limit only when products is non-null; otherwise it
                // receives null.
                ContentGroupViewTypes.Gallery.viewType -> handleGallery(
                    key,
                    group,
                    remoteConfig.galleryPaidLimit.takeIf { products != null }
                )

                else -> mapGroupModel()
            }

            ContentGroupSubTypes.Gallery.typeName -> handleGallery(
                key,
                group,
                remoteConfig.galleryPaidLimit.takeIf { products != null }
            )

            // Both the HorizontalMenuList and the menu-list models use this key. The
            // menu-button-group branch extends it once more for its inner group.
            ContentGroupSubTypes.TeaserList.typeName -> {
                val contentKey = key.createContentKey(group)
                when (group.viewType) {
                    "horizontal-menu-list" -> {
                        // Any child that is not a HorizontalMenuListItem, including a null result,
                        // is removed by the type filter. So the list holds only the menu items, in
                        // their original order.
                        val items = group.items.mapIndexed { index, item ->
                            map(
                                key = contentKey.createGroupContentKey(index),
                                input = item,
                                viewType = group.viewType,
                                bookmarks = bookmarks,
                                contentType = contentType,
                                meta = meta,
                                outBrainKey = outBrainKey,
                                contentUrl = contentUrl,
                                adUnitId = adUnitId,
                                userInfo = userInfo,
                                consentState = consentState,
                                products = products,
                                level = level + 1,
                                subType = subType,
                                remoteConfig = remoteConfig,
                                playbackPositions = playbackPositions
                            )
                        }.filterIsInstance<ContentDataUiModel.HorizontalMenuListItem>()
                        ContentDataUiModel.HorizontalMenuList(
                            items,
                            contentKey,
                            group.type,
                            group.consentItem,
                            group.contentId,
                            group.linkUrl,
                            group.adLabels.mapAdLabels(group.adSponsors),
                            group.headline.orEmpty()
                        )
                    }

                    "menu-button-group" -> {
                        // Hashing the group again gives the inner MenuButtonGroup a key distinct
                        // from the PlaceholderGroup that wraps it. With a contentKey of "p_7_7",
                        // the inner key is "p_7_7_7".
                        val buttonGroupKey = contentKey.createContentKey(group)
                        // As with the horizontal list, only MenuButtonItem results survive the
                        // filter. Their keys are indexed under the inner buttonGroupKey.
                        val items = group.items.mapIndexed { index, item ->
                            map(
                                key = buttonGroupKey.createGroupContentKey(index),
                                input = item,
                                viewType = group.viewType,
                                bookmarks = bookmarks,
                                contentType = contentType,
                                meta = meta,
                                outBrainKey = outBrainKey,
                                contentUrl = contentUrl,
                                adUnitId = adUnitId,
                                userInfo = userInfo,
                                consentState = consentState,
                                products = products,
                                level = level + 1,
                                subType = subType,
                                remoteConfig = remoteConfig,
                                playbackPositions = playbackPositions
                            )
                        }.filterIsInstance<ContentDataUiModel.MenuButtonItem>()
                        // The button group is wrapped as the single child of a placeholder group.
                        // The placeholder's headline is upper-cased, while the inner group keeps
                        // its headline as given.
                        ContentDataUiModel.PlaceholderGroup(
                            listOf(
                                ContentDataUiModel.MenuButtonGroup(
                                    items,
                                    buttonGroupKey,
                                    group.type,
                                    group.consentItem,
                                    group.contentId,
                                    group.linkUrl,
                                    group.adLabels.mapAdLabels(group.adSponsors),
                                    group.headline.orEmpty()
                                )
                            ),
                            contentKey,
                            group.type,
                            group.consentItem,
                            group.contentId,
                            group.linkUrl,
                            group.headline.orEmpty().uppercase()
                        )
                    }

                    "menu-list" -> {
                        // Only ressort navigation extends the tracked section path
                        val groupSectionPath = if (group.trackingEventName == "content_ressorts_clicked") {
                            // Example: sectionPath ["News"] and headline "Politics" give ["News",
                            // "Politics"]. Children then report "News" as their main section and
                            // "Politics" as their first subsection.
                            sectionPath + group.headline.orEmpty()
                        } else {
                            // Any other tracking event resets the path, so the children of this
                            // menu report no sections.
                            emptyList()
                        }
                        // A menu list below the top level becomes a MenuList that records its
                        // level and section names. At level 0 it becomes a PlaceholderGroup whose
                        // children start at level 1.
                        if (level != 0) {
                            // Children receive the possibly extended section path. That path flows
                            // down to nested MenuListElement and menu-list groups, which may
                            // extend it further.
                            val items = group.items.mapIndexedNotNull { index, item ->
                                map(
                                    key = contentKey.createGroupContentKey(index),
                                    input = item,
                                    viewType = group.viewType,
                                    bookmarks = bookmarks,
                                    contentType = contentType,
                                    meta = meta,
                                    outBrainKey = outBrainKey,
                                    contentUrl = contentUrl,
                                    adUnitId = adUnitId,
                                    userInfo = userInfo,
                                    consentState = consentState,
                                    products = products,
                                    level = level + 1,
                                    subType = subType,
                                    remoteConfig = remoteConfig,
                                    playbackPositions = playbackPositions,
                                    sectionPath = groupSectionPath
                                )
                            }
                            // Only the first four path entries are exposed, through the INDEX
                            // constants. Deeper entries are ignored, and missing ones are null.
                            ContentDataUiModel.MenuList(
                                items,
                                contentKey,
                                group.type,
                                group.consentItem,
                                group.contentId,
                                group.linkUrl,
                                group.adLabels.mapAdLabels(group.adSponsors),
                                group.headline.orEmpty(),
                                level,
                                groupSectionPath.getOrNull(INDEX_MENU_MAIN_SECTION),
                                groupSectionPath.getOrNull(INDEX_MENU_SECTION_1),
                                groupSectionPath.getOrNull(INDEX_MENU_SECTION_2),
                                groupSectionPath.getOrNull(INDEX_MENU_SECTION_3),
                                null,
                                contentType,
                                group.trackingEventName
                            )
                        } else {
                            // Children of the top-level menu get a fixed level of 1 rather than
                            // level + 1. This one call also forwards acceptedVendors.
                            val items = group.items.mapIndexedNotNull { index, item ->
                                map(
                                    key = contentKey.createGroupContentKey(index),
                                    input = item,
                                    viewType = group.viewType,
                                    bookmarks = bookmarks,
                                    acceptedVendors = acceptedVendors,
                                    contentType = contentType,
                                    meta = meta,
                                    outBrainKey = outBrainKey,
                                    contentUrl = contentUrl,
                                    adUnitId = adUnitId,
                                    userInfo = userInfo,
                                    consentState = consentState,
                                    products = products,
                                    level = 1,
                                    subType = subType,
                                    remoteConfig = remoteConfig,
                                    playbackPositions = playbackPositions,
                                    sectionPath = groupSectionPath
                                )
                            }
                            // The top-level menu keeps no level or section fields; only its
                            // headline is shown, upper-cased.
                            ContentDataUiModel.PlaceholderGroup(
                                items,
                                contentKey,
                                group.type,
                                group.consentItem,
                                group.contentId,
                                group.linkUrl,
                                group.headline.orEmpty().uppercase()
                            )
                        }
                    }

                    else -> mapTeaserGroup()
                }
            }

            // Teaser blocks and teaser galleries always become teaser groups. Their block type
            // then comes from asTeaserGroupType.
            ContentGroupSubTypes.TeaserBlock.typeName,
            ContentGroupSubTypes.TeaserGallery.typeName -> mapTeaserGroup()

            else -> mapGroupModel()
        }
    }

    /**
     * Maps one content element to its UI model. Returns null for content that must not be shown:
     * ads without ad consent, Outbrain without Outbrain consent, and element kinds that have no UI
     * model. Wherever isConsentRequired is true, vendor is a copy of the element's vendor with its
     * purpose grants. When consent is not required, vendor is null, which lets the UI tell
     * consent-gated content from content it can show directly.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod", "CognitiveComplexMethod")
    fun map(
        key: String,
        input: ContentData,
        viewType: String?,
        bookmarks: List<String> = emptyList(),
        acceptedVendors: List<ConsentVendor> = emptyList(),
        contentType: String? = null,
        meta: Meta? = null,
        outBrainKey: String,
        contentUrl: String? = null,
        adUnitId: String? = null,
        userInfo: UserInfo?,
        consentState: ConsentState,
        products: LoadingEvent<List<Product>>?,
        level: Int,
        index: Int? = null,
        subType: String?,
        remoteConfig: RemoteConfig,
        playbackPositions: PlaybackPositions,
        sectionPath: List<String> = emptyList()
    ): ContentDataUiModel? {
        // The when is exhaustive over the ContentData types, so a new element type must get a
        // branch here before this compiles.
        return when (input) {
            is ContentData.ExternalHtmlElement -> {
                // A Tickaroo subtype gets its own model. Every other subtype becomes a generic
                // external HTML element; both models are filled from the same fields.
                if (input.subType == HtmlElementsSubTypes.Tickaroo.typeName) {
                    val contentKey = key.createContentKey(input)
                    ContentDataUiModel.Tickaroo(
                        key = contentKey,
                        consentItem = input.consentItem,
                        contentId = input.contentId,
                        type = input.type,
                        linkUrl = input.linkUrl,
                        vendor = if (input.isConsentRequired(consentState, acceptedVendors)) {
                            input.vendor(consentState)
                        } else {
                            null
                        },
                        subType = input.subType,
                        src = input.src
                    )
                } else {
                    val contentKey = key.createContentKey(input)
                    ContentDataUiModel.ExternalHtmlElement(
                        key = contentKey,
                        consentItem = input.consentItem,
                        contentId = input.contentId,
                        type = input.type,
                        linkUrl = input.linkUrl,
                        vendor = if (input.isConsentRequired(consentState, acceptedVendors)) {
                            input.vendor(consentState)
                        } else {
                            null
                        },
                        subType = input.subType,
                        src = input.src
                    )
                }
            }

            is ContentData.Group -> {
                // The hash is appended here and then again inside mapGroup's branches. So a group
                // with hash 7 under key "p" produces models keyed "p_7_7".
                val contentKey = key.createContentKey(input)
                mapGroup(
                    key = contentKey,
                    group = input,
                    bookmarks = bookmarks,
                    contentType = contentType,
                    meta = meta,
                    outBrainKey = outBrainKey,
                    contentUrl = contentUrl,
                    adUnitId = adUnitId,
                    acceptedVendors = acceptedVendors,
                    products = products,
                    level = level,
                    subType = subType,
                    remoteConfig = remoteConfig,
                    consentState = consentState,
                    sectionPath = sectionPath,
                    userInfo = userInfo,
                    playbackPositions = playbackPositions
                )
            }

            is ContentData.IFrameElement -> {
                // Width and height are taken from the element as they are.
                val contentKey = key.createContentKey(input)

                ContentDataUiModel.IFrameElement(
                    key = contentKey,
                    consentItem = input.consentItem,
                    contentId = input.contentId,
                    type = input.type,
                    linkUrl = input.linkUrl,
                    height = input.height,
                    width = input.width,
                    src = input.src,
                    vendor = if (input.isConsentRequired(consentState, acceptedVendors)) {
                        input.vendor(consentState)
                    } else {
                        null
                    }

                )
            }

            is ContentData.Image -> {
                // The image reference is mapped by its own mapper, without a key. The content key
                // belongs to the image model alone.
                val contentKey = key.createContentKey(input)
                ContentDataUiModel.Image(
                    key = contentKey,
                    type = input.type,
                    headline = input.headline,
                    linkUrl = input.linkUrl,
                    descriptionHtml = input.descriptionHtml,
                    imageReference = input.imageReference?.let { ContentImageReferenceDoToUiMapper.map(it) },
                    credits = input.credits,
                    backgroundColor = input.backgroundColor,
                    altText = input.altText,
                    consentItem = input.consentItem,
                    contentId = input.contentId,
                    vendor = if (input.isConsentRequired(consentState, acceptedVendors)) {
                        input.vendor(consentState)
                    } else {
                        null
                    }
                )
            }

            is ContentData.ShortTextBox -> {
                // Short-text items are keyed with this element's content key. viewType is filled
                // from the element's type field.
                val contentKey = key.createContentKey(input)
                ContentDataUiModel.ShortTextBox(
                    key = contentKey,
                    consentItem = input.consentItem,
                    contentId = input.contentId,
                    type = input.type,
                    linkUrl = input.linkUrl,
                    subType = input.subType,
                    viewType = input.type,
                    items = input.items?.map { ContentShortTextDoToUiMapper.map(contentKey, it) },
                    imageCount = input.imageCount
                )
            }

            is ContentData.SubHeadline -> {
                // The key is built the same way as in the other branches, inline rather than
                // through a local value.
                ContentDataUiModel.SubHeadline(
                    key = key.createContentKey(input),
                    consentItem = input.consentItem,
                    contentId = input.contentId,
                    type = input.type,
                    linkUrl = input.linkUrl,
                    viewType = input.viewType,
                    headline = input.headline,
                    id = input.id
                )
            }

            is ContentData.TeaserItem -> {
                // The content key also keys the teaser image, so the two stay linked.
                val contentKey = key.createContentKey(input)
                // length survives only if it spans at least one whole minute: 45 seconds gives
                // null and 90 seconds is kept. displayDate must be a non-blank ISO-8601 instant; a
                // blank or unparseable value becomes null instead of throwing. teaserType falls
                // back to StandardSmall for an unknown viewType. teaserContext is matched against
                // the parent's viewType argument, not the item's own viewType.
                ContentDataUiModel.Teaser(
                    key = contentKey,
                    headline = input.headline,
                    contentId = input.contentId,
                    linkUrl = input.linkUrl,
                    adLabels = input.adLabels.mapAdLabels(null),
                    kicker = input.kicker,
                    image = input.image?.let { ContentImageDoToUiMapper.map(contentKey, it) },
                    textAuthor = input.textAuthor,
                    authorsHtml = input.authorsHtml,
                    targetType =
                    MediaInfoType.fromString(
                        type = input.targetType,
                        imageCount = input.imageCount ?: 0,
                        length = input.length
                    ),
                    length = input.length?.takeIf { it.inWholeMinutes > 0 },
                    displayDate = input.displayDate
                        ?.takeIf { it.isNotBlank() }
                        ?.let { runCatching { Date(Instant.parse(it).toEpochMilliseconds()) }.getOrNull() },
                    teaserHtml = input.teaserHtml,
                    isPaidContent = input.isPaidContent,
                    paidCategory = input.paidCategory,
                    isLive = input.isLive,
                    brandIdentifier = PartnerBrand.fromString(input.brandIdentifier),
                    type = input.type,
                    consentItem = input.consentItem,
                    imageCount = input.imageCount ?: 0,
                    vendor = if (input.isConsentRequired(consentState, acceptedVendors)) {
                        input.vendor(consentState)
                    } else {
                        null
                    },
                    isBookmarked = bookmarks.any { it == input.contentId },
                    teaserType = TeaserType.entries.find { it.typeName == input.viewType }
                        ?: TeaserType.StandardSmall,
                    appOpulentTeaserAnimation = AnimationType.fromString(input.appOpulentTeaserAnimation),
                    teaserContext = TrackableTeaserContext.entries.find { it.rawValue == viewType }
                )
            }

            is ContentData.TextElement -> {
                // A drop cap needs all four conditions at once: index exactly 0, the remote flag
                // set, subType "OPULENT" in any letter case, and contentHtml starting with a
                // letter. HTML that begins with a tag such as "<p>" starts with '<', so it gets no
                // drop cap.
                val contentKey = key.createContentKey(input)
                ContentDataUiModel.TextElement(
                    key = contentKey,
                    type = input.type,
                    consentItem = input.consentItem,
                    contentId = input.contentId,
                    linkUrl = input.linkUrl,
                    contentHtml = input.contentHtml,
                    viewType = input.viewType,
                    quoteBy = input.quoteBy,
                    quoteDescription = input.quoteDescription,
                    isDropCapEnabled = index == 0 &&
                            remoteConfig.opulentDropCapEnabled &&
                            subType.equals("OPULENT", true) &&
                            input.contentHtml?.firstOrNull()?.isLetter() == true,
                    brandIdentifier = PartnerBrand.fromString(meta?.brandIdentifier)
                )
            }


            is ContentData.Undefined -> {
                // Unknown content keeps a keyed placeholder model, so it still occupies a position
                // in lists.
                ContentDataUiModel.Undefined(key.createContentKey(input), null, null, null, null)
            }

            is ContentData.WidgetElement -> {
                // The Tickaroo case mirrors the one for external HTML. Here the source is the live
                // blog id, and an empty string stands in when it is null.
                if (input.subType == HtmlElementsSubTypes.Tickaroo.typeName) {
                    val contentKey = key.createContentKey(input)
                    ContentDataUiModel.Tickaroo(
                        key = contentKey,
                        consentItem = input.consentItem,
                        contentId = input.contentId,
                        type = input.type,
                        linkUrl = input.linkUrl,
                        vendor = if (input.isConsentRequired(consentState, acceptedVendors)) {
                            input.vendor(consentState)
                        } else {
                            null
                        },
                        subType = input.subType,
                        src = input.liveBlogId.orEmpty()
                    )
                } else {
                    val contentKey = key.createContentKey(input)
                    ContentDataUiModel.WidgetElement(
                        key = contentKey,
                        consentItem = input.consentItem,
                        contentId = input.contentId,
                        type = input.type,
                        linkUrl = input.linkUrl,
                        viewType = input.viewType,
                        contentHtml = input.contentHtml,
                        vendor = if (input.isConsentRequired(consentState, acceptedVendors)) {
                            input.vendor(consentState)
                        } else {
                            null
                        }
                    )
                }
            }

            is ContentData.MenuListElement -> {
                // The section path is extended under the same rule as in menu-list groups. The
                // element's own headline becomes its last entry, so a "Politics" element under
                // ["News"] reports main section "News" and subsection "Politics".
                val contentKey = key.createContentKey(input)
                val parsedSectionPath = if (input.trackingEventName == "content_ressorts_clicked") {
                    sectionPath + (input.headline.orEmpty())
                } else {
                    emptyList()
                }
                // The level is stored as received, so the same element type renders at whatever
                // depth its parent group assigned.
                ContentDataUiModel.PlaceholderElement(
                    key = contentKey,
                    consentItem = input.consentItem,
                    contentId = input.contentId,
                    type = input.type,
                    linkUrl = input.linkUrl,
                    contentType = input.contentType,
                    title = input.headline ?: "",
                    isHighlight = input.isHighlight,
                    level = level,

                    properties = input.properties,
                    iconName = input.iconName,
                    adLabels = input.adLabels.mapAdLabels(input.adSponsors),
                    eventName = input.trackingEventName,
                    mainSection = parsedSectionPath.getOrNull(INDEX_MENU_MAIN_SECTION),
                    subSection1 = parsedSectionPath.getOrNull(INDEX_MENU_SECTION_1),
                    subSection2 = parsedSectionPath.getOrNull(INDEX_MENU_SECTION_2),
                    subSection3 = parsedSectionPath.getOrNull(INDEX_MENU_SECTION_3),
                )
            }

            is ContentData.PaidBarrier -> {
                // The product list depends on the loading state. On success, backend products are
                // matched with store products. On error, each product carries the error event.
                // While loading, or without any event, the backend products are shown with no
                // store data.
                val outProducts = when (products) {
                    is LoadingEvent.Success -> {
                        // Store products are indexed by productId. If two share an id, the later
                        // one wins, and the lookup stays constant-time for each backend product.
                        val playStoreProducts = products.data.associateBy { it.productId }
                        // Order follows the backend product list. A product is dropped when the
                        // store lacks its id, or when createPresentableProduct finds none of its
                        // base plans in the store.
                        input.appProducts.products.mapNotNull { presentedProduct ->
                            playStoreProducts[presentedProduct.productId]
                                ?.let {
                                    // The pair's first element, the filtered backend config, is
                                    // not used further. Only the adjusted store product is kept.
                                    createPresentableProduct(presentedProduct, it)
                                }
                                ?.let { (_, playStoreProducts) ->
                                    presentedProduct.toProductsDataUi().copy(
                                        productData = LoadingEvent.Success(playStoreProducts),
                                        currencyCode = playStoreProducts.currencyCode,
                                    ).let { it.copy(displayProductDescription = it.calculateProductDescription()) }
                                }
                        }
                    }

                    is LoadingEvent.Error -> input.appProducts.products.map { presentedProduct ->
                        presentedProduct.toProductsDataUi().copy(
                            productData = products,
                        )
                    }

                    else -> input.appProducts.products.map { presentedProduct ->
                        presentedProduct.toProductsDataUi()
                    }
                }
                // The key is computed after the product list, but it is independent of it.
                val contentKey = key.createContentKey(input)
                // canUserLogin is true when no user info exists or the user has no account.
                ContentDataUiModel.PaidBarrier(
                    key = contentKey,
                    consentItem = input.consentItem,
                    linkUrl = input.linkUrl,
                    contentId = input.contentId,
                    type = input.type,
                    vendor = if (input.isConsentRequired(consentState, acceptedVendors)) {
                        input.vendor(consentState)
                    } else {
                        null
                    },
                    canUserLogin = userInfo?.hasAccount != true,
                    appProducts = outProducts,
                    withIntroduction = input.withIntroduction.fromDomain(),
                    standard = input.standard.fromDomain(),
                )
            }

            is ContentData.AppOriginalSource -> {
                // A missing text becomes an empty string, so the UI model never holds null text.
                val contentKey = key.createContentKey(input)
                ContentDataUiModel.AppOriginalSource(
                    type = input.type,
                    key = contentKey,
                    text = input.text ?: "",
                )
            }

            is ContentData.AppShortCode -> {
                // Same mapping as the original-source branch, with a null text becoming an empty
                // string.
                val contentKey = key.createContentKey(input)
                ContentDataUiModel.AppShortCode(
                    type = input.type,
                    key = contentKey,
                    text = input.text ?: "",
                )
            }

            is ContentData.ListElement -> {
                // The image is keyed with the incoming key, not with contentKey. The brand comes
                // from the page meta, not from the element.
                val contentKey = key.createContentKey(input)
                ContentDataUiModel.AppListElement(
                    type = input.type,
                    key = contentKey,
                    viewType = input.viewType,
                    headline = input.headline,
                    displayDate = input.displayDate,
                    teaserHtml = input.teaserHtml,
                    image = input.image?.let { ContentImageDoToUiMapper.map(key, it) },
                    adLabels = input.adLabels.mapAdLabels(input.adSponsors),
                    brandIdentifier = PartnerBrand.fromString(meta?.brandIdentifier),
                )
            }

            is ContentData.AdTagContainer -> {
                // Without ad consent the element maps to null and disappears from any list built
                // with mapIndexedNotNull.
                if (consentState.ixvaLor) {
                    // With consent but without the page's URL, ad unit or meta, an Undefined
                    // placeholder is returned instead of an ad.
                    if (contentUrl != null && adUnitId != null && meta != null) {
                        // Defaults fill missing fields: position 0, no keywords and ad zone
                        // "_default". The page counts as an index page only when contentType is
                        // exactly "index".
                        ContentDataUiModel.AdsElement(
                            consentItem = input.consentItem,
                            contentId = input.contentId,
                            type = input.type,
                            key = key.createContentKey(input),

                            position =
                            input.position

                                ?: 0,
                            adType = input.adType,
                            exclude = input.exclude,
                            customTargets = input.customTargets,
                            contentUrl = contentUrl,
                            isIndexPage = contentType == "index",
                            adUnit = adUnitId,
                            keywords = meta.adKeywords ?: listOf(),
                            adZone = meta.adZone ?: "_default"
                        )
                    } else {
                        // Undefined is returned here instead of null, so the ad's slot stays in
                        // the list.
                        ContentDataUiModel.Undefined(key.createContentKey(input), linkUrl = null, type = null)
                    }
                } else {
                    null
                }
            }

            is ContentData.AppMenuTopNavigation -> ContentDataUiModel.AppMenuTopNavigation(
                type = input.type,
                key = key.createContentKey(input),
                items = input.items.map { item ->
                    when (item) {
                        is ContentData.Group -> SubNavigationLinksUi(
                            viewType = TeaserBlockType.Separator.name,
                            label = item.headline.orEmpty(),
                            link = item.linkUrl
                        )

                        is ContentData.TeaserItem -> SubNavigationLinksUi(
                            viewType = TeaserBlockType.PlainText.name,
                            label = item.headline,
                            link = item.linkUrl
                        )

                        else -> {
                            // Elements that are neither groups nor teasers keep their raw type as
                            // the view type and get an empty label.
                            SubNavigationLinksUi(
                                viewType = item.type,
                                label = "",
                                link = item.linkUrl
                            )
                        }
                    }
                }
            )

            is ContentData.MediaData -> {
                // Media with a configuration URL becomes an iframe pointing at that URL. Media
                // without one becomes a native media model.
                if (input.configurationUrl.isNullOrEmpty()) {
                    // The thumbnail is keyed with the fixed string "thumbnail" rather than the
                    // content key. 120 free seconds become a two-minute duration. Fullscreen is
                    // allowed for plus users, or when the media has no free-access limit.
                    ContentDataUiModel.Media(
                        key = key.createContentKey(input),
                        type = input.type,
                        linkUrl = input.linkUrl,
                        descriptionHtml = input.descriptionHtml,
                        image = input.image?.let { ContentImageDoToUiMapper.map("thumbnail", it) },
                        credits = input.credits,
                        backgroundColor = input.backgroundColor,
                        altText = input.altText,
                        headline = input.headline,
                        kicker = input.kicker,
                        externalId = input.externalId,
                        freeAccessibleTime = input.freeAccessibleSeconds?.toDuration(DurationUnit.SECONDS),
                        allowFullscreen = userInfo?.isPlusUser() == true || input.freeAccessibleSeconds == null,
                        playbackPositions = playbackPositions,
                        videoConfig = VideoConfigMapper.createPlaylist(input, meta?.tracking),
                        consentItem = input.consentItem,
                        contentId = input.contentId,
                        vendor = if (input.isConsentRequired(consentState, acceptedVendors)) {
                            input.vendor(consentState)
                        } else {
                            null
                        }
                    )
                } else {
                    // The iframe gets a size of 0 by 0, since media data carries no dimensions.
                    ContentDataUiModel.IFrameElement(
                        key = key.createContentKey(input),
                        consentItem = input.consentItem,
                        contentId = input.contentId,
                        type = input.type,
                        linkUrl = input.linkUrl,
                        height = 0,
                        width = 0,
                        src = input.configurationUrl ?: "",
                        vendor = if (input.isConsentRequired(consentState, acceptedVendors)) {
                            input.vendor(consentState)
                        } else {
                            null
                        }
                    )
                }
            }

            is ContentData.AppInfo -> ContentDataUiModel.AppInfo(
                type = input.type.orEmpty(),
                key = key.createContentKey(input),
                appVersion = input.appVersion,
                properties = input.properties,
            )

            is ContentData.TocLinks -> ContentDataUiModel.TocLinks(
                type = input.type ?: "",
                key = key.createContentKey(input),
                headline = input.headline,
                links = input.links,
                viewType = input.viewType
            )

            is ContentData.ShortTextBoxElement -> ContentDataUiModel.ShortTextBoxElement(
                key = key.createContentKey(input),
                consentItem = input.consentItem,
                contentId = input.contentId,
                type = input.type,
                headline = input.headline,
                descriptionHtml = input.descriptionHtml,
                galleryItemNumber = input.galleryItemNumber
            )

            is ContentData.HorizontalMenuListElement -> {
                // Missing link and icon name become empty strings. The raw brand identifier is
                // kept next to the parsed PartnerBrand.
                val contentKey = key.createContentKey(input)
                ContentDataUiModel.HorizontalMenuListItem(
                    key = contentKey,
                    consentItem = input.consentItem,
                    contentId = input.contentId,
                    type = input.type,
                    linkUrl = input.linkUrl.orEmpty(),
                    headline = input.headline,
                    brandIdentifier = PartnerBrand.fromString(input.brandIdentifier),
                    iconName = input.iconName.orEmpty(),
                    properties = input.properties,
                    eventName = input.trackingEventName,
                    contentBrand = input.brandIdentifier,
                    contentType = input.contentType,
                )
            }

            is ContentData.MenuButtonElement -> ContentDataUiModel.MenuButtonItem(
                key = key.createContentKey(input),
                consentItem = input.consentItem,
                contentId = input.contentId,
                type = input.type,
                linkUrl = input.linkUrl.orEmpty(),
                title = input.headline.orEmpty(),
                properties = input.properties,
                eventName = input.trackingEventName,
                contentType = input.contentType,
            )

            is ContentData.AppOutBrain -> {
                // Without Outbrain consent the element maps to null. With consent, the page's
                // canonical URL is passed on, or an empty string when meta is absent.
                if (consentState.outBrain) {
                    ContentDataUiModel.AppOutBrain(
                        type = input.type,
                        key = key.createContentKey(input),
                        vendor = if (input.isConsentRequired(consentState, acceptedVendors)) {
                            input.vendor(consentState)
                        } else {
                            null
                        },
                        properties = OutBrainPropertiesUi(
                            widgetIdiOS = input.properties.widgetIdiOS,
                            widgetIdAndroid = input.properties.widgetIdAndroid,
                            advertisementLabel = input.properties.advertisementLabel,
                        ),
                        outBrainKey = outBrainKey,
                        articleUrl = meta?.canonicalUrl ?: ""
                    )
                } else {
                    null
                }
            }

            // No UI model shows these elements, so they are dropped like content without consent.
            is ContentData.BrandLogoListElement, is ContentData.HorizontalMenuElement -> null

            is ContentData.AppSocialMedia -> ContentDataUiModel.AppSocialMedia(
                type = input.type,
                key = key.createContentKey(input),
                items = input.items?.map {
                    // Missing icon, link or headline become empty strings. A null item list
                    // becomes an empty list.
                    de.obvovan.stern.ui.entities.SocialMediaItems(
                        iconName = it.iconName.orEmpty(),
                        link = it.link.orEmpty(),
                        socialMediaChannel = it.headline.orEmpty()
                    )
                } ?: emptyList(),
            )
        }
    }
}

/**
 * Indices into a section path: entry 0 is the main section and entries 1 to 3 are subsections.
 */
const val INDEX_MENU_MAIN_SECTION = 0
const val INDEX_MENU_SECTION_1 = 1
const val INDEX_MENU_SECTION_2 = 2
const val INDEX_MENU_SECTION_3 = 3

/**
 * Example: className "x" with a background image gives Large; the same className without a
 * background image gives Default.
 */
private fun String?.asTeaserGroupHeaderType(forceLarge: Boolean): TeaserGroupHeaderType =
    if (this == TeaserGroupHeaderType.Large.typeName || forceLarge) {
        TeaserGroupHeaderType.Large
    } else {
        TeaserGroupHeaderType.Default
    }

/**
 * Branches are tested top to bottom, so fixed view types such as "embed" win over any subType.
 * Example: viewType "standard-m-fw-2x" with the teaser block subType gives StandardM with a count
 * of 2. The same viewType under the teaser-list subType falls through to the StandardS default.
 */
private fun String?.asTeaserGroupType(subType: String?): TeaserBlockType = when {
    ContentGroupViewTypes.isAsideViewType(this.orEmpty()) -> TeaserBlockType.Aside
    this == "embed" -> TeaserBlockType.Embed
    this == "separator" -> TeaserBlockType.Separator
    this == "top-relateds" -> TeaserBlockType.TopRelated
    this == "relateds" -> TeaserBlockType.Related
    this == "extra" -> TeaserBlockType.Extra
    // A teaser list renders as plain text when its viewType is empty, "newsticker" or "archive".
    subType == ContentGroupSubTypes.TeaserList.typeName &&
        (isNullOrEmpty() || this == "newsticker" || this == "archive") -> TeaserBlockType.PlainText

    !isNullOrEmpty() && (subType == ContentGroupSubTypes.TeaserBlock.typeName ||
        subType == ContentGroupSubTypes.TeaserGallery.typeName) -> when (this) {
        "standard-s-fw-1x" -> TeaserBlockType.StandardS(this, 1)
        "standard-s-fw-2x" -> TeaserBlockType.StandardS(this, 2)
        "standard-s-fw-3x" -> TeaserBlockType.StandardS(this, 3)
        "opulent-l" -> TeaserBlockType.OpulentL
        "standard-m" -> TeaserBlockType.StandardM(this)
        "standard-s" -> TeaserBlockType.StandardS(this)
        "standard-xs" -> TeaserBlockType.StandardXS(this)
        "big" -> TeaserBlockType.OpulentM
        "list" -> TeaserBlockType.List
        "standard-xs-fw-1x" -> TeaserBlockType.StandardXS(this, 1)
        "standard-xs-fw-2x" -> TeaserBlockType.StandardXS(this, 2)
        "standard-xs-fw-3x" -> TeaserBlockType.StandardXS(this, 3)
        "standard-m-fw-1x" -> TeaserBlockType.StandardM(this, 1)
        "standard-m-fw-2x" -> TeaserBlockType.StandardM(this, 2)
        "standard-m-fw-3x" -> TeaserBlockType.StandardM(this, 3)
        "separator" -> TeaserBlockType.Separator
        "seperator" -> TeaserBlockType.Separator
        "plainText" -> TeaserBlockType.PlainText
        else -> TeaserBlockType.StandardS()
    }

    else -> TeaserBlockType.StandardS()
}

/**
 * Keeps only Image children and ignores every other item. Each key comes from the image's position
 * in the filtered list before sorting, so after the stable sort by galleryItemNumber the keys no
 * longer need to be in ascending order. index is passed through unchanged into the gallery model.
 */
private fun handleGallery(
    parentKey: String,
    group: ContentData.Group,
    index: Int?,
): ContentDataUiModel.ImageGallery {
    // The key receives the group's hash once more, on top of the one already in parentKey.
    val key = parentKey.createContentKey(group)
    val images = group.items
        .filterIsInstance<ContentData.Image>()
        .mapIndexed { position, image ->
            ContentImageDoToUiMapper.map(key.createGroupContentKey(position), image)
        }
        .sortedBy { it.galleryItemNumber }
    // A missing image count becomes 0.
    return ContentDataUiModel.ImageGallery(
        key,
        group.consentItem,
        group.contentId,
        group.type,
        group.linkUrl,
        group.imageCount ?: 0,
        images,
        PaginationUi(group.pagination?.startIndex),
        group.subType,
        PartnerBrand.fromString(group.brandIdentifier),
        group.headline,
        index,
    )
}

/**
 * Keeps only ShortTextBoxElement children and builds their models directly, without going through
 * map. So these elements are never checked for consent and get no vendor.
 */
private fun handleShortTextGallery(
    parentKey: String,
    group: ContentData.Group,
): ContentDataUiModel.ShortTextBox {
    val key = parentKey.createContentKey(group)
    // Elements share the key of their group
    val elements = group.items
        .filterIsInstance<ContentData.ShortTextBoxElement>()
        .map { element ->
            ContentDataUiModel.ShortTextBoxElement(
                key,
                element.linkUrl,
                element.consentItem,
                element.type,
                element.contentId,
                element.descriptionHtml,
                element.galleryItemNumber,
                element.headline,
            )
        }
    // Arguments are positional, so their order must match the constructor of ShortTextBox.
    return ContentDataUiModel.ShortTextBox(
        key,
        group.consentItem,
        group.contentId,
        group.type,
        group.linkUrl,
        group.subType,
        group.headline,
        group.viewType,
        elements,
        group.imageCount ?: 0,
    )
}

// True only when a consent state is known and the content's vendor is neither
// listed among the given vendors nor covered by the vendor grants.
private fun ContentData.isConsentRequired(
    state: ConsentState?,
    vendors: List<ConsentVendor>,
): Boolean {
    // Content without a vendor id never needs consent.
    val vendorId = consentItem?.vendor?.vendorId ?: return false
    // The grants check counts as consent whenever it is not exactly false. A missing consent
    // record or missing grants therefore count as consented. Only a grants map that lacks the
    // vendor id counts as refused.
    val consented = state?.let { consentState ->
        vendors.any { it.vendorId == vendorId } ||
            consentState.vendorsConsent?.purposeGrants?.containsKey(vendorId) != false
    }
    // A null state leaves consented null, so the function returns false.
    return consented == false
}

/**
 * Returns the content's vendor with the purpose grants recorded for its id. When the state or the
 * grants are missing, the grants are null; when the content has no vendor, the result is null.
 */
private fun ContentData.vendor(state: ConsentState?): ConsentVendor? {
    val vendor = consentItem?.vendor ?: return null
    val purposes = state?.vendorsConsent?.purposeGrants?.get(consentItem?.vendor?.vendorId)
    return vendor.copy(purposeGrants = purposes)
}

/**
 * Fills the description template of a product that loaded successfully. For any other loading
 * state the result is an empty string.
 */
internal fun ProductsDataUi.calculateProductDescription(): String {
    val productData = productData
    if (productData !is LoadingEvent.Success) {
        return ""
    }

    val data = productData.data

    val currencyCodeString = currencyCode

    // Currency.getInstance throws for an unknown code. runCatching turns that into an empty
    // symbol, and the symbol text follows the device's default locale.
    val currencySymbol: String? = currencyCodeString?.let { code ->
        runCatching { Currency.getInstance(code).symbol }.getOrNull()
    }
    val finalCurrencySymbol = currencySymbol.orEmpty()

    // Example: price "4.99" with a euro code gives "4.99 €". Without a symbol the trailing space
    // stays, giving "4.99 ".
    val priceStr =
        data?.let { d -> "${d.price} $finalCurrencySymbol" }.orEmpty()
    val introPriceStr =
        data?.introductory?.let { d -> "${d.price} $finalCurrencySymbol" }.orEmpty()

    // The base plan with the highest priority supplies the template first. On a tie, the first
    // such plan in the list wins.
    val basePlan: BasePlanEntity? = data?.basePlans?.maxByOrNull { it.priority }

    // With an introductory offer, an introduction template is preferred, and the plain description
    // is the fallback. Without one, only the plain description is considered. In both cases the
    // base plan's text comes before the product's own.
    val template: String? = data?.let { p ->
        if (p.introductory != null) {
            basePlan?.productWithIntroduction ?: p.productWithIntroduction
            ?: (basePlan?.productDescription ?: p.productDescription)
        } else basePlan?.productDescription ?: p.productDescription
    }

    // Example: "Now {introPrice}, later {price}" with intro price 0.99 and price 4.99 in euro
    // gives "Now 0.99 €, later 4.99 €". With no template the result is an empty string.
    return template?.replace("{introPrice}", introPriceStr)?.replace("{price}", priceStr) ?: ""
}

/**
 * Equal hash codes give equal keys under one parent; a null item hashes to 0.
 */
internal fun <T> String.createContentKey(item: T): String {
    // Example: parent "root" and an item whose hash code is 42 give "root_42".
    return "${this}_${item.hashCode()}"
}

/**
 * Example: "root_42" and index 0 give "root_42_0". Position rather than hash makes sibling keys
 * distinct even when the children are equal.
 */
internal fun String.createGroupContentKey(index: Int): String {
    return "${this}_${index}"
}

/**
 * Returns null when no product is given. Otherwise the introduction texts are used when the price
 * template has an introductory price, and the standard texts when it does not. Both kinds of text
 * are filled from the same template.
 */
fun mapToSubscriptionToast(apiResponse: SubscriptionToastResponse, product: Product?): SubscriptionToast? {

    product?.let {
        val introTemplate = buildPriceTemplate(it)

        return when {
            introTemplate.introPrice != null -> SubscriptionToast(
                headline = apiResponse.introduction.headline.withPriceTemplate(introTemplate),
                subline = apiResponse.introduction.subline.withPriceTemplate(introTemplate),
                ctaButton = apiResponse.introduction.ctaButton
            )

            else -> SubscriptionToast(
                headline = apiResponse.standard.headline.withPriceTemplate(introTemplate),
                subline = apiResponse.standard.subline.withPriceTemplate(introTemplate),
                ctaButton = apiResponse.standard.ctaButton
            )
        }
    }

    return null

}

/**
 * Narrows the backend's base plans to those the store product also offers. Example: backend plans
 * a and b against store plans b and c leave only b. Returns the filtered config together with a
 * store product that carries the backend texts, priority and plans.
 */
internal fun createPresentableProduct(
    backendProductConfig: ProductsData,
    storeProduct: Product,
): Pair<ProductsData, Product>? {
    // A store product without base plans yields an empty id set.
    val availableBasePlanIds = storeProduct.basePlans?.map { it.id }?.toSet().orEmpty()

    // Plans keep their backend order.
    val allowedBasePlans = backendProductConfig.basePlans?.filter { bp -> bp.id in availableBasePlanIds }

    // A backend that lists plans, none of which the store offers, removes the product. A backend
    // without a plan list keeps the product with null plans.
    if (backendProductConfig.basePlans != null && allowedBasePlans.isNullOrEmpty()) return null

    val newData = backendProductConfig.copy(basePlans = allowedBasePlans)
    // A missing backend priority becomes 0.
    val newProduct = storeProduct.copy(
        priority = backendProductConfig.priority ?: 0,
        productWithIntroduction = newData.productWithIntroduction,
        productDescription = newData.productDescription,
        buttonTitleWithIntroduction = newData.buttonTitleWithIntroduction,
        buttonTitle = newData.buttonTitle,
        basePlans = allowedBasePlans?.map { basePlan -> basePlan.toEntity() }
    )
    // The filtered backend config is returned alongside the product, but the PaidBarrier branch of
    // map uses only the product.
    return newData to newProduct
}
