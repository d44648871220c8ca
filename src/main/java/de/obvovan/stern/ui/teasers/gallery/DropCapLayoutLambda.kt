/*
 * Lays out a paragraph with a drop cap using four subcompose slots, measured in a fixed order. The
 * drop cap is measured first. Its height goes to a full-text pass, together with a Ref.IntRef that
 * is read back as the split index once that pass is measured. The split divides the text into a
 * part laid beside the drop cap and an optional overflow part at full width. DropCapPlacement then
 * positions all three placeables.
 */
package de.obvovan.stern.ui.teasers.gallery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.shared.ContentRenderer
import app.ui.dropcap.DropCapContentProviderLambda
import app.ui.dropcap.DropCapPlacement
import app.ui.dropcap.LinkableTextContent
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * Measure policy (mode 1) that lays out a text with a drop cap. Its former mode 0, a restart of
 * GalleryCaptionContainer that nothing built, is gone.
 */
class DropCapLayoutLambda private constructor(
    val mode: Int,
    val scopeOrText: Any,
    val itemsOrText: Any,
    val listOrDropCapText: Any,
    val spacing: Float,
    val partnerBrand: PartnerBrand?,
    val stateOrStyle: Any,
    val contentOrStyle: Any,
    val changedFlags: Int
) : Function2<Any?, Any?, Any> {

    /**
     * Maps the named arguments onto the generic fields and always uses mode 1. density goes to
     * itemsOrText, dropCapSize to spacing, dropCapStyle to stateOrStyle, textStyle to
     * contentOrStyle and bottomSpacing to changedFlags.
     */
    constructor(
        text: AnnotatedString,
        bottomSpacing: Int,
        density: Density,
        dropCapText: String,
        dropCapSize: Float,
        dropCapStyle: TextStyle,
        partnerBrand: PartnerBrand?,
        textStyle: TextStyle
    ) : this(1, text, density, dropCapText, dropCapSize, partnerBrand, dropCapStyle, textStyle, bottomSpacing)

    /**
     * The when has only an else branch, so every mode runs this layout. The casts throw unless
     * receiver is a SubcomposeMeasureScope and other is Constraints.
     */
    override fun invoke(receiver: Any?, other: Any?): Any = when (mode) {
        else -> {
            val scope = receiver as SubcomposeMeasureScope
            val constraints = other as Constraints
            // Zero minimums let the drop cap keep its natural size rather than being stretched to
            // the parent's minimum.
            val dropCapConstraints = constraints.copy(minWidth = 0, minHeight = 0)
            val dropCapPlaceable = scope.subcompose(
                "dropCap",
                composableLambdaInstance(
                    65295946,
                    true,
                    DropCapContentProviderLambda(
                        itemsOrText as Density,
                        listOrDropCapText as String,
                        spacing,
                        stateOrStyle as TextStyle,
                        partnerBrand
                    )
                ) as @Composable () -> Unit
            ).first().measure(dropCapConstraints)
            val dropCapWidth = dropCapPlaceable.width
            val dropCapHeight = dropCapPlaceable.height
            // Filled in by the full text layout with the index where the text beside the drop cap ends
            val splitIndexRef = Ref.IntRef()
            val text = scopeOrText as AnnotatedString
            // Defaults to the whole text. If the full-text pass leaves the Ref unchanged, all text
            // goes beside the drop cap and no overflow slot is composed.
            splitIndexRef.element = text.length
            val textStyle = contentOrStyle as TextStyle
            val fullTextMeasurable = scope.subcompose(
                "fullText",
                composableLambdaInstance(
                    1167067035,
                    true,
                    ContentRenderer(text, textStyle, dropCapHeight, splitIndexRef)
                ) as @Composable () -> Unit
            ).first()
            // The returned placeable is discarded, and only splitIndexRef is read afterwards. The
            // width is what remains beside the drop cap, floored at 0: maxWidth 300 and drop cap
            // 40 give 260.
            fullTextMeasurable.measure(
                constraints.copy(minWidth = 0, maxWidth = (constraints.maxWidth - dropCapWidth).coerceAtLeast(0))
            )
            val splitIndex = splitIndexRef.element
            val beforeText = text.subSequence(0, splitIndex)
            // A split at text.length means nothing overflows.
            val afterText = if (splitIndex < text.length) {
                text.subSequence(splitIndex, text.length)
            } else {
                null
            }
            val beforeTextPlaceable = scope.subcompose(
                "besideText",
                composableLambdaInstance(
                    -168242302,
                    true,
                    LinkableTextContent(textStyle, beforeText)
                ) as @Composable () -> Unit
            ).first().measure(
                constraints.copy(minWidth = 0, maxWidth = constraints.maxWidth - dropCapWidth)
            )
            var afterTextPlaceable: Placeable? = null
            if (afterText != null) {
                afterTextPlaceable = scope.subcompose(
                    "overflowText",
                    composableLambdaInstance(
                        1118627011,
                        true,
                        LinkableTextContent(afterText, textStyle)
                    ) as @Composable () -> Unit
                ).first().measure(constraints.copy(minWidth = 0, maxWidth = constraints.maxWidth))
            }
            // Without overflow, the second candidate is the full maxWidth. So a beside width of
            // 200 plus a drop cap of 40, with maxWidth 300, gives 300.
            val totalWidth = max(
                beforeTextPlaceable.width + dropCapWidth,
                afterTextPlaceable?.width ?: constraints.maxWidth
            )
            val textHeight = beforeTextPlaceable.height + (afterTextPlaceable?.height ?: 0)
            // changedFlags holds bottomSpacing and is added below the text. With a drop cap of 60,
            // texts of 30 and 20 and a spacing of 8, the height is max(60, 58) = 60.
            scope.layout(
                width = totalWidth,
                height = max(dropCapHeight, textHeight + changedFlags),
                placementBlock = DropCapPlacement(
                    dropCapPlaceable,
                    changedFlags,
                    beforeTextPlaceable,
                    dropCapWidth,
                    afterTextPlaceable
                )
            )
        }
    }
}
