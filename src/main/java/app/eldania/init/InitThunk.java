/*
 * Groups no-argument initialisers behind one Function0, with kind, fixed at construction, choosing
 * which one invoke() runs. Kind 0 calls HtmlUtils.a. Kind 1 builds a separate Koin application
 * holding the player core's internal modules and returns its Koin container. Kinds 2 to 28 and the
 * default call static methods on request classes. Nothing is cached, so each invoke() repeats the
 * chosen call.
 */
package app.eldania.init;

import com.braze.push.support.HtmlUtils;
import com.braze.requests.b;
import com.braze.requests.d;
import com.braze.requests.e;
import com.braze.requests.f;
import com.braze.requests.g;
import com.braze.requests.i_2;
import com.braze.requests.j;
import com.braze.requests.k;
import com.braze.requests.q;
import com.braze.requests.r;
import com.braze.requests.v;
import com.braze.requests.w;
import com.braze.requests.x;

import app.di.setup.ModuleAndListLambda;

import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext;
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinModules;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.koin.core.module.Module;
import org.koin.dsl.KoinApplicationKt;

public final class InitThunk implements Function0 {
    // Selects which call invoke() makes.
    public final int kind;

    public InitThunk(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HtmlUtils.a();
            case 1:
                {
                    PlayerCoreInternalKoinContext context = PlayerCoreInternalKoinContext.INSTANCE;
                    // listOfNotNull drops the trailing null, so the list holds only the player
                    // core's module. If getModules() returned null, the list would be empty.
                    List list = CollectionsKt.listOfNotNull(new Module[]{PlayerCoreInternalKoinModules.INSTANCE.getModules(), null});
                    // koinApplication creates a standalone application instead of starting the
                    // global one. The returned Koin therefore belongs to this call alone, and
                    // invoking kind 1 twice yields two containers. The module list goes to
                    // ModuleAndListLambda, constructed with 1, as the configuration block.
                    return KoinApplicationKt.koinApplication(new ModuleAndListLambda(list, 1)).getKoin();
                }
            case 2:
                return com.braze.requests.a_2.l();
            case 3:
                return com.braze.requests.a_2.m();
            case 4:
                return com.braze.requests.a_2.g();
            case 5:
                return b.f();
            case 6:
                return b.d();
            case 7:
                return b.g();
            case 8:
                return b.h();
            case 9:
                return b.i();
            case 10:
                return b.j();
            case 11:
                return b.k();
            case 12:
                return d.b();
            case 13:
                return d.d();
            case 14:
                return e.l();
            case 15:
                return f.m();
            case 16:
                return f.d();
            case 17:
                return f.l();
            case 18:
                return g.l();
            case 19:
                return i_2.n();
            case 20:
                return i_2.l();
            case 21:
                return i_2.m();
            case 22:
                return j.l();
            case 23:
                return k.l();
            case 24:
                return q.d();
            case 25:
                return r.l();
            case 26:
                return r.m();
            case 27:
                return v.l();
            case 28:
                return w.d();
            // Kind 29 and any value outside 0 to 28 end up here.
            default:
                return x.l();
        }
    }
}
