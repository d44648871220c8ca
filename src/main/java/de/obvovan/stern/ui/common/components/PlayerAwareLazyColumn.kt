/*
 * Wraps LazyColumn so that it is measured 4000 px taller than its constraints, with 2000 px above
 * and 2000 px below. The list is placed 2000 px higher, and a matching 2000 px vertical content
 * padding keeps the first item at the visible top edge. The caller's state, alignment and item
 * content pass straight through.
 */
package de.obvovan.stern.ui.common.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout

import de.obvovan.stern.ui.common.extensions.pxToDp

@Composable
fun PlayerAwareLazyColumn(modifier: Modifier = Modifier,
                          state: LazyListState = rememberLazyListState(),
                          horizontalAlignment: Alignment.Horizontal = Alignment.Start,
                          content: LazyListScope.() -> Unit) {
    LazyColumn(modifier = modifier.layout { measurable, constraints ->
                   // Measures the list taller than the viewport and shifts it back by the extra content
                   // padding, so items just outside the visible area stay composed
                   val placeable = measurable.measure(
                       constraints.copy(maxHeight = constraints.maxHeight + 2 * 2000)
                   )
                   // The reported height stays at the parent's maximum, so siblings lay out as if
                   // the list had its normal size.
                   layout(placeable.width, constraints.maxHeight) {
                       // Moving the list up by the top padding cancels that padding on screen.
                       placeable.place(0, -2000)
                   }
               },
               state = state,
               contentPadding = PaddingValues(vertical = pxToDp(2000)),
               horizontalAlignment = horizontalAlignment
    ) {
        content()
    }
}
