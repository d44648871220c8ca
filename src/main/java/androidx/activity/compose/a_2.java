/*
 * Supplies a value on demand, chosen by the integer fixed at construction. A switch in invoke maps
 * each kind to one of these: a fresh UUID, a fixed constant, a newly built and started object, a
 * label string, null, or a thrown exception. Instances hold only the final kind, so a given object
 * always yields the same kind of result. Kinds that build values (0, 5, 6, 19 and 20) produce a
 * new one on every call.
 */
package androidx.activity.compose;

import androidx.compose.animation.core.TransitionKt;
import androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt;
import androidx.compose.foundation.text.BasicText_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.runtime.tooling.CompositionErrorContextKt;
import androidx.compose.runtime.tooling.InspectionTablesKt;
import androidx.compose.ui.modifier.ProvidableModifierLocal;
import androidx.compose.ui.unit.IntOffset;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.room.TriggerBasedInvalidationTracker;

import app.player.di.PlayerDiLambda;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;

public final class a_2 implements Function0 {
    /**
     * Fixed at construction. Values of 26 and above, and negative values, fall to the default
     * branch.
     */
    public final int kind;

    public a_2(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 returns the UUID as a String, while kind 19 returns the UUID object
                // itself, so each caller must expect its matching type.
                return UUID.randomUUID().toString();
            case 1: {
                // Kinds 1, 2, 3, 7, 9, 12, 21, 22 and 25 read a static value and then return null,
                // so whoever consumes them receives null.
                LocalActivityResultRegistryOwner owner = LocalActivityResultRegistryOwner.INSTANCE;
                return null;
            }
            case 2: {
                LocalFullyDrawnReporterOwner owner = LocalFullyDrawnReporterOwner.INSTANCE;
                return null;
            }
            case 3: {
                LocalOnBackPressedDispatcherOwner owner = LocalOnBackPressedDispatcherOwner.INSTANCE;
                return null;
            }
            case 4:
                return true;
            case 5:
                // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 up to
                // 2147483647 (Integer.MAX_VALUE) with no overflow. For example, 0 maps to 65536
                // and 2147418111 maps to Integer.MAX_VALUE.
                return Integer.valueOf(Random.Default.nextInt(2147418112) + 65536);
            case 6: {
                int debugDurationScale = TransitionKt.AnimationDebugDurationScale;
                // The observer is started before it is returned, so the caller receives one that
                // is already tracking snapshot state. Each call builds a separate observer.
                SnapshotStateObserver snapshotStateObserver = new SnapshotStateObserver(new PlayerDiLambda(22));
                snapshotStateObserver.start();
                return snapshotStateObserver;
            }
            case 7: {
                ProvidableModifierLocal modifierLocal = ReceiveContentConfigurationKt.a;
                return null;
            }
            case 8:
                return Unit.INSTANCE;
            case 9: {
                ProvidableCompositionLocal compositionLocal = BasicText_androidKt.a;
                return null;
            }
            case 10:
                // Kinds 10 and 11 both return the zero IntOffset boxed, because invoke must return
                // an Object.
                return IntOffset.box_impl(IntOffset.Companion.getZero_nOcc_ac());
            case 11:
                return IntOffset.box_impl(IntOffset.Companion.getZero_nOcc_ac());
            case 12: {
                ProvidableCompositionLocal compositionLocal = TextContextMenuProviderKt.a;
                return null;
            }
            case 13:
                // Kinds 13 to 18 each return a fixed label string and allocate nothing.
                return "onTapTextField";
            case 14:
                return "Mouse.onExtendDrag";
            case 15:
                return "Mouse.onExtend";
            case 16:
                return "Mouse.onDragDone";
            case 17:
                return "Mouse.onStart";
            case 18:
                return "Touch.onDragStop";
            case 19:
                return UUID.randomUUID();
            case 20: {
                float threshold = PullToRefreshKt.a;
                // Each call builds a new pull-to-refresh state rather than sharing one across
                // calls.
                return new PullToRefreshStateImpl();
            }
            case 21: {
                ProvidableCompositionLocal compositionLocal = CompositionErrorContextKt.a;
                return null;
            }
            case 22: {
                ProvidableCompositionLocal compositionLocal = InspectionTablesKt.a;
                return null;
            }
            case 23:
                return CreationExtras.Empty.INSTANCE;
            case 24: {
                ProvidableCompositionLocal compositionLocal = LocalLifecycleOwnerKt.a;
                // Kind 24 never returns normally: it throws IllegalStateException with a fixed
                // message instead of yielding null.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            }
            case 25: {
                LocalViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE;
                return null;
            }
            case 26: {
                TriggerBasedInvalidationTracker.Companion companion = TriggerBasedInvalidationTracker.Companion;
                return Unit.INSTANCE;
            }
            case 27: {
                TriggerBasedInvalidationTracker.Companion companion = TriggerBasedInvalidationTracker.Companion;
                return Unit.INSTANCE;
            }
            case 28: {
                TriggerBasedInvalidationTracker.Companion companion = TriggerBasedInvalidationTracker.Companion;
                return Unit.INSTANCE;
            }
            // Kinds 26 to 28 and every unmatched value share this result: Unit, returned after
            // reading the invalidation tracker companion.
            default: {
                TriggerBasedInvalidationTracker.Companion companion = TriggerBasedInvalidationTracker.Companion;
                return Unit.INSTANCE;
            }
        }
    }
}
