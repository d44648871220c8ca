/*
 * Renders a content page as one lazy column, turning each entry of a flat list of UI models into
 * lazy items with their own keys. TeaserContent walks the list once, in order. Teaser groups
 * become one item per teaser or rows of two or three teasers. Placeholder groups become
 * collapsible menu trees whose open state lives in a remembered list. Any other model becomes a
 * single padded item, and the caller's footer comes last. Every route draws through
 * ContentLayoutItem, which forwards to ContentLayout, while two effects watch the shared
 * LazyListState to redraw cached web views and to report the embedded player as hidden.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp
import de.obvovan.stern.functionality.content.TeaserBlockType
import de.obvovan.stern.ui.common.components.PlayerAwareLazyColumn
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import de.selleza.analytics.data.GalleryInteraction
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.sample
import kotlin.time.Duration.Companion.milliseconds

/**
 * Items appear in the order they are added: whatever onListScroll adds, then the entries of each
 * model in list order, then the footer. Compose requires lazy keys to be unique across the whole
 * list, so model keys, menu child keys and row keys must not repeat anywhere on the page.
 */
@OptIn(ExperimentalComposeUiApi::class, FlowPreview::class)
@Composable
@Suppress("UNUSED_PARAMETER")
fun TeaserContent(
    content: List<ContentDataUiModel>,
    baseUrl: String,
    viewCache: ViewCache,
    onCommand: (ContentCommand) -> Unit,
    navigateToImageLightBox: (String, Int) -> Unit,
    lazyListState: LazyListState,
    consentOverlayFooter: String,
    windowType: WindowType,
    embeddedUiPlayerState: EmbeddedUiPlayerState,
    autoPlay: Boolean,
    onGalleryInteraction: (GalleryInteraction, Int, Int) -> Unit,
    onGalleryScreenView: (String, Int, Int) -> Unit,
    muted: Boolean,
    modifier: Modifier = Modifier,
    expandedKeys: Set<String> = emptySet(),
    onSelect: (String, Boolean) -> Unit = { _, _ -> },
    activeKey: String? = null,
    darkTheme: Boolean = isSystemInDarkTheme(),
    onListScroll: (LazyListScope, LazyListState) -> Unit = { _, _ -> },
    footerContent: @Composable () -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    val dimensions = AppTheme.dimensions
    // Keys of the menus that are open, kept as snapshot state. addMenuItems reads it while adding
    // items, so toggling a key changes which children are added. It starts empty, so every menu
    // starts collapsed, and it is lost when this composable leaves composition.
    val expandedMenus = remember { mutableStateListOf<String>() }
    // Compact windows use their own side padding and every other window type uses the content
    // inset. This one value is the side padding of plain items and teaser blocks, and also the
    // per-level indent step of menus.
    val horizontalPadding =
        if (windowType == WindowType.Compact) {
            dimensions.compactHorizontalPadding
        } else {
            dimensions.contentHorizontalInset
        }

    // The animation runs in the composition's scope, so it outlives the click and is cancelled
    // when this composable leaves composition. The table of contents sends a sub-headline's anchor
    // id; the handler finds that sub-headline in content and scrolls to its lazy item by key, so
    // header items and the several items of groups and menus before it don't shift the target.
    val scrollToItem: (String) -> Unit = ScrollToSubHeadlineHandler(scope, lazyListState, content)

    // Shares lazyListState with the list below; it reports the embedded player as hidden when
    // scrolling starts and when this screen leaves composition.
    TrackPlayerVisibility(lazyListState, embeddedUiPlayerState, onCommand)

    // sample limits updates to at most one every 100 ms while flinging.
    LaunchedEffect(lazyListState) {
        // snapshotFlow emits only when the index of the first visible item changes, so scrolling
        // within one item sends nothing; the effect restarts if a different LazyListState is
        // passed.
        snapshotFlow { lazyListState.firstVisibleItemIndex }
            .sample(100.milliseconds)
            .collect { firstVisible ->
                // Redraws this screen's cached web views while the list scrolls.
                viewCache.onScrolled(lazyListState)
            }
    }

    // testTagsAsResourceId exposes the test tags of this subtree as resource ids, so UI automation
    // tools outside Compose can find them.
    val baseModifier = modifier
        .semantics { testTagsAsResourceId = true }
        .fillMaxWidth()

    PlayerAwareLazyColumn(baseModifier, lazyListState, Alignment.CenterHorizontally) {
        // Called before any content item is added, so items the caller adds here sit above all
        // content.
        onListScroll(this, lazyListState)
        // Adds the key if it is absent and removes it if present, so toggling the same menu twice
        // leaves the list as it was.
        val toggleMenu: (String) -> Unit = { key ->
            if (key in expandedMenus) expandedMenus.remove(key) else expandedMenus.add(key)
        }
        // index is the position in content, not the lazy item index: one model can add many lazy
        // items, or none for an empty group. For teaser groups its parity sets isEven, so the
        // group at index 3 gets isEven false.
        content.forEachIndexed { index, model ->
            when (model) {
                is ContentDataUiModel.TeaserGroup -> addTeaserBlockRow(
                    dimensions = dimensions,
                    indentStep = horizontalPadding,
                    group = model,
                    baseUrl = baseUrl,
                    index = index,
                    items = content,
                    windowType = windowType,
                    onClick = onCommand,
                    viewCache = viewCache,
                    autoPlay = autoPlay,
                    navigateToImageLightBox = navigateToImageLightBox,
                    consentOverlayFooter = consentOverlayFooter,
                    scrollToItem = scrollToItem,
                    playerState = embeddedUiPlayerState,
                    listState = lazyListState,
                    type = model.teaserGroup,
                    cols = teaserColumnCount(model.teaserGroup, windowType),
                    depth = 0,
                    isEven = index % 2 == 0,
                    spacing = null,
                    displaySlots = model.items,
                    bg = null,
                )

                is ContentDataUiModel.PlaceholderGroup -> addMenuItems(
                    expandedKeys = expandedMenus,
                    dimensions = dimensions,
                    indentStep = horizontalPadding,
                    windowType = windowType,
                    group = model,
                    baseUrl = baseUrl,
                    index = index,
                    items = content,
                    onClick = onCommand,
                    viewCache = viewCache,
                    autoPlay = autoPlay,
                    navigateToImageLightBox = navigateToImageLightBox,
                    consentOverlayFooter = consentOverlayFooter,
                    scrollToItem = scrollToItem,
                    playerState = embeddedUiPlayerState,
                    listState = lazyListState,
                    children = model.items,
                    level = 0,
                    onMenuClick = toggleMenu,
                )

                else -> item(key = model.key) {
                    // Plain models use their own key as the lazy key and get the side padding
                    // here, at depth 0.
                    ContentLayoutItem(
                        model = model,
                        baseUrl = baseUrl,
                        index = index,
                        items = content,
                        windowType = windowType,
                        dimensions = dimensions,
                        onClick = onCommand,
                        viewCache = viewCache,
                        autoPlay = autoPlay,
                        navigateToImageLightBox = navigateToImageLightBox,
                        consentOverlayFooter = consentOverlayFooter,
                        scrollToItem = scrollToItem,
                        playerState = embeddedUiPlayerState,
                        listState = lazyListState,
                        itemKey = model.key,
                        depth = 0,
                        modifier = Modifier.padding(horizontal = horizontalPadding),
                    )
                }
            }
        }
        // The footer item has no key and is added after all content, so it is the last item of the
        // list.
        item {
            footerContent()
        }
    }
}

/**
 * Names the arguments and passes them on to ContentLayout by position, so their order here must
 * match ContentLayout's parameter list. ContentLayout receives displayModel, which falls back to
 * model, rather than model itself. hasBackground defaults to whether a color was given, and
 * isSelected defaults to true.
 */
@Composable
private fun ContentLayoutItem(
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
    consentOverlayFooter: String,
    scrollToItem: (String) -> Unit,
    playerState: EmbeddedUiPlayerState,
    listState: LazyListState,
    itemKey: String,
    depth: Int,
    modifier: Modifier = Modifier,
    displayModel: ContentDataUiModel = model,
    isEven: Boolean = false,
    isNested: Boolean = false,
    isSelected: Boolean = true,
    spacing: Dp? = null,
    color: Color? = null,
    hasBackground: Boolean = color != null,
) {
    ContentLayout(
        displayModel,
        baseUrl,
        index,
        items,
        windowType,
        dimensions,
        onClick,
        viewCache,
        autoPlay,
        navigateToImageLightBox,
        depth,
        isEven,
        consentOverlayFooter,
        scrollToItem,
        playerState,
        isSelected,
        listState,
        itemKey,
        modifier,
        isNested,
        spacing,
        color,
        hasBackground,
    )
}

/**
 * Adds one lazy item per child of a placeholder group and recurses into each open menu. A menu's
 * title is drawn by the composable that menuListItemContent returns, invoked at once, and clicking
 * the title toggles its key through onMenuClick. Other children are drawn with the group as model
 * and the child as displayModel, indented by indentStep times the current level. With a 16 dp
 * step, a child at level 2 starts 32 dp in, while top-level children at level 0 get no side
 * padding.
 */
private fun LazyListScope.addMenuItems(
    expandedKeys: SnapshotStateList<String>,
    dimensions: AppDimensions,
    indentStep: Dp,
    windowType: WindowType,
    group: ContentDataUiModel.PlaceholderGroup,
    baseUrl: String,
    index: Int,
    items: List<ContentDataUiModel>,
    onClick: (ContentCommand) -> Unit,
    viewCache: ViewCache,
    autoPlay: Boolean,
    navigateToImageLightBox: (String, Int) -> Unit,
    consentOverlayFooter: String,
    scrollToItem: (String) -> Unit,
    playerState: EmbeddedUiPlayerState,
    listState: LazyListState,
    children: List<ContentDataUiModel>,
    level: Int,
    onMenuClick: (String) -> Unit,
) {
    for (child in children) {
        if (child is ContentDataUiModel.MenuList) {
            // The menu title is its own lazy item keyed by the menu key. Its children follow it
            // directly and disappear when it closes, while the title keeps its place.
            item(key = child.key) {
                menuListItemContent(
                    menu = child,
                    selectedKeys = expandedKeys,
                    dimensions = dimensions,
                    indentStep = indentStep,
                    depth = level,
                    windowType = windowType,
                    onTitleClick = { onMenuClick(it.key) },
                )()
            }
            // Sub-entries of a menu are only added while it is expanded.
            if (expandedKeys.contains(child.key)) {
                // Children of an open menu take the menu's own level for depth and indent, not
                // level plus one, so the data sets how deep they sit. The recursion stops at menus
                // that are closed or have no children.
                addMenuItems(
                    expandedKeys = expandedKeys,
                    dimensions = dimensions,
                    indentStep = indentStep,
                    windowType = windowType,
                    group = group,
                    baseUrl = baseUrl,
                    index = index,
                    items = items,
                    onClick = onClick,
                    viewCache = viewCache,
                    autoPlay = autoPlay,
                    navigateToImageLightBox = navigateToImageLightBox,
                    consentOverlayFooter = consentOverlayFooter,
                    scrollToItem = scrollToItem,
                    playerState = playerState,
                    listState = listState,
                    children = child.items,
                    level = child.level,
                    onMenuClick = onMenuClick,
                )
            }
        } else {
            item(key = child.key) {
                ContentLayoutItem(
                    model = group,
                    baseUrl = baseUrl,
                    index = index,
                    items = items,
                    windowType = windowType,
                    dimensions = dimensions,
                    onClick = onClick,
                    viewCache = viewCache,
                    autoPlay = autoPlay,
                    navigateToImageLightBox = navigateToImageLightBox,
                    consentOverlayFooter = consentOverlayFooter,
                    scrollToItem = scrollToItem,
                    playerState = playerState,
                    listState = listState,
                    itemKey = child.key,
                    depth = level,
                    modifier = Modifier.padding(start = indentStep * level),
                    displayModel = child,
                )
            }
        }
    }
}

/**
 * Adds a teaser group either as one lazy item per teaser or as rows of cols teasers. Each teaser
 * is drawn with the group as model and itself as displayModel. Its background is bg or, when bg is
 * null as TeaserContent passes it, the color for the block type.
 */
private fun LazyListScope.addTeaserBlockRow(
    dimensions: AppDimensions,
    indentStep: Dp,
    group: ContentDataUiModel.TeaserGroup,
    baseUrl: String,
    index: Int,
    items: List<ContentDataUiModel>,
    windowType: WindowType,
    onClick: (ContentCommand) -> Unit,
    viewCache: ViewCache,
    autoPlay: Boolean,
    navigateToImageLightBox: (String, Int) -> Unit,
    consentOverlayFooter: String,
    scrollToItem: (String) -> Unit,
    playerState: EmbeddedUiPlayerState,
    listState: LazyListState,
    type: TeaserBlockType,
    cols: Int,
    depth: Int,
    isEven: Boolean,
    spacing: Dp?,
    displaySlots: List<ContentDataUiModel>,
    bg: Color?,
) {
    // With one column, every teaser is its own lazy item keyed by its own key, drawn full width
    // with the side padding.
    if (cols == 1) {
        items(displaySlots, key = { it.key }) { teaser ->
            ContentLayoutItem(
                model = group,
                baseUrl = baseUrl,
                index = index,
                items = items,
                windowType = windowType,
                dimensions = dimensions,
                onClick = onClick,
                viewCache = viewCache,
                autoPlay = autoPlay,
                navigateToImageLightBox = navigateToImageLightBox,
                consentOverlayFooter = consentOverlayFooter,
                scrollToItem = scrollToItem,
                playerState = playerState,
                listState = listState,
                itemKey = teaser.key,
                depth = depth,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = indentStep),
                displayModel = teaser,
                isEven = isEven,
                spacing = spacing,
                color = bg ?: backgroundColor(type),
            )
        }
        // Keeps the single-column case from also being laid out as rows below.
        return
    }

    // Multi-column blocks are laid out as rows of `cols` teasers.
    val rows = displaySlots.chunked(cols)
    // chunked yields no empty chunk, so row.first() always has an element, and an empty
    // displaySlots gives no rows and no items. The row key joins the block type's string form with
    // the first teaser's key. For example, five teasers with cols 2 give rows of 2, 2 and 1.
    items(rows, key = { row -> "$type${row.first().key}" }) { row ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = indentStep),
        ) {
            // Each teaser takes an equal share of the row width through weight 1.
            row.forEach { teaser ->
                ContentLayoutItem(
                    model = group,
                    baseUrl = baseUrl,
                    index = index,
                    items = items,
                    windowType = windowType,
                    dimensions = dimensions,
                    onClick = onClick,
                    viewCache = viewCache,
                    autoPlay = autoPlay,
                    navigateToImageLightBox = navigateToImageLightBox,
                    consentOverlayFooter = consentOverlayFooter,
                    scrollToItem = scrollToItem,
                    playerState = playerState,
                    listState = listState,
                    // The row, not the teaser, is the lazy item, so the teaser's visibility is
                    // looked up by the row's key.
                    itemKey = "$type${row.first().key}",
                    depth = depth,
                    modifier = Modifier.weight(1f),
                    displayModel = teaser,
                    isEven = isEven,
                    spacing = spacing,
                    color = bg ?: backgroundColor(type),
                )
            }
            // Pads a short last row with empty weighted spacers so its teasers keep the width of
            // one column. Five teasers in two columns leave a last row of one teaser plus one
            // spacer, so that teaser takes half the width rather than all of it.
            repeat(cols - row.size) {
                Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * Sends MediaVisibilityChanged with isVisible false for the player's active key when scrolling
 * starts and when this leaves composition, in each case only while the player counts as visible.
 * rememberUpdatedState lets both long-lived effects read the newest player state without being
 * restarted.
 */
@Composable
private fun TrackPlayerVisibility(
    listState: LazyListState,
    playerState: EmbeddedUiPlayerState,
    onEvent: (ContentCommand) -> Unit,
) {
    val currentPlayerState by rememberUpdatedState(playerState)
    // Keyed on onEvent, so onDispose also runs when a different onEvent instance is passed, not
    // only when this leaves composition. Each such run sends the hidden event if the player is
    // visible at that moment.
    DisposableEffect(onEvent) {
        onDispose {
            if (currentPlayerState.isVisible) {
                onEvent(ContentCommand.MediaVisibilityChanged(currentPlayerState.activeKey, isVisible = false))
            }
        }
    }

    // snapshotFlow emits the current value first, and drop(1) skips it so only real scroll changes
    // count. The filter reads the latest player state, so only a scroll start while the player is
    // visible sends the event.
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }
            .drop(1)
            .filter { currentPlayerState.isVisible }
            .collect { isScrollInProgress ->
                if (isScrollInProgress) {
                    onEvent(ContentCommand.MediaVisibilityChanged(currentPlayerState.activeKey, isVisible = false))
                }
            }
    }
}

/**
 * Picks how many teasers a block puts in one row. The five listed types use one column in every
 * window. Any other type gets three columns only when it is StandardS in an Expanded window;
 * otherwise it gets one in a Compact window and two in any other window. For example, StandardS
 * gives 1 in a Compact window and 3 in an Expanded one.
 */
private fun teaserColumnCount(type: TeaserBlockType, windowType: WindowType): Int =
    when (type) {
        TeaserBlockType.OpulentL,
        TeaserBlockType.List,
        TeaserBlockType.Aside,
        TeaserBlockType.Embed,
        TeaserBlockType.PlainText,
        -> 1
        else -> if (windowType == WindowType.Expanded && type is TeaserBlockType.StandardS) {
            3
        } else {
            if (windowType == WindowType.Compact) 1 else 2
        }
    }

/**
 * TopRelated blocks use the default background, and every other block type uses the secondary one.
 */
@Composable
private fun backgroundColor(type: TeaserBlockType): Color =
    when (type) {
        TeaserBlockType.TopRelated -> AppTheme.sternColorsPalette.bgDefault
        else -> AppTheme.sternColorsPalette.bgSecondary
    }

// The embedded player counts as shown while a media item is active in it.
private val EmbeddedUiPlayerState.isVisible: Boolean
    get() = activeKey.isNotEmpty()
