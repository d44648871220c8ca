/*
 * Picks one renderer per ContentDataUiModel subtype and routes every user action inside it to the
 * single onClick callback as a ContentCommand. Image and gallery taps are the exception: they go
 * to navigateToImageLightBox with the item's key and a page index. Control runs in a fixed order.
 * First the optional background is applied, then the vendor consent check runs, and only then the
 * type switch. Native Android views (ads, the widget view and the embedded web views) are obtained
 * through the screen's ViewCache under model.key. A cached view therefore comes back instead of a
 * new one when the item composes again, and anything passed to its constructor stays as it was
 * when it was first built.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.consent.ConsentOverlay
import de.obvovan.stern.ui.common.components.image.ImageElement
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.components.webview.OBWebView
import de.obvovan.stern.ui.common.ixvaLor.AdLoadState
import de.obvovan.stern.ui.common.ixvaLor.AdaBannerAd
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.viewcache.getOrPut
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio
import de.obvovan.stern.ui.mediaplayer.components.FoundationMediaPlayer
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import de.obvovan.stern.ui.teasers.AppInfoItem
import de.obvovan.stern.ui.teasers.ExpandableListElement
import de.obvovan.stern.ui.teasers.HorizontalMenuList
import de.obvovan.stern.ui.teasers.AppMenu
import de.obvovan.stern.ui.teasers.AuthorsOriginalSource
import de.obvovan.stern.ui.teasers.AuthorsShortCode
import de.obvovan.stern.ui.teasers.PaidBarrier
import de.obvovan.stern.ui.teasers.SettingsListItem
import de.obvovan.stern.ui.teasers.ShortTextBox
import de.obvovan.stern.ui.teasers.TeaserItem
import de.obvovan.stern.ui.teasers.TeaserTextElement
import de.obvovan.stern.ui.teasers.WebViewElement
import de.obvovan.stern.ui.teasers.gallery.IndexImageGallery

/**
 * Renders one content item of TeaserContent's list by its type (teaser groups, placeholder groups
 * and menus are split into their items there). An item whose vendor is set still needs consent and
 * shows ConsentOverlay instead. IFrame, widget and external HTML elements show a web view
 * (WebViewElement) kept in the screen's view cache; image galleries show IndexImageGallery; a live
 * ticker (Tickaroo) shows a link to the ticker screen. Types whose composable is not in the build
 * (menu button groups, social media) render nothing.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun ContentLayout(
    model: ContentDataUiModel,
    baseUrl: String,
    index: Int,
    items: List<ContentDataUiModel>,
    windowType: WindowType,
    dimensions: AppDimensions,
    onClick: (ContentCommand) -> Unit,
    viewCache: ViewCache,
    autoPlay: Boolean,
    navigateToImageLightBox: (String, Int) -> Unit,
    depth: Int,
    isEven: Boolean,
    consentOverlayFooter: String,
    scrollToItem: (String) -> Unit,
    playerState: EmbeddedUiPlayerState,
    isSelected: Boolean,
    listState: LazyListState,
    itemKey: String,
    modifier: Modifier,
    isNested: Boolean,
    spacing: Dp?,
    color: Color?,
    hasBackground: Boolean,
) {
    // The background is applied only when hasBackground is set and a color is given. For example,
    // hasBackground true with color null leaves the modifier unchanged. Teasers are the one branch
    // that gets the bare modifier instead. They receive color.takeIf { hasBackground } as
    // backgroundColor and draw it themselves.
    val itemModifier = if (hasBackground && color != null) modifier.background(color) else modifier
    // The vendor is read into a local so the null check below smart-casts it to non-null for the
    // ConsentOverlay call.
    val vendor = model.vendor
    // The consent check runs before the type switch. Any item type that carries a vendor, whether
    // a teaser, a web view or an ad, is therefore replaced by the overlay.
    if (vendor != null) {
        // Approving sends AcceptVendorClicked with the value the overlay passes back. A link in
        // the footer text becomes ExternalUrlClicked, with a null title turned into an empty
        // string.
        ConsentOverlay(
            vendor = vendor,
            consentOverlayFooter = consentOverlayFooter,
            onApproveClick = { onClick(ContentCommand.AcceptVendorClicked(it)) },
            onLinkClicked = { url, linkTitle -> onClick(ContentCommand.ExternalUrlClicked(url, linkTitle.orEmpty())) },
            windowType = windowType,
            modifier = itemModifier,
        )
        // While the vendor is set, none of the item's real content is composed, so no web view, ad
        // view or player is created behind the overlay.
        return
    }
    // Every branch reports through onClick. The three teaser callbacks and the media play callback
    // all get a ContentActionHandler built from the same onClick and model, so only the Int (2, 3,
    // 4 and 0) sets them apart. Media counts as active only when playerState.activeKey equals its
    // key. A paid barrier shows only its first product, and an empty product list draws nothing.
    // canUserLogin null or true both show the register option.
    when (model) {
        is ContentDataUiModel.Teaser -> TeaserItem(
            teaser = model,
            bookmarkedState = model.isBookmarked,
            onClick = ContentActionHandler(onClick, model, 2),
            onRelatedTeaserShow = ContentActionHandler(onClick, model, 3),
            onBookmarkClick = ContentActionHandler(onClick, model, 4),
            darkMode = isSystemInDarkTheme(),
            lineLimit = Int.MAX_VALUE,
            showImage = true,
            windowType = windowType,
            hasDivider = false,
            listState = listState,
            itemKey = itemKey,
            modifier = modifier,
            spacing = spacing,
            backgroundColor = color.takeIf { hasBackground },
        )

        is ContentDataUiModel.TextElement -> TeaserTextElement(
            textElement = model,
            onExternalUrlClicked = { url, linkTitle -> onClick(ContentCommand.ExternalUrlClicked(url, linkTitle.orEmpty())) },
            windowType = windowType,
            enabled = isSelected,
            modifier = itemModifier,
        )

        is ContentDataUiModel.AppListElement -> ExpandableListElement(
            content = model,
            windowType = windowType,
            navigateToImageLightBox = navigateToImageLightBox,
            onExternalUrlClicked = { url, linkTitle -> onClick(ContentCommand.ExternalUrlClicked(url, linkTitle.orEmpty())) },
            modifier = itemModifier,
        )

        is ContentDataUiModel.ShortTextBox -> ShortTextBox(
            shortTextBox = model,
            horizontalPadding = 0.dp,
            windowType = windowType,
            modifier = itemModifier,
        )

        is ContentDataUiModel.HorizontalMenuList -> HorizontalMenuList(
            data = model.items,
            onClick = { properties, menu -> onClick(ContentCommand.PlaceholderClick(properties, menu)) },
            modifier = itemModifier,
        )

        is ContentDataUiModel.Image -> ImageElement(
            images = listOf(model),
            initialIndex = 0,
            windowType = windowType,
            onExternalUrlClicked = { url, linkTitle -> onClick(ContentCommand.ExternalUrlClicked(url, linkTitle.orEmpty())) },
            modifier = itemModifier,
            credits = model.credits,
            onClick = { navigateToImageLightBox(model.key, 0) },
        )

        // A click on a page opens the lightbox at that page.
        is ContentDataUiModel.ImageGallery -> IndexImageGallery(
            pagerState = rememberPagerState { model.images.size },
            images = model.images,
            title = model.headline,
            partnerBrand = model.brandIdentifier,
            listState = listState,
            onZoomClicked = { page -> navigateToImageLightBox(model.key, page) },
            onGalleryInteraction = { _, _, _ -> },
            onNavigationClick = {},
            modifier = itemModifier,
            onTeaserClick = { url, linkTitle -> onClick(ContentCommand.ExternalUrlClicked(url, linkTitle)) },
        )

        is ContentDataUiModel.Media -> FoundationMediaPlayer(
            media = model,
            aspectRatio = ImageAspectRatio.AspectRatio.Ratio16X9,
            isActive = playerState.activeKey == model.key,
            showCredits = true,
            onPlayMediaClick = ContentActionHandler(onClick, model, 0),
            onExternalUrlClick = { url, linkTitle -> onClick(ContentCommand.ExternalUrlClicked(url, linkTitle)) },
            modifier = itemModifier,
        )

        is ContentDataUiModel.SubHeadline ->
            ComposeContentRenderer(model, itemModifier, dimensions, 0f)()

        is ContentDataUiModel.TocLinks -> Box(itemModifier) {
            // The trailing () calls the composable that ComposeContentRenderer returns. Unlike
            // SubHeadline, which passes the modifier into the renderer, TocLinks wraps the
            // renderer in a Box carrying the modifier. It also hands over scrollToItem so a tapped
            // entry can scroll the list.
            ComposeContentRenderer(model, dimensions, 0f, scrollToItem)()
        }

        is ContentDataUiModel.AppShortCode -> AuthorsShortCode(model.text, itemModifier)

        is ContentDataUiModel.AppOriginalSource -> AuthorsOriginalSource(model.text, itemModifier)

        is ContentDataUiModel.AppMenuTopNavigation -> AppMenu(
            appMenu = model,
            onMenuClick = { url, label -> onClick(ContentCommand.NavigationClick(url, label)) },
            onDragStart = { onClick(ContentCommand.NavigationScrollStart) },
            modifier = itemModifier,
        )

        is ContentDataUiModel.PaidBarrier -> model.appProducts.firstOrNull()?.let { product ->
            PaidBarrier(
                paidBarrier = product,
                withIntroduction = model.withIntroduction,
                standard = model.standard,
                showRegister = model.canUserLogin != false,
                windowType = windowType,
                onCommand = onClick,
                modifier = itemModifier,
            )
        }

        is ContentDataUiModel.PlaceholderElement -> SettingsListItem(
            element = model,
            onClick = { properties, menu -> onClick(ContentCommand.PlaceholderClick(properties, menu)) },
            windowType = windowType,
            modifier = itemModifier,
        )

        is ContentDataUiModel.AppInfo -> AppInfoItem(
            title = model.appVersion,
            onClick = model.properties?.let { properties -> { onClick(ContentCommand.PlaceholderClick(properties)) } },
            modifier = itemModifier,
        )

        // Ad views are kept in the screen's view cache, so a slot scrolled back in is not loaded
        // again.
        is ContentDataUiModel.AdsElement -> AndroidView(
            factory = { context ->
                viewCache.getOrPut(model.key) { AdaBannerAd(context, model, windowType) }.also { ad ->
                    ad.load { state -> if (state == AdLoadState.Loaded) onClick(ContentCommand.AdShown) }
                }
            },
            modifier = itemModifier.fillMaxWidth(),
        )

        // The widget is kept in the screen's view cache under the item's key, as the ads are; it
        // pauses when it leaves the list and resumes when it is shown again.
        is ContentDataUiModel.AppOutBrain -> {
            // isSystemInDarkTheme is composable, so it is read here rather than inside the factory
            // lambda. The value only reaches the view when it is first built. A view taken from
            // the cache keeps the theme it was created with.
            val darkMode = isSystemInDarkTheme()
            // onRelease pauses the web view when the AndroidView leaves composition. update runs
            // after the factory returns, whether the view is new or cached, and resumes it. A
            // widget scrolled out and back in thus goes from paused to running again.
            AndroidView(
                factory = { context ->
                    viewCache.getOrPut(model.key) {
                        // The view is built with the application context, so the cached instance
                        // holds no reference to the screen's activity context. The
                        // ExternalUrlClickListener wraps the onClick of the composition that
                        // created the view, and later compositions do not replace it on a cached
                        // view.
                        OBWebView(
                            context.applicationContext, model.articleUrl, model.properties.widgetIdAndroid, 0,
                            model.outBrainKey, ExternalUrlClickListener(onClick), darkMode,
                        )
                    }
                },
                modifier = itemModifier.fillMaxWidth(),
                onRelease = { it.webView.onPause() },
                update = { it.webView.onResume() },
            )
        }

        // IFrames and external HTML elements load their src (an address); widgets load their HTML
        // under the base URL. Link clicks in the page open as external URLs.
        is ContentDataUiModel.IFrameElement, is ContentDataUiModel.WidgetElement,
        is ContentDataUiModel.ExternalHtmlElement -> WebViewElement(
            key = model.key,
            baseUrl = baseUrl,
            viewCache = viewCache,
            onLinkClick = { url -> onClick(ContentCommand.ExternalUrlClicked(url)) },
            modifier = itemModifier,
            options = when (model) {
                is ContentDataUiModel.IFrameElement -> model.src
                is ContentDataUiModel.WidgetElement -> model.contentHtml
                else -> (model as ContentDataUiModel.ExternalHtmlElement).src
            },
            width = (model as? ContentDataUiModel.IFrameElement)?.width,
            height = (model as? ContentDataUiModel.IFrameElement)?.height,
            enableHTML = model is ContentDataUiModel.WidgetElement,
        )

        // A tap opens the ticker screen with the ticker's src.
        is ContentDataUiModel.Tickaroo -> SimpleTextView(
            text = stringResource(R.string.content_liveticker_show),
            tag = "TickarooLink",
            modifier = itemModifier
                .clickable { onClick(ContentCommand.TickarooContentClicked(model.src)) }
                .padding(vertical = 8.dp),
        )

        else -> Unit
    }
}
