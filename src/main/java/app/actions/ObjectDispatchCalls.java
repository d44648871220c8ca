/*
 * Wraps a single untyped object and a selector so that one call on the object can run later
 * through invoke(). Each case casts the object to the type its callee expects, so the object's
 * runtime type must match the selector or the cast throws ClassCastException. Most cases delegate
 * to Braze or Koin, a few build kotlinx.coroutines StateFlows from player controller state, and
 * one closes a Koin Scope inline.
 */
package app.actions;

import android.app.Service;

import androidx.fragment.app.Fragment;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.enums.DeviceKey;
import com.braze.enums.Gender;
import com.braze.managers.b0_2;
import com.braze.managers.c0;
import com.braze.managers.c1;
import com.braze.managers.g0;
import com.braze.managers.q0;
import com.braze.managers.y0_2;
import com.braze.models.outgoing.AttributionData;
import com.braze.storage.h1_2;
import com.google.android.gms.tasks.Task;

import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigController;
import de.cyletra.player.core.internal.environment.PlayerEnvironmentController;
import de.cyletra.player.core.internal.playerconfig.PlayerConfigController;
import de.cyletra.player.core.model.config.PlayerEnvironment;
import de.cyletra.player.core.model.quality.PlayerVideoQuality;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlowKt;

import org.json.JSONException;
import org.koin.android.scope.ServiceExtKt;
import org.koin.core.scope.Scope;
import org.koin.core.scope.ScopeCallback;

/** Calls taking a single object; the selector picks which one invoke() makes. */
public final class ObjectDispatchCalls implements Function0 {
    public final int selector;
    public final Object target;

    public ObjectDispatchCalls(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return Braze.Companion.P((EnumSet) this.target);
            case 1:
                return BrazeUser.r((Gender) this.target);
            case 2:
                return com.braze.dispatch.g.a((h1_2) this.target);
            case 3:
                return com.braze.events.a_2.a((com.braze.events.e) this.target);
            case 4:
                return ServiceExtKt.createServiceScope((Service) this.target);
            case 5:
                return com.braze.managers.b.a((com.braze.managers.b) this.target);
            case 6:
                return b0_2.b((com.braze.models.dust.e) this.target);
            case 7:
                return b0_2.a((com.braze.models.dust.d) this.target);
            case 8:
                // The cast to LinkedHashSet comes before widening to Set, so a Set of any other
                // class, such as a plain HashSet, fails here even though the callee accepts a Set.
                return c0.a((Set) (LinkedHashSet) this.target);
            case 9:
                return c1.a((y0_2) this.target);
            case 10:
                return c1.a((com.braze.events.internal.t) this.target);
            case 11:
                return g0.a((Task) this.target);
            case 12:
                return com.braze.managers.i_2.a((com.braze.managers.i_2) this.target);
            case 13:
                return q0.a((com.braze.models.push.a_2) this.target);
            case 14:
                return com.braze.managers.v.a((com.braze.managers.v) this.target);
            case 15:
                // Returns the target itself; the cast only checks that it is a Fragment.
                return (Fragment) this.target;
            case 16:
                return AttributionData.a((JSONException) this.target);
            case 17:
                return com.braze.models.outgoing.g.a((DeviceKey) this.target);
            case 18:
                return com.braze.models.outgoing.event.a_2.b((com.braze.models.q) this.target);
            case 19:
                PlayerBasicUiConfigController playerBasicUiConfigController = (PlayerBasicUiConfigController) this.target;
                // Each call builds a new StateFlow. The controller's activeInstanceId, which
                // asStateFlow requires to be a MutableStateFlow, is debounced by 100 milliseconds
                // and shared lazily in the controller's coroutineScope. Upstream collection starts
                // with the first subscriber, and the value stays null until a debounced id
                // arrives.
                return FlowKt.stateIn(FlowKt.debounce(FlowKt.asStateFlow(playerBasicUiConfigController.activeInstanceId), 100), playerBasicUiConfigController.coroutineScope, SharingStarted.Companion.getLazily(), null);
            case 20:
                return com.braze.requests.h.a((com.braze.requests.n_2) this.target);
            case 21:
                PlayerEnvironment environment = ((PlayerEnvironmentController) this.target).environmentProvider.getEnvironment();
                // A null environment from the provider falls back to PRODUCTION, so the flow never
                // starts at null. Like case 26, it holds the value read now and does not follow
                // later provider changes.
                return StateFlowKt.MutableStateFlow(environment == null ? PlayerEnvironment.PRODUCTION : environment);
            case 22:
                // Closes the scope by hand in a fixed order: it logs, notifies callbacks, clears
                // internal state, and removes the scope from the registry last, so the scope is
                // still registered while callbacks run.
                Scope scope = (Scope) this.target;
                scope.e_2.getLogger().debug("|- (-) Scope - id:'" + scope.b_3 + "'");
                LinkedHashSet linkedHashSet = scope.h;
                Iterator it = linkedHashSet.iterator();
                // Each callback receives the scope itself before the set is cleared; a callback
                // that throws stops the loop, and the rest of the cleanup does not run.
                while (it.hasNext()) {
                    ((ScopeCallback) it.next()).onScopeClose(scope);
                }
                linkedHashSet.clear();
                scope.j = true;
                scope.g = null;
                ThreadLocal threadLocal = scope.i;
                if (threadLocal != null) {
                    // ThreadLocal.get() returns only the calling thread's deque, so only that
                    // thread's deque is emptied before the ThreadLocal reference is dropped.
                    ArrayDeque arrayDeque = (ArrayDeque) threadLocal.get();
                    if (arrayDeque != null) {
                        arrayDeque.clear();
                    }
                }
                scope.i = null;
                scope.e_2.getScopeRegistry().deleteScope$koin_core(scope);
                return Unit.INSTANCE;
            case 23:
                return com.braze.requests.framework.b.a((com.braze.requests.framework.h) this.target);
            case 24:
                return com.braze.requests.framework.e.a((com.braze.requests.framework.g) this.target);
            case 25:
                return com.braze.requests.framework.f.b((com.braze.models.response.a_2) this.target);
            case 26:
                return StateFlowKt.MutableStateFlow(((PlayerConfigController) this.target).configProvider.getPlayerConfig());
            case 27:
                return com.braze.requests.framework.queue.d.a((com.braze.requests.m) this.target);
            case 28:
                return com.braze.requests.util.b.a((com.braze.requests.util.b) this.target);
            // Any selector from 29 upward, or any negative selector, formats the target as a
            // PlayerVideoQuality title.
            default:
                return PlayerVideoQuality.formatTitle((PlayerVideoQuality) this.target);
        }
    }
}
