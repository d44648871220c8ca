package de.obvovan.stern.ui.mapper

import de.obvovan.stern.functionality.consent.entities.ConsentState
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.functionality.content.ContentGroupSubTypes
import de.obvovan.stern.functionality.content.ContentGroupViewTypes
import de.obvovan.stern.functionality.content.TeaserBlockType
import de.obvovan.stern.functionality.pay.entities.BasePlanEntity
import de.obvovan.stern.functionality.pay.entities.Product
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.ProductsData
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToast
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToastResponse
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PaginationUi
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.entities.ProductsDataUi
import de.obvovan.stern.ui.entities.TeaserGroupHeaderType
import de.obvovan.stern.ui.entities.buildPriceTemplate
import de.obvovan.stern.ui.entities.toEntity
import de.obvovan.stern.ui.entities.withPriceTemplate
import de.obvovan.stern.utils.loading.LoadingEvent
import java.util.Currency

const val INDEX_MENU_MAIN_SECTION = 0
const val INDEX_MENU_SECTION_1 = 1
const val INDEX_MENU_SECTION_2 = 2
const val INDEX_MENU_SECTION_3 = 3

/**
 * Large when the raw name equals Large's type name or forceLarge is set; any other value,
 * including null, gives Default.
 */
private fun String?.asTeaserGroupHeaderType(forceLarge: Boolean): TeaserGroupHeaderType =
    if (this == TeaserGroupHeaderType.Large.typeName || forceLarge) {
        TeaserGroupHeaderType.Large
    } else {
        TeaserGroupHeaderType.Default
    }

/**
 * Order matters: an aside view type wins over everything, then the fixed names, and only then
 * subType. So "separator" maps to Separator whatever the subType is. Unknown or null names fall
 * back to StandardS().
 */
private fun String?.asTeaserGroupType(subType: String?): TeaserBlockType = when {
    ContentGroupViewTypes.isAsideViewType(this.orEmpty()) -> TeaserBlockType.Aside
    this == "embed" -> TeaserBlockType.Embed
    this == "separator" -> TeaserBlockType.Separator
    this == "top-relateds" -> TeaserBlockType.TopRelated
    this == "relateds" -> TeaserBlockType.Related
    this == "extra" -> TeaserBlockType.Extra
    // PlainText here needs the TeaserList subType plus a view type that is null, empty,
    // "newsticker" or "archive".
    subType == ContentGroupSubTypes.TeaserList.typeName &&
        (isNullOrEmpty() || this == "newsticker" || this == "archive") -> TeaserBlockType.PlainText

    // Block layouts apply only to TeaserBlock or TeaserGallery subTypes with a non-empty name.
    // Both "separator" spellings give Separator.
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

private fun handleGallery(
    parentKey: String,
    group: ContentData.Group,
    index: Int?,
): ContentDataUiModel.ImageGallery {
    val key = createContentKey(parentKey, group)
    // Keys come from each image's position among the images, before sorting. For example, gallery
    // numbers 2 and 1 give keys key_0 and key_1, and the sorted list starts with key_1. Non-image
    // items are dropped.
    val images = group.items
        .filterIsInstance<ContentData.Image>()
        .mapIndexed { position, image ->
            ContentImageDoToUiMapper.map(createGroupContentKey(key, position), image)
        }
        .sortedBy { it.galleryItemNumber }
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
 * Only ShortTextBoxElement items become elements; other item types are dropped.
 */
private fun handleShortTextGallery(
    parentKey: String,
    group: ContentData.Group,
): ContentDataUiModel.ShortTextBox {
    val key = createContentKey(parentKey, group)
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
private fun isConsentRequired(
    data: ContentData,
    state: ConsentState?,
    vendors: List<ConsentVendor>,
): Boolean {
    // Content without a vendor id never needs consent.
    val vendorId = data.consentItem?.vendor?.vendorId ?: return false
    // With no state this stays null, so no consent is required. Missing vendorsConsent or
    // purposeGrants counts as consented; only a grants map that lacks the id blocks.
    val consented = state?.let { consentState ->
        vendors.any { it.vendorId == vendorId } ||
            consentState.vendorsConsent?.purposeGrants?.containsKey(vendorId) != false
    }
    return consented == false
}

private fun vendor(data: ContentData, state: ConsentState?): ConsentVendor? {
    val vendor = data.consentItem?.vendor ?: return null
    // Purposes are null without a state or when the grants have no entry for this vendor.
    val purposes = state?.vendorsConsent?.purposeGrants?.get(data.consentItem?.vendor?.vendorId)
    return vendor.copy(purposes = purposes)
}

/**
 * Gives "" unless product data loaded successfully and a template exists.
 */
internal fun calculateProductDescription(productDataUi: ProductsDataUi): String {
    val productData = productDataUi.productData
    if (productData !is LoadingEvent.Success) {
        return ""
    }

    val data = productData.data

    val currencyCodeString = productDataUi.currencyCode

    // A null or unknown currency code gives no symbol. Currency.getInstance throws on unknown
    // codes, and that is caught here. The symbol follows the default locale.
    val currencySymbol: String? = currencyCodeString?.let { code ->
        runCatching { Currency.getInstance(code).symbol }.getOrNull()
    }
    val finalCurrencySymbol = currencySymbol.orEmpty()

    // Without a symbol the trailing space stays, e.g. price 4.99 gives "4.99 ".
    val priceStr =
        data?.let { d -> "${d.price} $finalCurrencySymbol" }.orEmpty()
    val introPriceStr =
        data?.introductory?.let { d -> "${d.price} $finalCurrencySymbol" }.orEmpty()

    // The highest-priority base plan wins; on a tie maxByOrNull keeps the first.
    val basePlan: BasePlanEntity? = data?.basePlans?.maxByOrNull { it.priority }

    // An introductory offer prefers the introduction text, base plan before product, and falls
    // back to the plain description.
    val template: String? = data?.let { p ->
        if (p.introductory != null) {
            basePlan?.productWithIntroduction ?: p.productWithIntroduction
            ?: (basePlan?.productDescription ?: p.productDescription)
        } else basePlan?.productDescription ?: p.productDescription
    }

    // Both placeholders are replaced everywhere in the template.
    return template?.replace("{introPrice}", introPriceStr)?.replace("{price}", priceStr) ?: ""
}

/**
 * Equal hash codes give equal keys under one parent; a null type hashes to 0.
 */
internal fun <T> createContentKey(parentKey: String, type: T): String {
    return "${parentKey}_${type.hashCode()}"
}

internal fun createGroupContentKey(parentKey: String, index: Int): String {
    return "${parentKey}_${index}"
}

/**
 * Null when there is no product. The introduction texts are used only when the template has an
 * intro price.
 */
fun mapToSubscriptionToast(apiResponse: SubscriptionToastResponse, product: Product?): SubscriptionToast? {

    product?.let {
        val introTemplate = it.buildPriceTemplate()

        return when {
            introTemplate.introPrice != null -> SubscriptionToast(
                headline = withPriceTemplate(apiResponse.introduction.headline, introTemplate),
                subline = withPriceTemplate(apiResponse.introduction.subline, introTemplate),
                ctaButton = apiResponse.introduction.ctaButton
            )

            else -> SubscriptionToast(
                headline = withPriceTemplate(apiResponse.standard.headline, introTemplate),
                subline = withPriceTemplate(apiResponse.standard.subline, introTemplate),
                ctaButton = apiResponse.standard.ctaButton
            )
        }
    }

    return null

}

internal fun createPresentableProduct(
    backendProductConfig: ProductsData,
    storeProduct: Product,
): Pair<ProductsData, Product>? {
    // A store product without base plans offers none.
    val availableBasePlanIds = storeProduct.basePlans?.map { it.id }?.toSet().orEmpty()

    val allowedBasePlans = backendProductConfig.basePlans?.filter { bp -> bp.id in availableBasePlanIds }

    // Null when the backend lists base plans but none exist in the store, including an empty
    // backend list. A null backend list keeps the product.
    if (backendProductConfig.basePlans != null && allowedBasePlans.isNullOrEmpty()) return null

    val newData = backendProductConfig.copy(basePlans = allowedBasePlans)
    val newProduct = storeProduct.copy(
        priority = backendProductConfig.priority ?: 0,
        productWithIntroduction = newData.productWithIntroduction,
        productDescription = newData.productDescription,
        buttonTitleWithIntroduction = newData.buttonTitleWithIntroduction,
        buttonTitle = newData.buttonTitle,
        basePlans = allowedBasePlans?.map { basePlan -> basePlan.toEntity() }
    )
    return newData to newProduct
}
