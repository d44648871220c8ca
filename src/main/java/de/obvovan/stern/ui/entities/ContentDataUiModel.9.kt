package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.consent.entities.ConsentItem
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.selleza.analytics.data.TrackableRessortsGroup

/**
 * Subclasses inherit a null vendor unless they override it. Of the subclasses here, only
 * PaidBarrier supplies one.
 */
sealed class ContentDataUiModel {
  abstract val key: String?
  abstract val consentItem: ConsentItem?
  abstract val linkUrl: String?
  abstract val contentId: String?
  abstract val type: String?
  open val vendor: ConsentVendor?
    get() = null

  /**
   * Items may be any subclass, including further MenuList entries, so menus can nest.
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
     * The tracking headline is the menu title, so changing the title also changes what analytics
     * reports.
     */
    override val contentHeadline
      get() = title
  }

  /**
   * canUserLogin is nullable but defaults to false when omitted.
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

}
