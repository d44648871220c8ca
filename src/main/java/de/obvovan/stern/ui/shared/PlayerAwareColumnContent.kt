/*
 * Turns a list of content UI models into the entries of a lazy column. The returned lambda emits
 * the header first, then entries chosen by each model's type, then the footer. Teaser groups get a
 * header item, a body laid out by block type, and usually a spacer. Galleries and groups are shown
 * only for gallery subtypes. While it walks the list, a counter tracks each model's position with
 * top-navigation menus skipped, and that position is passed to the renderers alongside the plain
 * list index.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import de.obvovan.stern.functionality.content.ContentGroupSubTypes
import de.obvovan.stern.functionality.content.TeaserBlockType
import de.obvovan.stern.ui.common.theme.getColor
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.discover.DiscoverContentLambda
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState

/**
 * Builds the content of a PlayerAwareLazyColumn: the header, the entries
 * for each content item and the footer.
 */

fun PlayerAwareColumnContent(
        header: LazyListScope.(listState: LazyListState) -> Unit,
        listState: LazyListState,
        items: List<ContentDataUiModel>,
        windowType: WindowType,
        dimensions: AppDimensions,
        onClick: (url: String) -> Unit,
        modifier: Modifier,
        isPlayerVisible: Boolean,
        onItemAction: (ContentDataUiModel.ImageGallery, LazyListState) -> Unit,
        itemContent: (ContentDataUiModel.ImageGallery, LazyListState, onClick: (String) -> Unit) -> Unit,
        footerContent: @Composable (Modifier) -> Unit,
        expandedKeys: Set<String>,
        groupContent: (ContentDataUiModel.Group, LazyListState) -> Unit,
        spacing: Float,
        itemStates: SnapshotStateList<Int>,
        screenName: String,
        viewCache: ViewCache,
        pageId: String,
        onSelect: (String) -> Unit,
        playerState: EmbeddedUiPlayerState,
        sectionKey: String,
        isSticky: Boolean,
        showFooter: Boolean,
        footer: @Composable () -> Unit,
):  LazyListScope.() -> Unit {
    // Nothing is emitted until the caller runs the returned lambda inside a LazyListScope; each
    // run rebuilds every entry and restarts the counter at 0.
    return {
        // The header gets the list state so it can react to scrolling, and it always comes before
        // all content entries.
        header(listState)

        // itemIdx differs from index because it skips AppMenuTopNavigation models. For example,
        // [AppMenuTopNavigation, TeaserGroup, Article] gives index 0, 1, 2 but itemIdx 0, 0, 1.
        var itemIdx = 0

        // LazyColumn requires keys that are unique across the whole list, so the models' keys must
        // not repeat, and they must not clash with the derived header keys.
        items.forEachIndexed { index, uiModel ->
            val currentItemIdx = itemIdx
            // Each model type maps to its own entries; a model whose branch adds nothing still
            // advances the counter unless it is a top navigation menu.
            when (uiModel) {
                is ContentDataUiModel.PlaceholderGroup -> {
                    // This entry has no key, so the lazy list tracks it by position; the optional
                    // title below is added only for a non-blank headline.
                    item { PlaceholderGroupItem() }
                    /**
                     * Placeholder title
                     */
                    uiModel.headline?.let { if(it.isNotBlank()) item(key = uiModel.key) { PlaceholderTitle(uiModel, spacing) } }

                    // Placeholder template items are passed with column 0 and both positions:
                    // itemIndex is the counted position, and index is the raw list position. Grid
                    // cell clicks go straight to onClick.
                    addTemplateItems(
                        lazyListScope = this,
                        itemStates = itemStates,
                        dimensions = dimensions,
                        spacing = spacing,
                        windowType = windowType,
                        itemIndex = itemIdx,
                        items = items,
                        uiModel = uiModel,
                        screenName = screenName,
                        index = index,
                        onClick = onClick,
                        viewCache = viewCache,
                        isPlayerVisible = isPlayerVisible,
                        onItemAction = onItemAction,
                        pageId = pageId,
                        onSelect = onSelect,
                        playerState = playerState,
                        listState = listState,
                        templateItems = uiModel.items,
                        column = 0,
                        gridCells = { onClick(it) }

                    )
                }

                is ContentDataUiModel.TeaserGroup -> {
                    // Teaser group bodies are laid out according to this block type.
                    val teaserGroup = uiModel.teaserGroup
                    // Appending the header type keeps the header's key distinct from the body item
                    // keyed with uiModel.key. For example, key "g1" gives a header key of "g1_"
                    // followed by the header type.
                    val teaserSectionKey = "${uiModel.key}_${uiModel.groupHeaderType}"
                    /**
                     * Group header
                     */
                    item(key = teaserSectionKey) {
                        // The accent colour comes from the background image's colour and is null
                        // if either the image or its colour is missing; the same derivation is
                        // repeated for every renderer below.
                        TeaserItemRenderer(uiModel = uiModel, windowType = windowType,  onClick = onClick, primaryColor = uiModel.backgroundImage?.backgroundColor?.getColor())
                    }

                    // The group's header area counts as having content if it has a brand, a
                    // non-empty headline, link or description, any sub-navigation link, or a
                    // background image. For example, an empty headline with everything else null
                    // gives false.
                    val showTeaserContent = uiModel.brandIdentifier != null || listOf(uiModel.headline, uiModel.linkUrl, uiModel.description).any { !it.isNullOrEmpty() } || uiModel.subNavigation?.links?.isNotEmpty() == true || uiModel.backgroundImage != null
                    // The offset reserves room for a headline: space40 on compact windows and
                    // space50 otherwise.
                    var existHeadline: Dp? = if(windowType == WindowType.Compact) {
                        dimensions.space40
                    } else {
                        dimensions.space50
                    }

                    // With no headline there is no offset, so renderers start at the top even when
                    // showTeaserContent is true for another reason.
                    if(uiModel.headline.isNullOrEmpty()) existHeadline = null

                    // Three block types render as one keyed item each; every other type goes
                    // through addTeaserBlockRow.
                    when(teaserGroup) {
                        // A top-related block renders as one item that receives the headline
                        // offset and the content flag.
                        TeaserBlockType.TopRelated -> {
                            item(key = uiModel.key) {
                                TopRelated(
                                    uiModel = uiModel,
                                    showTeaserContent = showTeaserContent,
                                    windowType = windowType,
                                    index = index,
                                    itemIdx = currentItemIdx,
                                    screenName = screenName,
                                    items = items,
                                    onClick = onClick,
                                    viewCache = viewCache,
                                    isPlayerVisible = isPlayerVisible,
                                    onItemAction = onItemAction,
                                    pageId = pageId,
                                    onSelect = onSelect,
                                    playerState = playerState,
                                    listState = listState,
                                    dimensions = dimensions,
                                    startOffset = existHeadline
                                )
                            }
                        }
                        // An extra block takes the outer sectionKey and isSticky flags instead of
                        // the headline offset and the content flag.
                        TeaserBlockType.Extra -> {
                            item(key = uiModel.key) {
                                ExtraHeightTeasers(
                                    uiModel = uiModel,
                                    sectionKey = sectionKey,
                                    windowType = windowType,
                                    onClick = onClick,
                                    isSticky = isSticky,
                                    itemIdx = currentItemIdx,
                                    screenName = screenName,
                                    index = index,
                                    items = items,
                                    dimensions = dimensions,
                                    viewCache = viewCache,
                                    isPlayerVisible = isPlayerVisible,
                                    onItemAction = onItemAction,
                                    pageId = pageId,
                                    onSelect = onSelect,
                                    playerState = playerState,
                                    listState = listState
                                )
                            }
                        }
                        // An OpulentM block uses the extra-height renderer with the headline
                        // offset and the content flag.
                        TeaserBlockType.OpulentM -> {
                            item(key = uiModel.key) {
                                ExtraHeightTeaserRenderer(
                                    uiModel = uiModel,
                                    onClick = onClick,
                                    listState = listState,
                                    primaryColor = uiModel.backgroundImage?.backgroundColor?.getColor(),
                                    windowType = windowType,
                                    startOffset = existHeadline,
                                    index = index,
                                    itemIdx = currentItemIdx,
                                    screenName = screenName,
                                    pageId = pageId,
                                    items = items,
                                    showTeaserContent = showTeaserContent,
                                    dimensions = dimensions,
                                    viewCache = viewCache,
                                    isPlayerVisible = isPlayerVisible,
                                    playerState = playerState,
                                    onSelect = onSelect,
                                    onItemAction = onItemAction
                                )
                            }
                        }
                        else -> {
                            // The first fullWidthCount items get a one-column row and the rest use
                            // the block's column count. For example, a count of 1 with five items
                            // gives one full-width teaser, then four in the grid. If the count
                            // exceeds the item total, take returns every item and drop returns an
                            // empty list.
                            if(teaserGroup.fullWidthCount > 0) {
                                addTeaserBlockRow(
                                    lazyListScope = this,
                                    dimensions = dimensions,
                                    spacing = spacing,
                                    uiModel = uiModel,
                                    screenName = screenName,
                                    itemIndex = index,
                                    items = items,
                                    windowType = windowType,
                                    onClick = onClick,
                                    viewCache = viewCache,
                                    isPlayerVisible = isPlayerVisible,
                                    onItemAction = onItemAction,
                                    pageId = pageId,
                                    onSelect = onSelect,
                                    playerState = playerState,
                                    listState = listState,
                                    teaserBlockType = teaserGroup,
                                    column = 1,
                                    teaserColumnIndex = itemIdx,
                                    showContent = showTeaserContent,
                                    headerSize = existHeadline,
                                    templateItems = uiModel.items.take(teaserGroup.fullWidthCount),
                                    primaryColorTeaser = uiModel.backgroundImage?.backgroundColor?.getColor()
                                )
                                // The remaining items after the full-width ones are laid out in
                                // teaserColumnCount columns for this block type and window size.
                                addTeaserBlockRow(
                                    lazyListScope = this,
                                    dimensions = dimensions,
                                    spacing = spacing,
                                    uiModel = uiModel,
                                    screenName = screenName,
                                    itemIndex = index,
                                    items = items,
                                    windowType = windowType,
                                    onClick = onClick,
                                    viewCache = viewCache,
                                    isPlayerVisible = isPlayerVisible,
                                    onItemAction = onItemAction,
                                    pageId = pageId,
                                    onSelect = onSelect,
                                    playerState = playerState,
                                    listState = listState,
                                    teaserBlockType = teaserGroup,
                                    column = teaserColumnCount(teaserGroup, windowType),
                                    teaserColumnIndex = itemIdx,
                                    showContent = showTeaserContent,
                                    headerSize = existHeadline,
                                    templateItems = uiModel.items.drop(teaserGroup.fullWidthCount),
                                    primaryColorTeaser = uiModel.backgroundImage?.backgroundColor?.getColor()
                                )
                            } else {
                                // With no full-width items, the whole group is laid out in the
                                // block's column count.
                                addTeaserBlockRow(
                                    lazyListScope = this,
                                    dimensions = dimensions,
                                    spacing = spacing,
                                    uiModel = uiModel,
                                    screenName = screenName,
                                    itemIndex = index,
                                    items = items,
                                    windowType = windowType,
                                    onClick = onClick,
                                    viewCache = viewCache,
                                    isPlayerVisible = isPlayerVisible,
                                    onItemAction = onItemAction,
                                    pageId = pageId,
                                    onSelect = onSelect,
                                    playerState = playerState,
                                    listState = listState,
                                    teaserBlockType = teaserGroup,
                                    column = teaserColumnCount(teaserGroup, windowType),
                                    teaserColumnIndex = itemIdx,
                                    showContent = showTeaserContent,
                                    headerSize = existHeadline,
                                    templateItems = uiModel.items,
                                    primaryColorTeaser = uiModel.backgroundImage?.backgroundColor?.getColor())
                                }
                        }
                    }
                    // Every teaser group except Aside ends with a spacing item that uses the
                    // group's accent colour; showFooter is passed on as its isSticky flag.
                    if(teaserGroup != TeaserBlockType.Aside) {
                        item {
                            TeaserBlockSpacing(
                                uiModel = uiModel,
                                primaryColor = uiModel.backgroundImage?.backgroundColor?.getColor(),
                                windowType = windowType,
                                dimensions = dimensions,
                                isSticky = showFooter
                            )
                        }
                    }
                }

                is ContentDataUiModel.ImageGallery -> {
                    // These three gallery subtypes are the only ones rendered for image galleries.
                    val inlineGallerySubTypes = listOf(
                        ContentGroupSubTypes.InlineGallery.typeName,
                        ContentGroupSubTypes.Gallery.typeName,
                        ContentGroupSubTypes.IndexGallery.typeName
                    )
                    // An ImageGallery with any other subtype adds no entry, but it still advances
                    // the counter.
                    if (uiModel.subType in inlineGallerySubTypes) {
                        item(key = uiModel.key) {
                            GalleryItemContent(
                                index = index,
                                items = items,
                                windowType = windowType,
                                isPlayerVisible = isPlayerVisible,
                                dimensions = dimensions,
                                uiModel = uiModel,
                                listState = listState,
                                onItemAction = onItemAction,
                                footerContent = footerContent,
                                onClick = onClick,
                                itemContent = itemContent
                            )
                        }
                    }
                }

                is ContentDataUiModel.Group -> {
                    /**
                     * Render inline gallery groups when listed among items.
                     * @see ContentGroupSubTypes.InlineGallery
                     */
                    if (uiModel.subType in listOf(
                            ContentGroupSubTypes.InlineGallery.typeName,
                            ContentGroupSubTypes.Gallery.typeName,
                            ContentGroupSubTypes.IndexGallery.typeName
                        )
                    ) {
                        // A group with a gallery subtype renders as one keyed item that receives
                        // the expanded keys and the group callback; groups of other subtypes add
                        // nothing.
                        item(key = uiModel.key) {
                            DiscoverContentLambda(
                                uiModel = uiModel,
                                listState = listState,
                                onItemAction = onItemAction,
                                footerContent = footerContent,
                                onClick = onClick,
                                itemContent = itemContent,
                                expandedKeys = expandedKeys,
                                groupContent = groupContent
                            )
                        }
                    }
                }

                else -> {
                    // All remaining model types render as a single keyed teaser item that gets the
                    // caller's modifier and the frozen counter value.
                    item(key = uiModel.key) {
                        TeaserItemContent(
                            uiModel = uiModel,
                            modifier = modifier,
                            index = index,
                            items = items,
                            windowType = windowType,
                            isPlayerVisible = isPlayerVisible,
                            dimensions = dimensions,
                            itemIdx = currentItemIdx,
                            screenName = screenName,
                            onClick = onClick,
                            viewCache = viewCache,
                            onItemAction = onItemAction,
                            pageId = pageId,
                            onSelect = onSelect,
                            playerState = playerState,
                            listState = listState
                        )
                    }
                }
            }
            // The top navigation menu is not counted as an item
            if(uiModel !is ContentDataUiModel.AppMenuTopNavigation) itemIdx++
        }
        // The footer item is always added last, whatever the value of showFooter.
        item {
            footer()
        }
    }
}
