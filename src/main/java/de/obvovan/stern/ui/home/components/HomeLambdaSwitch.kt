/*
 * Packs many small callbacks into one function object. The case index is fixed at construction and
 * selects the branch that runs. Every call casts the untyped argument to the type that branch
 * expects. Most branches set a semantics test tag or a graphics-layer alpha, or only check the
 * argument type and return Unit. Others compute a value (product ids, a paywall UI model, a
 * sponsor label, a Boolean content filter or an item key), or pause or release a view. An argument
 * of the wrong type makes the cast throw ClassCastException.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import de.obvovan.stern.functionality.teaser.domain.AdSponsors
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.ui.common.ixvaLor.AdaBannerAd
import de.obvovan.stern.ui.common.components.htmltext.HtmlTags
import de.obvovan.stern.ui.common.components.webview.OBWebView
import de.obvovan.stern.ui.common.components.webview.SternWebView
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.TeaserType
import de.obvovan.stern.ui.entities.fromDomain
import de.obvovan.stern.ui.entities.toProductsDataUi
import de.obvovan.stern.ui.home.state.PaywallViewModel
import de.obvovan.stern.ui.mapper.calculateProductDescription
import de.obvovan.stern.ui.state.MainScreenEvents
import de.obvovan.stern.utils.loading.LoadingEvent
import kotlin.time.Duration

/**
 * Function object whose behaviour is selected by [caseIndex].
 */
class HomeLambdaSwitch(
    val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * The result is the branch value typed as Any?, so callers must cast it back. Because
     * caseIndex never changes, one instance always takes the same branch.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // 0: testTag setter
        0 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "articleDetailHeaderMediaPlayer"
            // Unit is written as the branch value because an assignment is not an expression in
            // Kotlin; every setter branch below follows the same pattern.
            Unit
        }
        // 1: testTag setter
        1 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "articleDetailHeaderImage"
            Unit
        }
        // 2: product ids of the paid barrier
        2 -> (p1 as ContentData.PaidBarrier).appProducts.products.map { it.productId }
        // 3: map transform for paywall banner
        3 -> {
            val data = p1 as PaywallViewModel.PaywallData
            // The selected product is wrapped in an already-successful loading event and its
            // currency code is copied over, replacing whatever the mapped products data held for
            // these two fields.
            val productsDataUi = data.productsData.toProductsDataUi().copy(
                productData = LoadingEvent.Success(data.product),
                currencyCode = data.product.currencyCode
            )
            // A second copy is needed because the description is calculated on the copy that
            // already holds the product and currency code.
            val productsDataUiWithDescription = productsDataUi.copy(
                displayProductDescription = productsDataUi.calculateProductDescription()
            )
            // Arguments are positional and must match the PaidBarrier constructor order; the
            // product list always has exactly one entry, the one built above.
            ContentDataUiModel.PaidBarrier(
                "",
                null,
                data.authUrl,
                null,
                null,
                null,
                data.canLogin,
                listOf(productsDataUiWithDescription),
                data.withIntroduction.fromDomain(),
                data.standard.fromDomain()
            )
        }
        // 4: ad sponsor label transform
        4 -> (p1 as AdSponsors).let { sponsor ->
            sponsor.adSponsorPrefix + "  " + sponsor.adSponsorName
        }
        // 5: no-op
        5 -> {
            // The cast is the only work here: it checks that the argument is a Long and throws
            // otherwise. Cases 7, 8, 9 and 26 to 29 do the same for their own types.
            p1 as Long
            Unit
        }
        // 6: testTag setter
        6 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "articleStickyMediaPlayer"
            Unit
        }
        // 7: event handler stub
        7 -> {
            p1 as MainScreenEvents
            Unit
        }
        // 8: consume/no-op
        8 -> {
            p1 as Dp
            Unit
        }
        // 9: no-op
        9 -> (p1 as Duration).let { Unit }
        // 10: webview pause
        10 -> (p1 as OBWebView).let { it.webView.onPause() }
        // 11: placeholder model filter
        11 -> (p1 as ContentDataUiModel).let { model ->
            model is ContentDataUiModel.SubHeadline ||
                model is ContentDataUiModel.Image ||
                (model is ContentDataUiModel.TextElement &&
                    model.viewType == HtmlTags.Blockquote.tagName) ||
                (model is ContentDataUiModel.Teaser &&
                    model.teaserType == TeaserType.Embed) ||
                model is ContentDataUiModel.PlaceholderGroup
        }
        // 12: content type filter
        12 -> (p1 as ContentDataUiModel).let { model ->
            model is ContentDataUiModel.TextElement ||
                model is ContentDataUiModel.SubHeadline ||
                model is ContentDataUiModel.TocLinks
        }
        // 13: key extractor
        13 -> (p1 as ContentDataUiModel).key
        // 14: key extractor
        14 -> (p1 as ContentDataUiModel).key
        // 15: testTag setter
        15 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "menuListItem"
            Unit
        }
        // 16: testTag setter
        16 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "teaserList"
            Unit
        }
        // 17: graphicsLayer setter
        17 -> {
            (p1 as GraphicsLayerScope).alpha = 0.99f
            Unit
        }
        // 18: for testTag
        18 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "appOriginalSourceContainer"
            Unit
        }
        // 19: for onRelease
        19 -> (p1 as AdaBannerAd).let {
            // onRelease runs only when the banner is no longer attached to a window, so a banner
            // still on screen keeps working.
            if (!it.isAttachedToWindow) it.onRelease()
            Unit
        }
        // 20: for testTag
        20 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "shortTextBoxContainer"
            Unit
        }
        // 21: for testTag
        21 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "description"
            Unit
        }
        // 22: for testTag
        22 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "contenthtmlTextTeaserText"
            Unit
        }
        // 23: for testTag
        23 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "teaserContainer"
            Unit
        }
        // 24: graphicsLayer setter
        24 -> {
            (p1 as GraphicsLayerScope).alpha = 0.99f
            // Same alpha as case 17; keep both in step when changing it.
            Unit
        }
        // 25: for onPause
        25 -> (p1 as SternWebView).let {
            // Unlike case 10, which pauses unconditionally, this pause happens only after the web
            // view has left the window.
            if (!it.isAttachedToWindow) it.onPause()
            Unit
        }
        // 26: consume/no-op
        26 -> {
            p1 as Int
            Unit
        }
        // 27: empty lambda
        27 -> {
            p1 as Int
            Unit
        }
        // 28: no-op
        28 -> {
            p1 as Int
            Unit
        }
        // 29 and any other index: no-op
        else -> {
            // Any index outside 0 to 28 lands here and still requires an Int argument.
            p1 as Int
            Unit
        }
    }
}
