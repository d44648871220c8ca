/*
 * Re-runs one of several composable calls with arguments stored at construction, and picks the
 * body by an integer type code. The two secondary constructors fill the shared fields in a fixed
 * order and set type 1 or 4; the primary constructor lets a caller pass any code directly. Codes 0
 * to 3 cast the stored values back to their real types and forward them to a transition helper, a
 * composable lambda, or one of two string-receiver composables. Every other code builds a list
 * item by hand: a row that holds a fixed-width marker box, a spacer and a rendered paragraph.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.compose.lambda.ComposeLambdaDispatcher
import de.obvovan.stern.ui.common.components.htmltext.HtmlElementsScope
import de.obvovan.stern.ui.common.components.htmltext.elements.renderParagraph
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.home.components.headerPart
import de.obvovan.stern.ui.teasers.shortTextBoxTextItem
import org.jsoup.nodes.Element

/**
 * Restart lambda shared by several composables; [type] selects which body is re-invoked.
 */
class n_2(
    val scope: Any?,
    val element: Any?,
    val extra1: Any?,
    val extra2: Any?,
    val extra3: Any?,
    val changed: Int,
    val type: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The arguments are stored out of order: scope gets the lambda and element gets p3. Branch 1
     * then passes extra1, extra2, element, extra3, so the lambda still receives p1, p2, p3, p4 in
     * their original order. For example, p1=a, p2=b, p3=c, p4=d arrives as a, b, c, d.
     */
    constructor(
        lambda: ComposableLambdaImpl,
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        changed: Int,
    ) : this(lambda, p3, p1, p2, p4, changed, 1)

    /**
     * Maps renderer to scope, node to element, style to extra1, content to extra2 and tagIndex to
     * extra3, and sets type 4. Type 4 has no branch of its own, so it runs the else branch that
     * lays out the list item.
     */
    constructor(
        renderer: HtmlElementsScope,
        node: Element,
        changed: Int,
        style: TextStyle,
        content: Function2<*, *, *>,
        tagIndex: Int?,
    ) : this(renderer, node, style, content, tagIndex, changed, 4)

    /**
     * The changed parameter comes from the composer at this call. Branches 0 to 3 ignore it and
     * pass the stored this.changed instead; only the else branch reads it, to decide whether to
     * skip.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val target = this.scope
        when (this.type) {
            0 -> {
                // Each cast throws ClassCastException if the stored values do not match the branch
                // chosen by type, so the type code and the field order the caller used must agree.
                TransitionKt.a(
                    target as Transition<*>,
                    element as Transition<*>.TransitionAnimationState<*, *>,
                    extra1,
                    extra2,
                    extra3 as FiniteAnimationSpec<*>,
                    composer,
                    updateChangedFlags(this.changed or 1),
                )
            }

            // Here updateChangedFlags runs first and the lowest bit is set afterwards; branches 0,
            // 2 and 3 set the bit before calling updateChangedFlags.
            1 -> {
                target as ComposableLambdaImpl
                val safeExtra1 = extra1
                val safeExtra2 = extra2
                target.invoke(
                    safeExtra1,
                    safeExtra2,
                    element,
                    extra3,
                    composer,
                    updateChangedFlags(this.changed) or 1,
                )
            }

            // The cast to a function of Dp and Int is unchecked for its generic types, so a wrong
            // function shows up only when headerPart calls it.
            2 -> {
                (target as String).headerPart(
                    element as PartnerBrand,
                    extra1 as WindowType,
                    extra2 as AppDimensions,
                    extra3 as Function2<Dp, Int, Unit>,
                    composer,
                    updateChangedFlags(this.changed or 1),
                )
            }

            // extra3 must hold exactly the Modifier.Companion object; any other modifier chain
            // stored there fails the cast.
            3 -> {
                (target as String).shortTextBoxTextItem(
                    element as String,
                    extra1 as ScrollState,
                    extra2 as WindowType,
                    extra3 as Modifier.Companion,
                    composer,
                    updateChangedFlags(this.changed or 1),
                )
            }

            else -> {
                // With changed=2, (2 and 3) equals 2 and the low bit is 0, so the composer may
                // skip the body. With changed=3 or 0, the first argument is true and the body
                // runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The trace start is paired with the trace end under the same check at the
                    // bottom of this branch.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1758785514,
                            changed,
                            -1,
                            "de.obvovan.stern.ui.common.components.htmltext.elements.Li.<anonymous> (HtmlList.kt:98)",
                        )
                    }
                    // Row node
                    val start = Arrangement.Start
                    val companion = Modifier.Companion
                    val companion1 = Alignment.Companion
                    val policy = RowKt.rowMeasurePolicy(start, companion1.Top, composer, 6)
                    // This hash is read before the node is started and is compared with the
                    // remembered value further down.
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier = ComposedModifierKt.materializeModifier(composer, companion)
                    val companion2 = ComposeUiNode.Companion
                    val constructor = companion2.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // This opens the Row node, which stays open until the final endNode. The box,
                    // spacer and paragraph opened in between therefore become its children.
                    composer.startReusableNode()
                    // On first composition a new node is built from the constructor; on later
                    // passes the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val composer1 = Updater.constructor_impl(composer)
                    val function = androidx.appcompat.widget.b.v(
                        companion2,
                        composer1,
                        policy,
                        composer1,
                        currentCompositionLocalMap,
                    )
                    // The block runs only while inserting or when the remembered value differs
                    // from the current key hash. A recomposition with the same hash skips it.
                    if (composer1.inserting || composer1.rememberedValue() != hashCode) {
                        androidx.appcompat.widget.b.x(hashCode, composer1, hashCode, function)
                    }
                    // Applies the materialized modifier to the row node.
                    Updater.set_impl_2(composer1, modifier, companion2.SetModifier)

                    // Box node holding the list marker
                    val theme = AppTheme
                    // The marker box always has the theme's space30 width, so the marker column
                    // lines up across items whatever the marker draws.
                    val modifier1 = companion.width(theme.getDimensions(composer, 6).space30)
                    val policy1 = BoxKt.maybeCachedBoxMeasurePolicy(companion1.TopStart, false)
                    val hashCode1 = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap1 = composer.currentCompositionLocalMap
                    val modifier2 = ComposedModifierKt.materializeModifier(composer, modifier1)
                    val constructor1 = companion2.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // This second node is nested inside the still-open row.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor1)
                    } else {
                        composer.useNode()
                    }
                    val composer2 = Updater.constructor_impl(composer)
                    val function1 = androidx.appcompat.widget.b.v(
                        companion2,
                        composer2,
                        policy1,
                        composer2,
                        currentCompositionLocalMap1,
                    )
                    if (composer2.inserting || composer2.rememberedValue() != hashCode1) {
                        androidx.appcompat.widget.b.x(hashCode1, composer2, hashCode1, function1)
                    }
                    Updater.set_impl_2(composer2, modifier2, companion2.SetModifier)
                    val instance = BoxScopeInstance
                    // tagIndex is nullable; null is passed through unchanged to the marker
                    // dispatcher.
                    val tagIndex = extra3 as Int?
                    val style = extra1 as TextStyle
                    // DisableSelection keeps the marker out of text selection. The marker lambda
                    // is remembered under a fixed key together with the tag index, box scope and
                    // style.
                    SelectionContainerKt.DisableSelection(
                        ComposableLambdaKt.rememberComposableLambda(
                            1603367953,
                            true,
                            ComposeLambdaDispatcher(tagIndex, instance, style),
                            composer,
                            54,
                        ),
                        composer,
                        6,
                    )
                    // Closes only the box node, so the spacer that follows becomes the row's next
                    // child.
                    composer.endNode()
                    // A space10-wide gap separates the marker column from the paragraph text.
                    SpacerKt.Spacer(
                        companion.width(theme.getDimensions(composer, 6).space10),
                        composer,
                        0,
                    )
                    // The generic types are unchecked at this cast, so a mismatched function only
                    // fails when it is called.
                    val function2 = extra2 as Function2<TextStyle, TextStyle, Unit>
                    // The paragraph becomes the row's third child. It receives the same style as
                    // the marker and the changed value stored at construction.
                    renderParagraph(
                        target as HtmlElementsScope,
                        element as Element,
                        null,
                        null,
                        this.changed,
                        0,
                        style,
                        0,
                        function2,
                        composer,
                        0,
                    )
                    // Closes the Row node opened at the start of this branch.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // When skipping, the whole group, both nodes included, stays as it was on the
                    // previous composition.
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
