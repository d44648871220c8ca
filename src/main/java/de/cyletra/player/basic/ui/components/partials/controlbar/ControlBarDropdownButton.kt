/*
 * Renders a control-bar icon button that shows a dropdown of selectable items above or beside it
 * while showDropdown is true. The button's click and the dropdown's dismiss both pass through one
 * shared timestamp, so whichever fires first within the double-tap timeout suppresses the other.
 * The button's measured height feeds the dropdown's vertical offset.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import android.os.SystemClock
import android.view.ViewConfiguration
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import com.google.common.collect.ImmutableList
import de.cyletra.player.basic.ui.data.ControlBarDropdownItem

@Composable
fun <T: ControlBarDropdownItem> ControlBarDropdownButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int,
    showDropdown: Boolean,
    onDropDownShownClicked: () -> Unit,
    onDismissRequest: () -> Unit,
    items: ImmutableList<T>?,
    selectedItem: T?,
    onDropdownItemSelected: (T) -> Unit
) {
    // Shared timestamp so that dismissing the dropdown and clicking the button don't both fire at once
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // Keyed on the callback so a new lambda from the caller rebuilds the wrapper, while
    // lastClickTime survives recompositions.
    val onThrottledClick: () -> Unit = remember(onDropDownShownClicked) {
        {
            val now = SystemClock.elapsedRealtime()
            // For example, with a 300 ms timeout, a dismiss at 1000 ms followed by a button click
            // at 1200 ms gives 200, which is not greater, so the click is dropped and the dropdown
            // does not reopen.
            if (now - lastClickTime.longValue > ViewConfiguration.getDoubleTapTimeout()) {
                lastClickTime.longValue = now
                onDropDownShownClicked()
            }
        }
    }
    val onThrottledToggleDropdown: () -> Unit = remember(onDismissRequest) {
        {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime.longValue > ViewConfiguration.getDoubleTapTimeout()) {
                lastClickTime.longValue = now
                onDismissRequest()
            }
        }
    }

    // Unbounded width lets the Box measure wider than its parent's maximum width; the caller's
    // modifier goes to the button, not this Box.
    Box(modifier = Modifier.wrapContentWidth(unbounded = true), contentAlignment = Alignment.TopStart) {
        // Stays 0 until the button is first measured, so the first frame uses a zero offset.
        val height = remember { mutableIntStateOf(0) }

        ControlBarButton(
            icon = iconResId,
            modifier = modifier.onSizeChanged { height.intValue = it.height },
            onClick = onThrottledClick
        )

        if (showDropdown) {
            // A null items list becomes empty; a 48 px button gives offset y = -48.
            ControlBarDropdown(
                items = items ?: ImmutableList.of(),
                selectedItem = selectedItem,
                onDismissRequest = onThrottledToggleDropdown,
                offset = IntOffset(x = 0, y = -(height.intValue)),
                onSelect = onDropdownItemSelected,
            )
        }
    }
}
