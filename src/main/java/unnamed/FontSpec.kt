/*
 * Holds one font resource with the weight and style it registers under.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

@Immutable
internal data class FontSpec(
    val resId: Int,
    val weight: FontWeight,
    val style: FontStyle = FontStyle.Normal,
) {
    /**
     * Weight-first argument order, with the style left Normal.
     */
    constructor(weight: FontWeight, resId: Int) : this(resId, weight)
}
