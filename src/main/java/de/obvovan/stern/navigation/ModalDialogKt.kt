/*
 * Shows a screen's content as a modal whose form depends on the app window's width class: a
 * Material 3 bottom sheet on Compact widths, otherwise a fixed-width dialog scaffold. ModalDialog
 * creates one SnackbarHostState and attaches it to the AppMessageMediator, so messages posted
 * through the mediator appear as snackbars in whichever form is shown. In the sheet form the sheet
 * starts hidden and is shown once. Back presses, outside taps and the content's dismiss handler
 * all run an animated hide, and settling in Hidden later triggers navigateUp. WrapContentDialog
 * measures the content first and sizes the dialog to it, while BackgroundScrim watches the settled
 * sheet value to fade the scrim and switch the system bar icons.
 */
package de.obvovan.stern.navigation

import android.view.Window
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import de.obvovan.stern.ui.common.LocalModalDismissHandler
import de.obvovan.stern.ui.common.windowInsetsPaddingWithBottomScrim
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.common.window.WindowType
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Composable
fun ModalDialog(
    navigateUp: () -> Unit,
    appMessageMediator: AppMessageMediator,
    modifier: Modifier = Modifier,
    skipPartiallyExpanded: Boolean = true,
    wrapContent: Boolean = false,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    dialogContent: @Composable (ColumnScope.() -> Unit),
) {
    // This is read during composition, so a change of width class swaps between the sheet and the
    // dialog form.
    val widthInfo = getAppWindowSize().widthInfo
    // There is one host per ModalDialog; the sheet path also hands it to the scaffold state, so
    // the mediator and the sheet's SnackbarHost share it.
    val snackbarHostState = remember { SnackbarHostState() }
    AppMessageMediatorEffect(appMessageMediator, snackbarHostState)
    if (widthInfo == WindowType.Compact) {
        // The arguments are positional, and wrapContent goes in as roundedCorners here too, so
        // their order must match BottomSheetContainer's parameter list.
        BottomSheetContainer(
            navigateUp,
            appMessageMediator,
            snackbarHostState,
            skipPartiallyExpanded,
            wrapContent,
            modifier,
            dismissOnBackPress,
            dismissOnClickOutside,
            dialogContent
        )
    } else {
        // wrapContent is also passed as roundedCorners, so wrapped dialogs get 24 dp corners and
        // the others 12 dp.
        // Here dismissing the modal navigates up directly, there is no sheet to hide first.
        CompositionLocalProvider(LocalModalDismissHandler provides navigateUp) {
            // Only the sheet path uses skipPartiallyExpanded, dismissOnBackPress and
            // dismissOnClickOutside; both dialog forms take just the host, the corner flag and the
            // content.
            if(wrapContent) {
                WrapContentDialog(snackbarHostState, wrapContent, dialogContent = dialogContent)
            } else {
                Dialog(snackbarHostState, wrapContent, dialogContent = dialogContent)
            }
        }
    }
}

@Composable
fun WrapContentDialog(
    snackBarHostState:  SnackbarHostState,
    roundedCorners: Boolean,
    modifier: Modifier = Modifier,
    dialogContent: @Composable (ColumnScope.() -> Unit)
) {
    // This is the window container height in pixels, the same unit as the measured content height,
    // so the two can be divided directly.
    val containerHeight = LocalWindowInfo.current.containerSize.height
    // Measures the content first and sizes the dialog's height to it.
    SubcomposeLayout { constraints ->
        val contentHeight = subcompose("content") { Column { dialogContent() } }
            .maxOfOrNull { it.measure(constraints).height } ?: 0
        // For example, content measuring 600 px in a 2000 px container gives 0.3, and content
        // taller than the container clamps to 1. A container height of 0 falls back to full height
        // instead of dividing by zero.
        val heightFraction = if (containerHeight > 0) {
            (contentHeight.toFloat() / containerHeight).coerceIn(0f, 1f)
        } else {
            1f
        }
        // The content is composed a second time inside the dialog, because the first composition
        // only serves measurement and is never placed. Dialog applies the fraction through
        // fillMaxHeight, so it is taken of the incoming maximum height constraint.
        val placeables = subcompose("dialog") {
            // The computed fraction limits the dialog's height.
            Dialog(snackBarHostState, roundedCorners, modifier, heightFraction, dialogContent)
        }.map { it.measure(constraints) }
        // The layout is as large as the widest and tallest dialog placeable, 0 when there are
        // none, and every placeable goes at the origin.
        layout(placeables.maxOfOrNull { it.width } ?: 0, placeables.maxOfOrNull { it.height } ?: 0) {
            placeables.forEach { it.place(0, 0) }
        }
    }
}

/**
 * Connects the mediator to a snackbar host for as long as this composable stays in composition.
 */
@Composable
private fun AppMessageMediatorEffect(
    mediator: AppMessageMediator,
    snackbarHostState: SnackbarHostState,
) {
    // The effect is keyed on both arguments: when either changes, onDispose clears the old action
    // before the new one is set, so the mediator is not left pointing at a host that has left
    // composition.
    DisposableEffect(mediator, snackbarHostState) {
        // showSnackbar suspends until the snackbar is dismissed or its action is pressed, so the
        // action has to be invoked from a coroutine and only returns then.
        mediator.action = { message, actionLabel ->
            // Only the newest message is shown.
            snackbarHostState.currentSnackbarData?.dismiss()
            snackbarHostState.showSnackbar(message, actionLabel, duration = SnackbarDuration.Short)
        }

        onDispose {
            mediator.action = null
        }
    }
}

/**
 * Reports a scrim progress of 0 or 1 from the settled sheet value and sets the icon appearance of
 * the enclosing dialog window's system bars.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BackgroundScrim(
    scaffoldState: BottomSheetScaffoldState,
    color: Color,
    onScrim: (progress: Float) -> Unit
) {
    val view = LocalView.current
    // Find the Dialog (Window) by walking up the parent hierarchy.
    val window = run {
        var parent = view.parent
        var dialogWindow: Window? = null
        while (parent != null) {
            if (parent is DialogWindowProvider) {
                dialogWindow = parent.window
                break
            }
            parent = parent.parent
        }
        // If no ancestor is a DialogWindowProvider, the composable returns early, so neither the
        // bar appearance nor the scrim callback is set up.
        dialogWindow
    } ?: return
    // The controller is remembered per window, so it is only fetched again if the dialog window
    // changes.
    val controller: WindowInsetsControllerCompat = remember(window) {
        WindowCompat.getInsetsController(window, view)
    }
    // A luminance above 0.5 counts as light, and the navigation bar icons follow the colour on
    // every recomposition, whatever the sheet state.
    val isLight = color.luminance() > 0.5f
    controller.isAppearanceLightNavigationBars = isLight

    // Holding the callback in updated state lets the collector below call the newest lambda
    // without restarting the effect.
    val currentOnScrim = rememberUpdatedState(onScrim)
    LaunchedEffect(scaffoldState) {
        // The ordinal comes from the settled sheet value, so progress changes only when the sheet
        // settles, not during a drag: Hidden (0) gives 0, Expanded (1) and PartiallyExpanded (2)
        // give 1.
        snapshotFlow { scaffoldState.bottomSheetState.currentValue.ordinal.toFloat() }
            .map { it.coerceAtMost(1f) }
            .distinctUntilChanged()
            .collectLatest { progress ->
                currentOnScrim.value.invoke(progress)

                // The status bars use the light appearance only when the colour is light and the
                // sheet is hidden. For example, a white background with an expanded sheet gives
                // progress 1 and so false. The comparison avoids rewriting an unchanged flag.
                val light = isLight && progress <= 0f
                if (controller.isAppearanceLightStatusBars != light) {
                    controller.isAppearanceLightStatusBars = light
                }
            }
    }
}

/**
 * Draws the scrim box and the Material sheet scaffold; its only dismissal logic is calling
 * onDismiss for outside taps.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSheet(
    scaffoldState: BottomSheetScaffoldState,
    onDismiss: () -> Unit,
    roundedCorners: Boolean,
    modifier: Modifier,
    dismissOnClickOutside: Boolean,
    content: @Composable (ColumnScope.() -> Unit)
) {
    val palette = AppTheme.sternColorsPalette
    val colorDefault = palette.bgDefault
    val darkTheme = isSystemInDarkTheme()

    // The scrim starts transparent and is reset to transparent whenever the system dark setting
    // changes; BackgroundScrim then sets its alpha to 0 or 1.
    var scrimColor: MutableState<Color> = remember(darkTheme, { mutableStateOf( colorDefault.copy( alpha = 0f)) })
    val insets = WindowInsets.systemBars

    // This is the bottom system bar inset in pixels, which extends the scrim below the box.
    val bottom = insets.getBottom(LocalDensity.current)
    // Elevation starts at the default sheet elevation; once the scrim callback runs, it becomes 0
    // dp while hidden and 1 dp while shown.
    val elevation = remember { mutableStateOf(BottomSheetDefaults.Elevation) }
    // This is read from snapshot state during composition, so the tap-catching box below appears
    // and disappears as the sheet's visibility changes.
    var isVisible = scaffoldState.bottomSheetState.isVisible

    // Progress is only 0 or 1, so the scrim is either fully transparent or fully opaque bgDefault.
    BackgroundScrim(scaffoldState, colorDefault) { progress ->
        scrimColor.value = scrimColor.value.copy(alpha = progress)
        elevation.value = progress.dp
    }

    Box(
        modifier
            .fillMaxSize()
            .drawWithContent {
                // The rect is drawn before the insets padding and clipping in the chain, so it
                // covers the whole box and is stretched by the bottom inset to reach behind the
                // navigation bar.
                drawRect(scrimColor.value, size = Size(size.width, size.height + bottom))
                drawContent()
            }
            .windowInsetsPaddingWithBottomScrim(insets.only(WindowInsetsSides.Vertical), darkTheme, palette.bgDefault)
            .clipToBounds()
    ) {

        // The transparent container lets the box's scrim show through. The 450 dp peek height
        // applies in the PartiallyExpanded state, which is reachable only when
        // skipPartiallyExpanded is false, and only the top corners are rounded.
        BottomSheetScaffold(
            sheetContent = content,
            scaffoldState = scaffoldState,
            sheetPeekHeight = 450.dp,
            sheetShape = RoundedCornerShape(
                if (roundedCorners) 24.dp else 12.dp,
                if (roundedCorners) 24.dp else 12.dp,
                0.dp,
                0.dp
            ),
            sheetContainerColor = colorDefault,
            sheetContentColor = palette.txtDefault,
            sheetShadowElevation = elevation.value,
            sheetDragHandle = {
                BottomSheetDefaults.DragHandle(shape = RoundedCornerShape(if (roundedCorners) 24.dp else 12.dp))
            },
            snackbarHost = { SnackbarHost(scaffoldState.snackbarHostState) },
            containerColor = Color.Transparent,
        ) {
            scaffoldPaddings ->
            // Tapping outside the visible sheet dismisses it.
            if (isVisible && dismissOnClickOutside) {
                // The sheet is drawn above this body box, so taps on the sheet reach the sheet and
                // only taps elsewhere call onDismiss.
                Box(
                    Modifier
                        .fillMaxSize()
                        .padding(scaffoldPaddings)
                        .pointerInput(onDismiss) { detectTapGestures { onDismiss() } }
                )
            }
        }
    }
}

/**
 * Owns the sheet state and the dismiss flow: dismissals only hide the sheet, and here navigateUp
 * is called solely when the sheet settles in Hidden.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSheetContainer(
    navigateUp: () -> Unit,
    mediator: AppMessageMediator,
    snackbarHostState: SnackbarHostState,
    skipPartiallyExpanded: Boolean,
    roundedCorners: Boolean,
    modifier: Modifier,
    dismissOnBackPress: Boolean,
    dismissOnClickOutside: Boolean,
    dialogContent: @Composable (ColumnScope.() -> Unit)
) {
    // The scope is tied to this composition, so hide animations launched from onDismiss are
    // cancelled if it leaves.
    val coroutineScope = rememberCoroutineScope()

    // It accepts every sheet value, and it is remembered so its identity stays stable as a
    // rememberSaveable key and inside the saver.
    val confirmValueChange: (SheetValue) -> Boolean = remember { { true } }
    val density = LocalDensity.current
    // The thresholds are recomputed only when density changes; at density 2 they come to 112 px of
    // drag distance and 250 px/s of fling velocity.
    val positionalThreshold = remember(density) { { with(density) { 56.dp.toPx() } } }
    val velocityThreshold = remember(density) { { with(density) { 125.dp.toPx() } } }
    // The saver restores the sheet value across configuration changes and process recreation,
    // while the keys start a fresh state when skipPartiallyExpanded changes.
    val sheetState = rememberSaveable(
        skipPartiallyExpanded,
        confirmValueChange,
        false,
        saver = SheetState.Saver(skipPartiallyExpanded, positionalThreshold, velocityThreshold, confirmValueChange, false)
    ) {
        // The sheet starts Hidden with the hidden state allowed, so the show below animates it in
        // and a later hide can settle in Hidden, which triggers navigation.
        SheetState(
            skipPartiallyExpanded = skipPartiallyExpanded,
            positionalThreshold = positionalThreshold,
            velocityThreshold = velocityThreshold,
            initialValue = SheetValue.Hidden,
            confirmValueChange = confirmValueChange,
            skipHiddenState = false
        )
    }
    // The scaffold shares the outer snackbar host, so mediator messages land in the scaffold's
    // SnackbarHost.
    val scaffoldState = rememberBottomSheetScaffoldState(sheetState, snackbarHostState)

    // Lets the long-running collector below call the latest navigateUp without restarting it.
    val currentNavigateUp = rememberUpdatedState(navigateUp)

    // Navigate up once the sheet has become hidden, ignoring the initial value.
    LaunchedEffect(sheetState) {
        // snapshotFlow emits only when the boolean changes. The first false is dropped, true
        // follows the show, and the next false after a hide, swipe or back press calls navigateUp.
        snapshotFlow { sheetState.currentValue != SheetValue.Hidden }
            .drop(1)
            .filter { !it }
            .collect {
                currentNavigateUp.value()
            }
    }
    // Show the sheet once on first composition.
    LaunchedEffect(Unit) { sheetState.show() }

    // Dismiss callback - hides the sheet animated
    val onDismiss: () -> Unit = {
        coroutineScope.launch {
            // This only starts the animation; navigation happens later, when the collector above
            // sees the settled Hidden value.
            sheetState.hide()
        }
    }

    // Back press dismisses the sheet
    BackHandler(enabled = dismissOnBackPress) {
        // When dismissOnBackPress is false, this handler is disabled and back presses pass to
        // other handlers.
        onDismiss()
    }

    AppMessageMediatorEffect(mediator, scaffoldState.snackbarHostState)
    BottomSheet(
        scaffoldState = scaffoldState,
        onDismiss = onDismiss,
        roundedCorners = roundedCorners,
        modifier = modifier,
        dismissOnClickOutside = dismissOnClickOutside,
        content = {
            CompositionLocalProvider(LocalModalDismissHandler provides onDismiss) {
                // Content that calls the dismiss handler gets the animated hide, so the sheet
                // slides away before navigation happens.
                dialogContent()
            }
        }
    )
}

@Composable
private fun Dialog(
    snackbarHostState:  SnackbarHostState,
    roundedCorners: Boolean,
    modifier: Modifier = Modifier,
    heightFraction: Float = .9f,
    dialogContent: @Composable (ColumnScope.() -> Unit)
) {
    // The scaffold is a fixed 500 dp wide, and its height is heightFraction of the available
    // maximum: 0.9 unless WrapContentDialog passes a measured fraction. The content column is
    // padded by the scaffold's padding values so it stays clear of the area the scaffold reserves.
    Scaffold(
        modifier = modifier
            .clip(RoundedCornerShape(if (roundedCorners) 24.dp else 12.dp))
            .width(500.dp)
            .fillMaxHeight(heightFraction),
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = AppTheme.sternColorsPalette.bgDefault,
        content = { paddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues),
                content = dialogContent
            )
        }
    )
}
