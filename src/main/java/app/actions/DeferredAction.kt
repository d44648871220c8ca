/*
 * Packs one of several deferred operations, chosen by an integer kind, together with four untyped
 * slots, so the work can be passed around as a plain zero-argument function and run later. Each
 * call to invoke casts the slots to the types its kind expects, runs the operation and returns its
 * result, Unit or null. The two secondary constructors only arrange their arguments into the slot
 * order that kind 1 and the settings-reading kinds expect. Any kind not matched from 0 to 9 falls
 * to the shared-preferences branch. A slot of the wrong type throws ClassCastException on invoke,
 * except that generic type arguments are not checked by the casts.
 */
package app.actions

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.material.BottomDrawerState
import androidx.compose.material.BottomDrawerValue
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.ui.unit.Density
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.work.ForegroundInfo
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.model.generationalId
import androidx.work.impl.utils.WorkForegroundUpdater

import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.russhwolf.settings.MapSettings
import com.russhwolf.settings.ObservableSettings
import com.russhwolf.settings.SharedPreferencesSettings

import java.util.UUID

import kotlin.jvm.internal.Ref

import org.koin.android.compat.SharedViewModelCompat
import org.koin.core.qualifier.Qualifier

/**
 * Action selected by [kind], run over the stored values when invoked.
 */
class DeferredAction (
    val kind: Int,
    val target: Any?, val argument: Any?, val option: Any?, val extra: Any?
) : () -> Any?
{
    /**
     * Builds a kind 1 action: key goes into argument and braze into target, so invoke passes them
     * to Braze.D1 in the order key, braze, flags, value.
     */
    constructor(key: String, braze: Braze, flags: String, value: String) :
        this(1, braze, key, flags, value)

    /**
     * Stores listener as target, key as argument, settings as option and default as extra. Only
     * kind 9 and the fallback branch read this layout. Kind 9 also needs settings to be a
     * MapSettings, while any higher kind needs a SharedPreferencesSettings.
     */
    constructor(listener: Function1<String, Unit>, settings: ObservableSettings, key: String, default: String,
        kind: Int
    ) :
        this(kind, listener, key, settings, default)

    override fun invoke(): Any?
    {
        return when( kind )
        {
            0 -> Braze.T2(
                target as Braze, argument as String, option as BrazeProperties, extra as BrazeProperties
            )

            1 -> Braze.D1(
                argument as String, target as Braze, option as String, extra as String
            )

            2 -> SharedViewModelCompat.getSharedViewModel(
                target as Fragment, argument as Class<ViewModel>, option as Qualifier?, extra as Function0<Nothing>?
            )

            3 ->
            {
                (target as View).run {
                    // The scroll listener is registered on the view tree observer, so it is
                    // removed there, while the layout and attach listeners are removed from the
                    // view itself; the branch yields Unit.
                    viewTreeObserver.removeOnScrollChangedListener(argument as ViewTreeObserver.OnScrollChangedListener)
                    removeOnLayoutChangeListener(option as View.OnLayoutChangeListener)
                    removeOnAttachStateChangeListener(extra as View.OnAttachStateChangeListener)
                }
            }

            4 ->
            {
                (argument as InfiniteTransition.TransitionAnimationState<Any?, *>).run {
                    // Here target is the new initial value and option the new target value.
                    // updateValues runs only when either differs from what the state holds, so
                    // passing the same pair with only a new spec in extra changes nothing.
                    if (target != initialValue || option != targetValue)
                        updateValues(target, option, extra as InfiniteRepeatableSpec<Any?>)
                }
            }

            5 -> BottomSheetState(
                target as BottomSheetValue, argument as Density, option as AnimationSpec<Float>, extra as (BottomSheetValue?) -> Boolean
            )

            6 -> BottomDrawerState(
                target as BottomDrawerValue, argument as Density, option as (BottomDrawerValue) -> Boolean,
                extra as AnimationSpec<Float>
            )

            7 ->
            {
                (target as WorkForegroundUpdater).run {
                    val uuidString = (argument as UUID).toString()
                    val spec = c.getWorkSpec(uuidString)

                    // A missing spec, or one already in a finished state, means the worker has
                    // already returned its result. Promotion to foreground is then refused with an
                    // exception before any service is touched.
                    if (spec == null || spec.state.isFinished)
                        throw IllegalStateException(
                            "Calls to setForegroundAsync() must complete before a " +
                                    "ListenableWorker signals completion of work by returning an " +
                                    "instance of Result."
                        )

                    val foregroundInfo = option as ForegroundInfo
                    // startForeground is keyed by the plain id string, while the notify intent
                    // below uses the spec's generational id, which pairs the id with its
                    // generation.
                    b.startForeground(uuidString, foregroundInfo)

                    val notificationId = spec.generationalId()
                    val callingContext = extra as Context

                    callingContext.startService( SystemForegroundDispatcher.createNotifyIntent(
                        callingContext, notificationId, foregroundInfo
                    ) )
                    // Kind 7 returns null once the notify intent has been sent.
                    null
                }
            }

            8 ->
            {
                // A key absent from the map reads as null, so no callback fires while the ref
                // still holds null.
                val value = (target as MapSettings).a[argument as String]
                (option as Ref.ObjectRef<Any?>).run {
                    // Acts only when the stored value has changed since the last run. The callback
                    // in extra runs first and the ref is updated after, so the callback still sees
                    // the old value in the ref. For example, if the ref holds 1 and the map holds
                    // 2, the callback runs and the ref becomes 2; a second invoke then does
                    // nothing.
                    if (element != value)
                    {
                        (extra as () -> Unit)()
                        element = value
                    }
                }
            }

            9 ->
            {
                (target as Function1<String, Unit>)(
                    (option as MapSettings).getString(argument as String, extra as String)
                )
                Unit
            }

            else ->
            {
                (target as Function1<String, Unit>)(
                    (option as SharedPreferencesSettings).getString(argument as String, extra as String)
                )
                Unit
            }
        }
    }
}
