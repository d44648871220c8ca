// The bookmark toggle drawn inside AppBookmarkButton (ui/common/components/buttons/AppBookmarkButtonKt.kt),
// run through its compiled (Composer, changed) form.
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import de.obvovan.stern.ui.common.R

/**
 * Holds the bookmark button's inputs as fields, so one instance can be passed wherever a
 * (Composer, Int) -> Unit content function is expected. The displayed state lives in the caller's
 * checkedState, and each tap writes the new value there before reporting it.
 */
class TeaserLayoutLambda(
    private val modifier: Modifier,
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val colors: IconButtonColors,
    private val checkedState: MutableState<Boolean>,
    private val contentDescription: String,
    private val size: Dp,
) : Function2<Composer, Int, Unit> {
    // checked only seeded checkedState (AppBookmarkButton); a tap flips the state and reports it.
    private val content: @Composable () -> Unit = {
        IconButton(
            onClick = {
                val next = !checkedState.value
                checkedState.value = next
                onCheckedChange(next)
            },
            modifier = modifier.size(size),
            colors = colors,
        ) {
            // checkedState.value is read inside the content, so the state write in onClick
            // recomposes the button with the other drawable. true shows ic_bookmark_filled and
            // false shows ic_bookmark_unchecked.
            Icon(
                painter = painterResource(if (checkedState.value) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark_unchecked),
                contentDescription = contentDescription,
            )
        }
    }

    /**
     * The cast treats the composable lambda as a function of Composer and changed flags, the form
     * composables are called with at run time. Both arguments pass through unchanged, so the
     * caller's composition drives the button.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}
