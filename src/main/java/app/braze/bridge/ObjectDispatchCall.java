/*
 * Packs thirty unrelated one-argument actions into a single Function0 class. The constructor
 * stores an argument and a selector, and invoke casts the argument to the type its case expects
 * and runs that action. Cases 0 to 28 are explicit, and any other selector, negatives included,
 * runs the BrazeWebViewClient case. A selector paired with an argument of the wrong type fails
 * with a ClassCastException when invoke runs, not at construction. Actions with no natural result
 * return Unit.INSTANCE, so every case still yields an Object.
 */
package app.braze.bridge;

import android.app.RemoteAction;

import androidx.activity.result.ActivityResultCallerLauncher;
import androidx.activity.result.ActivityResultCallerLauncher$resultContract$2$1;
import androidx.compose.animation.core.SeekableTransitionState;
import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.TextClassificationHelperApi28;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.material.ripple.AndroidRippleIndicationInstance;
import androidx.compose.material.ripple.AndroidRippleNode;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.node.DrawModifierNodeKt;
import androidx.compose.ui.node.LayoutModifierNodeKt;
import androidx.compose.ui.node.SemanticsModifierNodeKt;
import androidx.compose.ui.window.PopupProperties;
import androidx.lifecycle.CoroutineLiveData;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.window.core.Version;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.EnqueueRunnable;
import androidx.work.impl.utils.PreferenceUtils;

import coil.compose.AsyncImagePainter;

import com.braze.IBrazeDeeplinkHandler;
import com.braze.enums.CardKey;
import com.braze.enums.DelayedInitializationAnalyticsBehavior;
import com.braze.storage.l;
import com.braze.storage.p1;
import com.braze.storage.q0;
import com.braze.storage.u1;
import com.braze.storage.v0;
import com.braze.support.d;
import com.braze.ui.BrazeDeeplinkHandler;
import com.braze.ui.BrazeWebViewClient;

import de.cyletra.vp2gen.error.CoreErrorCode;

import java.math.BigInteger;
import java.util.Date;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ObjectDispatchCall implements Function0 {
    /**
     * Chooses the case in invoke and is fixed once the object is constructed.
     */
    public final int selector;
    /**
     * Untyped input that each case casts for itself. It must match the type the chosen selector
     * expects.
     */
    public final Object argument;

    @Override
    public final Object invoke() {
        Object argument = this.argument;
        switch (this.selector) {
            case 0: {
                // The first argument is always Boolean.TRUE here; only the CardKey comes from the
                // caller.
                return l.a(Boolean.TRUE, (CardKey)argument);
            }
            case 1: {
                return p1.a((p1)argument);
            }
            case 2: {
                return q0.a((q0)argument);
            }
            case 3: {
                return q0.a((DelayedInitializationAnalyticsBehavior)argument);
            }
            case 4: {
                return u1.a((u1)argument);
            }
            case 5: {
                return v0.a((Map.Entry)argument);
            }
            case 6: {
                return new ActivityResultCallerLauncher$resultContract$2$1((ActivityResultCallerLauncher)argument);
            }
            case 7: {
                SeekableTransitionState state = (SeekableTransitionState)argument;
                // Caches the transition's total duration in nanoseconds into f. With no transition
                // attached, the cached value is 0.
                Transition transition = state.e;
                state.f = transition != null ? transition.getTotalDurationNanos() : 0L;
                return Unit.INSTANCE;
            }
            case 8: {
                // Returns the argument unchanged; the cast only checks that it is a Rect.
                return (Rect)argument;
            }
            case 9: {
                return ((TextContextMenuDataProvider)argument).data();
            }
            case 10: {
                // Reading the field initialises the file class first
                PopupProperties popupProperties = DefaultTextContextMenuDropdownProvider_androidKt.a;
                ((TextContextMenuSession)argument).close();
                return Unit.INSTANCE;
            }
            case 11: {
                // Sends the PendingIntent carried by the RemoteAction through the API 28 helper.
                TextClassificationHelperApi28.INSTANCE.sendPendingIntent(((RemoteAction)argument).getActionIntent());
                return Unit.INSTANCE;
            }
            case 12: {
                TextFieldMagnifierNodeImpl28 magnifierNode = (TextFieldMagnifierNodeImpl28)argument;
                // Unless t is set, a drag started by anything other than touch yields the
                // unspecified Offset. Otherwise the centre is computed from q, r, s and the node's
                // magnifier size. Either Offset is boxed because invoke must return an Object.
                return !magnifierNode.t && magnifierNode.r.getDirectDragGestureInitiator() != TextFieldSelectionState.InputType.Touch
                        ? Offset.box_impl(Offset.Companion.getUnspecified_F1C5BW0())
                        : Offset.box_impl(TextFieldMagnifierKt.calculateSelectionMagnifierCenterAndroid_hUlJWOE(magnifierNode.q,
                        magnifierNode.r, magnifierNode.s, TextFieldMagnifierNodeImpl28._access$getMagnifierSize_YbymL2g(magnifierNode)));
            }
            case 13: {
                TextAnnotatedStringNode node = (TextAnnotatedStringNode)argument;
                // Drops the substitution, then invalidates semantics, measurement and drawing so
                // the node is measured and drawn again without it. The case returns TRUE.
                node.clearSubstitution$foundation_release();
                SemanticsModifierNodeKt.invalidateSemantics(node);
                LayoutModifierNodeKt.invalidateMeasurement(node);
                DrawModifierNodeKt.invalidateDraw(node);
                return Boolean.TRUE;
            }
            case 14: {
                TextStringSimpleNode node = (TextStringSimpleNode)argument;
                // Clears z and then runs the same three invalidations as case 13, in the same
                // order, before returning TRUE.
                node.z = null;
                SemanticsModifierNodeKt.invalidateSemantics(node);
                LayoutModifierNodeKt.invalidateMeasurement(node);
                DrawModifierNodeKt.invalidateDraw(node);
                return Boolean.TRUE;
            }
            case 15: {
                // Flipping the flag forces observers to redraw
                MutableState toggle = ((AndroidRippleIndicationInstance)argument).j;
                // Unboxing the current value requires the state to hold a non-null Boolean.
                toggle.setValue(!(Boolean) toggle.getValue());
                return Unit.INSTANCE;
            }
            case 16: {
                DrawModifierNodeKt.invalidateDraw((AndroidRippleNode)argument);
                return Unit.INSTANCE;
            }
            case 17: {
                // Reading the field initialises the file class first
                float pullToRefreshValue = PullToRefreshKt.a;
                // Returns 1.0 once the produced value reaches 1.0, else 0.3; for example, 0.5
                // gives 0.3 and 1.2 gives 1.0. Because the test is a negated >=, a NaN from the
                // producer also gives 0.3.
                return !(((FloatProducer)argument).invoke() >= 1.0F) ? 0.3F : 1.0F;
            }
            case 18: {
                ((CoroutineLiveData)argument).m = null;
                return Unit.INSTANCE;
            }
            case 19: {
                return SavedStateHandleSupport.getSavedStateHandlesVM((ViewModelStoreOwner)argument);
            }
            case 20: {
                SavedStateRegistryOwner owner = (SavedStateRegistryOwner)argument;
                // The Recreator is built from the same owner whose lifecycle it observes.
                owner.getLifecycle().addObserver(new Recreator(owner));
                return Unit.INSTANCE;
            }
            case 21: {
                // Packs the three version parts into one number, 32 bits each
                Version version = (Version)argument;
                // For version 1.2.3 this gives ((1 << 32 | 2) << 32) | 3, that is 1·2^64 + 2·2^32
                // + 3. BigInteger keeps the top part from overflowing a long, but a part of 2^32
                // or more would spill into the bits of the part to its left.
                return BigInteger.valueOf(version.a).shiftLeft(32).or(BigInteger.valueOf(version.b)).shiftLeft(32)
                        .or(BigInteger.valueOf(version.c));
            }
            case 22: {
                // Reading the static field initialises WorkContinuationImpl before the
                // continuation is enqueued.
                String tag = WorkContinuationImpl.j;
                WorkContinuationImpl continuation = (WorkContinuationImpl)argument;
                EnqueueRunnable.enqueue(continuation);
                return Unit.INSTANCE;
            }
            case 23: {
                // The primitive long result is boxed to a Long to fit the Object return type.
                return ((PreferenceUtils)argument).getLastCancelAllTimeMillis();
            }
            case 24: {
                ((WorkDatabase)argument).workSpecDao().pruneFinishedWorkWithZeroDependentsIgnoringKeepForAtLeast();
                return Unit.INSTANCE;
            }
            case 25: {
                return d.c((Date)argument);
            }
            case 26: {
                return CoreErrorCode.describe((CoreErrorCode)argument);
            }
            case 27: {
                return ((AsyncImagePainter)argument).getRequest();
            }
            case 28: {
                return ((BrazeDeeplinkHandler.Companion)null).a((IBrazeDeeplinkHandler)argument);
            }
            default: {
                // Any selector outside 0 to 28 lands here, negative ones included.
                return BrazeWebViewClient.e((BrazeWebViewClient)argument);
            }
        }
    }

    public ObjectDispatchCall(Object argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }
}
