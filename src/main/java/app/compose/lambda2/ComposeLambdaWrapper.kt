/*
 * Replays one of many composable calls from stored state: each instance keeps an integer selector,
 * two captured values and a changed-flags integer. When invoke runs, it casts the two values to
 * the types the chosen branch expects and calls that composable with the supplied Composer. The
 * file-level suppression allows references to Compose members that are otherwise not visible, such
 * as the lambda implementation classes and updateChangedFlags. Nothing checks that a kind is
 * paired with matching target and argument types before invoke, so whoever builds an instance must
 * keep them consistent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambda2

import android.content.Context
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ComposableLambdaNImpl
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.tooling.ComposeViewAdapter
import androidx.compose.ui.tooling.CompositionDataRecord
import androidx.compose.ui.tooling.Inspectable
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.PopulateVisibleList
import androidx.navigation.compose.a
import de.cyletra.player.basic.ui.components.ad.PlayerUILinearAd
import de.cyletra.player.basic.ui.components.ad.model.AdProgressState
import de.cyletra.player.basic.ui.components.content.PlayerUILive
import de.cyletra.player.basic.ui.data.PlayerActions
import de.obvovan.forceUpdate.ForceUpdateContent
import de.obvovan.forceUpdate.state.ForceUpdateScreenState
import de.obvovan.stern.navigation.AppMessageMediator
import de.obvovan.stern.navigation.AppMessageMediatorEffect
import de.obvovan.stern.ui.MainActivity
import de.obvovan.stern.ui.appwidget.large.LargeAppWidget
import de.obvovan.stern.ui.appwidget.medium.MediumAppWidget
import de.obvovan.stern.ui.appwidget.small.SmallAppWidget
import de.obvovan.stern.ui.common.components.webview.tickaroo.TickarooWebView
import de.obvovan.stern.ui.common.navigation.BasicNavigator
import de.obvovan.stern.ui.common.navigation.TickarooDestination
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.home.DayNightModeSettingsScreen
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.OverlayImageBackground
import de.obvovan.stern.ui.home.closeButton
import de.obvovan.stern.ui.home.state.DayNightModeSettingsViewModel
import de.obvovan.stern.ui.shared.ExtraButton
import de.obvovan.stern.ui.teasers.AccountItem
import de.obvovan.stern.ui.teasers.TopPaddingWithAdLabel
import org.koin.compose.KoinIsolatedContext
import org.koin.compose.scope.OnKoinScope
import org.koin.core.KoinApplication
import org.koin.core.scope.Scope
import kotlin.Function
import androidx.compose.ui.Modifier as ModifierCompanion
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.Alignment as AlignmentType
import kotlinx.coroutines.flow.StateFlow

/**
 * Restart lambda that re-invokes a composable with its captured [target] and [argument],
 * the composable being selected by [kind].
 */
class ComposeLambdaWrapper(
    val changedBits: Int,
    val target: Any?,
    val kind: Int,
    val argument: Any?
) : Function2<Composer, Int, Unit>   {

    /**
     * Takes target first and limits argument to a Function or null, then forwards the values in
     * the primary constructor's order. Swapping changedBits and kind here would send the call to
     * the wrong branch.
     */
    constructor (target: Any?, changedBits: Int, argument: Function<*>?, kind: Int) : this(
        changedBits,
        target,
        kind,
        argument)

    /**
     * The caller's p2 is used only by kind 17. Every other branch derives its flags from the
     * stored changedBits, so those flags are fixed when the wrapper is built.
     */
    override fun invoke(p1: Composer, p2: Int) {
        // Generic parts of the casts are unchecked. A Function2 cast only checks the interface, so
        // a lambda of the wrong shape fails later at the call. A value of the wrong class fails
        // here with ClassCastException.
        when (kind) {
            // Most branches pass changedBits or 1 through updateChangedFlags. Setting bit 0 marks
            // the call as forced under Compose's changed-flags convention, so the body runs
            // instead of being skipped. For example, changedBits 4 becomes 5 before the update.
            0 -> KoinIsolatedContext(target as KoinApplication,argument as Function2<Composer, Int, Unit>, p1, updateChangedFlags(changedBits or 1))
            // argument is passed uncast as the target state, so any value compiles, but at runtime
            // it must match the Transition's actual state type.
            1 ->  (target as Transition<Any?>).animateTo(argument, p1, updateChangedFlags(changedBits or 1))




            2 -> Canvas(target as Modifier,argument as Function1<DrawScope, Unit>, p1, updateChangedFlags(changedBits or 1))
            3 -> (target as ContextMenuScope).Content(argument as ContextMenuColors,p1, updateChangedFlags(changedBits or 1))
            4 -> CompositionLocalProvider(target as ProvidedValue<Any?>,argument as Function2<Composer, Int, Unit>, p1, updateChangedFlags(changedBits or 1))
            // target must be an array of ProvidedValue. The spread turns it into the vararg form,
            // and an empty array provides no values.
            5 -> CompositionLocalProvider(*(target as Array<out ProvidedValue<*>>),argument as Function2<Composer, Int, Unit>, p1, updateChangedFlags(changedBits or 1))
            6 ->CompositionLocalProvider(target as CompositionLocalContext,argument as Function2<Composer, Int, Unit>, p1, updateChangedFlags(changedBits or 1))
            // argument is the single parameter handed to the lambda ahead of the composer.
            7 -> (target as ComposableLambdaImpl).invoke(argument,p1,updateChangedFlags(changedBits)or 1)

            // Here changedBits is not a flag but the count of leading ordinary parameters in the
            // target array. After those parameters the array holds one slot in the composer
            // position, then the changed-flags integers. For example, with size 5 and changedBits
            // 2, params2 is slots 0 and 1, slot 2 is dropped, param comes from slot 3 and params3
            // holds slot 4. The array needs at least changedBits + 2 slots, or the index read
            // throws.
            8 -> {
                val params1 = target as Array<Any?>
                val params2 = params1.sliceArray(0..<changedBits)
                // the slot after the composer holds the changed flags, they are updated too
                val param = params1[changedBits+1] as Int
                // the remaining slots hold further changed flags
                val params3 = Array(params1.size - changedBits - 2) {updateChangedFlags(params1[changedBits+2+it] as Int) }
                // Only the first flags integer gets the forced bit; the later ones are only
                // updated. In the example the call receives a0, a1, p1, flags or 1, then the
                // updated slot 4.
                val allParams = arrayOf<Any?>(*params2, p1, updateChangedFlags(param) or 1, *params3)

                (argument as ComposableLambdaNImpl).invoke(*allParams)
            }

             // Unlike the other branches, this call takes the composer and flags before the
             // content lambda.
             9 ->  (target as ComposeViewAdapter ).a(p1,updateChangedFlags(changedBits or 1),argument as Function2<Composer, Int, Unit>)


             10 -> Inspectable(target as CompositionDataRecord,argument as Function2<Composer, Int, Unit>, p1, updateChangedFlags(changedBits or 1))
             // Both values are cast without checking element types, so mismatched elements surface
             // only inside the callee.
             11 -> PopulateVisibleList(target as List<Any?>,argument as Collection<Any?>, p1, updateChangedFlags(changedBits or 1))
             // Same argument order as kind 10: state holder, content lambda, composer, flags.
             12 -> a(target as SaveableStateHolder,argument as Function2<Composer, Int, Unit>, p1, updateChangedFlags(changedBits or 1))
             13 -> ForceUpdateContent(target as ForceUpdateScreenState,argument as Context, p1, updateChangedFlags(changedBits or 1))
             14-> (target as PlayerUILinearAd).AdProgressBar(argument as AdProgressState,p1,updateChangedFlags(changedBits or 1))
             15-> PlayerUILive(target as StateFlow<*>,argument as PlayerActions,p1,updateChangedFlags(changedBits or 1))
             16-> AppMessageMediatorEffect(target as AppMessageMediator,argument as SnackbarHostState,p1,updateChangedFlags(changedBits or 1))
             17 -> {
                // Uses the live p2 rather than the stored bits. The first argument is false only
                // when p2's two low bits equal exactly 2, and p2 and 1 carries the forced bit.
                // When shouldExecute returns false, skipToGroupEnd keeps the slot table aligned.
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    // Trace start and end sit behind the same check, so events stay paired.
                    if (isTraceInProgress()) {
                        traceEventStart(-2102172005, p2, -1,
                            "de.obvovan.stern.navigation.WrapContentDialog.<anonymous>.<anonymous>.<anonymous> (ModalDialog.kt:311)")
                    }
                    // changedBits is reused as a pixel height and converted to dp with the
                    // SubcomposeMeasureScope density. For example, 600 px at density 2.0 caps the
                    // column at 300 dp, while the width stays fixed at 500 dp. The content lambda
                    // receives the shared ColumnScopeInstance and the composer.
                    Column(Modifier.width(500.dp)
                        .heightIn(max = with(target as SubcomposeMeasureScope) {changedBits.toDp()}), verticalArrangement = Arrangement.Top, horizontalAlignment = AlignmentType.Start) {
                        (argument as Function3<ColumnScope, Composer, Int, Unit>)(ColumnScopeInstance, p1, 6) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }
             // In these receiver-style calls, target is the object whose Content member runs and
             // argument is its single parameter.
             18-> (target as MainActivity).Content(argument as ViewCacheFactory,p1,updateChangedFlags(changedBits or 1))

             19-> (target as LargeAppWidget).Content(argument as Context,p1,updateChangedFlags(changedBits or 1))
            20 -> (target as SmallAppWidget).Content(argument as Context,p1,updateChangedFlags(changedBits or 1))

            21->TickarooWebView(
                    target as TickarooDestination,
                    argument as BasicNavigator,
                    p1,
                    updateChangedFlags(changedBits or 1)
                )

            22-> DayNightModeSettingsScreen(
                    target as HomeScreenNavigator,
                    argument as DayNightModeSettingsViewModel,
                    p1,
                    updateChangedFlags(changedBits or 1)
                )

            // argument must be the Modifier companion object itself, not a chained modifier,
            // because the cast names the companion type.
            23->OverlayImageBackground(
                target as HeaderUiModel,
                argument as ModifierCompanion.Companion,
                p1,
                updateChangedFlags(changedBits or 1)
            )

            // target is a no-argument callback and argument its modifier.
            24->closeButton(
                target as ()-> Unit,
                argument as Modifier,
                p1,
                updateChangedFlags(changedBits or 1)
            )

            25-> ExtraButton(
                target as String,
                argument as (String)-> Unit,
                p1,
                updateChangedFlags(changedBits or 1)
            )

            26-> AccountItem(
                target as String,
                argument as Modifier,
                p1,
                updateChangedFlags(changedBits or 1)
            )
            // The column scope instance is passed in the first position, with the label string
            // after it.
            27-> TopPaddingWithAdLabel(
                target as ColumnScopeInstance,
                argument as String,
                p1,
                updateChangedFlags(changedBits or 1)
            )
            // Any kind not matched above, including negatives and values past 28, falls to the
            // else branch, which opens the Koin scope in target around the content lambda in
            // argument.
            28-> (target as MediumAppWidget).Content(argument as Context,p1,updateChangedFlags(changedBits or 1))
            else -> OnKoinScope(target as Scope, argument as Function2<Composer, Int, Unit>, p1, updateChangedFlags(changedBits or 1))

        }
    }
}
