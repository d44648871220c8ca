/*
 * Acts as a composable lambda body whose behaviour depends on kind, which is fixed by the
 * constructor that built the instance. The first constructor (kind 0) makes invoke take a BoxScope
 * and wrap the discover screen body in a pull-to-refresh container. The second (kind 1) makes it
 * take a LazyItemScope and draw a horizontal image gallery for one content group. Both
 * constructors store their arguments in the same untyped fields, and invoke casts them back, so
 * what a field holds depends on kind. Callbacks built from the stored functions are cached in
 * composer slots and rebuilt only when their inputs change.
 */
package de.obvovan.stern.ui.discover

import callbacks.ActionState
import de.cyletra.player.googleAnalytics.DispatchLambda
import de.obvovan.stern.ui.common.components.AppPullRefresh
import de.obvovan.stern.ui.common.components.webview.tickaroo.UiCallbacks
import de.obvovan.stern.ui.common.extensions.extractArticleId
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.developerOptions.typography.ScreenBodyLambda
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeScreenState
import de.obvovan.stern.ui.home.state.isRefreshing
import de.obvovan.stern.ui.teasers.gallery.GalleryType
import de.obvovan.stern.ui.teasers.gallery.HorizontalImageGallery
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

// kind 0: pull-to-refresh body of the discover screen, kind 1: embedded image gallery item
@OptIn(ExperimentalMaterialApi::class)
class DiscoverContentLambda : Function3<Any?, Any?, Any?, Any?> {
	/**
	 * Set only to 0 or 1 by the constructors; invoke runs the gallery branch for any value other
	 * than 0.
	 */
	val kind: Int
	/**
	 * Holds a HomeScreenState for kind 0 and a ContentDataUiModel.Group for kind 1; invoke casts
	 * it to the type its branch expects.
	 */
	val state: Any?
	val onAction: Function1<*, *>
	/**
	 * Holds the WindowType for kind 0 and the imageContent slot lambda for the gallery for kind 1.
	 */
	val windowOrSlot: Any?
	val listState: LazyListState
	val onItemAction: Function2<*, *, *>
	/**
	 * Holds primaryAction for kind 0 and overlayContent for kind 1.
	 */
	val itemContent: Function<*>
	/**
	 * Holds secondaryAction for kind 0 and the set of selected images for kind 1.
	 */
	val extra: Any?
	val onGalleryAction: Any?

	constructor(
		listState: LazyListState,
		windowType: WindowType,
		navigator: HomeScreenNavigator,
		screenState: HomeScreenState,
		primaryAction: Function0<*>,
		secondaryAction: Function0<*>,
		onAction: Function1<*, *>,
		onItemAction: Function2<*, *, *>,
	) {
		// The navigator is kept in onGalleryAction, so the kind 0 branch reads it back from that
		// field.
		kind = 0
		state = screenState
		this.onAction = onAction
		windowOrSlot = windowType
		this.listState = listState
		this.onItemAction = onItemAction
		itemContent = primaryAction
		extra = secondaryAction
		onGalleryAction = navigator
	}

	/**
	 * Builds the gallery variant. The images, headline and paid limit are read from group each
	 * time invoke runs, not copied here.
	 */
	constructor(
		group: ContentDataUiModel.Group,
		listState: LazyListState,
		onItemAction: Function2<*, *, *>,
		onAction: Function1<*, *>,
		imageContent: Function3<*, *, *, *>,
		overlayContent: Function3<*, *, *, *>,
		selectedItems: Set<*>,
		onGalleryAction: Function2<*, *, *>,
	) {
		kind = 1
		state = group
		this.listState = listState
		this.onItemAction = onItemAction
		this.onAction = onAction
		windowOrSlot = imageContent
		itemContent = overlayContent
		extra = selectedItems
		this.onGalleryAction = onGalleryAction
	}

	override fun invoke(scopeArg: Any?, composerArg: Any?, dirtyArg: Any?): Any? {
		when (kind) {
			0 -> {
				val scope = scopeArg as BoxScope
				val composer = composerArg as Composer
				val dirty = dirtyArg as Int
				// The composer uses the dirty flags to decide whether this body must run. When it
				// may skip, skipToGroupEnd keeps the slot table aligned.
				if (composer.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
					if (isTraceInProgress()) {
						traceEventStart(
							-1813068054,
							dirty,
							-1,
							"de.obvovan.stern.ui.discover.DiscoverScreen.<anonymous> (DiscoverScreen.kt:148)"
						)
					}
					val screenState = state as HomeScreenState
					val refreshing = screenState.isRefreshing()
					val refreshAction = onAction
					// The refresh callback wraps onAction and is rebuilt only when onAction
					// changes or the slot is still empty, so the pull-refresh state keeps a stable
					// callback across recompositions.
					val changed = composer.changed(refreshAction)
					var onRefresh = composer.rememberedValue()
					if (changed || onRefresh === Composer.Empty) {
						onRefresh = DiscoverActions(refreshAction, 2)
						composer.updateRememberedValue(onRefresh)
					}
					// The first refreshing value is used only here, to drive the pull indicator
					// state that is handed to AppPullRefresh below.
					val pullRefreshState = rememberPullRefreshState(
						refreshing,
						onRefresh as Function0<Unit>,
						0f,
						0f,
						composer,
						0,
						12
					)
					// This second isRefreshing read is the refreshing flag that AppPullRefresh
					// itself receives.
					val refreshingNow = screenState.isRefreshing()
					val modifier = Modifier.fillMaxSize()
					var semanticsBlock = composer.rememberedValue()
					// Remembered without any key, so the semantics block is built on first
					// composition and reused afterwards.
					if (semanticsBlock === Composer.Empty) {
						semanticsBlock = UiCallbacks(12)
						composer.updateRememberedValue(semanticsBlock)
					}
					val semanticsModifier = modifier.semantics(false, semanticsBlock as SemanticsPropertyReceiver.() -> Unit)
					val secondaryAction = extra as Function0<Unit>
					val navigator = onGalleryAction as HomeScreenNavigator
					val windowType = windowOrSlot as WindowType
					val bodyListState = listState
					val itemAction = onItemAction
					val primaryAction = itemContent as Function0<Unit>
					// The body lambda receives every first-constructor argument, including
					// onAction and onItemAction, so the content inside the refresh container uses
					// the same callbacks as the refresh gesture.
					AppPullRefresh(
						pullRefreshState,
						refreshingNow,
						semanticsModifier,
						false,
						rememberComposableLambda(
							1402219428,
							true,
							ScreenBodyLambda(bodyListState, windowType, navigator, screenState, primaryAction, secondaryAction, refreshAction, itemAction),
							composer,
							54
						) as Function2<Composer, Int, Unit>,
						composer,
						PullRefreshState.`$stable` or 0x6000,
						8
					)
					if (isTraceInProgress()) {
						traceEventEnd()
					}
				} else {
					composer.skipToGroupEnd()
				}
				return Unit
			} else -> {
				// Gallery branch, reached for kind 1. The item scope is cast but not otherwise
				// used.
				val scope = scopeArg as LazyItemScope
				val composer = composerArg as Composer
				val dirty = dirtyArg as Int
				if (composer.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
					if (isTraceInProgress()) {
						traceEventStart(
							-1572378081,
							dirty,
							-1,
							"de.obvovan.stern.ui.shared.TeaserContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TeaserContent.kt:424)"
						)
					}
					val teaserModel = state as ContentDataUiModel.Group
					// The article id is derived from the group's linkUrl and passed to the gallery
					// along with the images.
					val articleIdOpt = teaserModel.linkUrl.extractArticleId()
					val embedIndex = GalleryType.EMBED_INDEX
					val images = teaserModel.images
					val headline = teaserModel.headline
					val brandIdentifier = teaserModel.brandIdentifier
					val galleryPaidLimit = teaserModel.galleryPaidLimit
					val itemAction = onItemAction
					// The image-click handler captures both onItemAction and the group, so it is
					// rebuilt when either changes. changedInstance compares the group by identity.
					val itemChanged = composer.changed(itemAction) or composer.changedInstance(teaserModel)
					var onImageClick = composer.rememberedValue()
					if (itemChanged || onImageClick === Composer.Empty) {
						onImageClick = DispatchLambda(18, itemAction, teaserModel)
						composer.updateRememberedValue(onImageClick)
					}
					val action = onAction
					val actionChanged = composer.changed(action)
					var onGalleryEnd = composer.rememberedValue()
					if (actionChanged || onGalleryEnd === Composer.Empty) {
						onGalleryEnd = ActionState(action, 11)
						composer.updateRememberedValue(onGalleryEnd)
					}
					// Each remembered value needs its own changed check because every check uses
					// its own slot. This one ties the item-modifier factory to the same onAction.
					val actionChangedAgain = composer.changed(action)
					var itemModifier = composer.rememberedValue()
					if (actionChangedAgain || itemModifier === Composer.Empty) {
						itemModifier = androidx.compose.foundation.lazy.grid.d(action, 18)
						composer.updateRememberedValue(itemModifier)
					}
					// The remaining stored fields pass straight through to the gallery: the two
					// slot lambdas, the selected set and onGalleryAction.
					HorizontalImageGallery(
						embedIndex,
						images,
						headline,
						brandIdentifier,
						galleryPaidLimit,
						listState,
						onImageClick as Function1<ContentDataUiModel.Image, Unit>,
						onGalleryEnd as Function0<Unit>,
						windowOrSlot as Function3<ContentDataUiModel.Image, Composer, Int, Unit>,
						itemContent as Function3<ContentDataUiModel.Image, Composer, Int, Unit>,
						null,
						extra as Set<ContentDataUiModel.Image>,
						onGalleryAction as Function2<ContentDataUiModel.Image, Boolean, Unit>,
						articleIdOpt,
						itemModifier as Function2<Int, ContentDataUiModel.Image, Modifier>,
						composer,
						6,
						0,
						1024
					)
					if (isTraceInProgress()) {
						traceEventEnd()
					}
				} else {
					composer.skipToGroupEnd()
				}
				return Unit
			}
		}
	}
}
