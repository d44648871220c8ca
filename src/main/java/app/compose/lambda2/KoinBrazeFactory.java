/*
 * Supplies one of many zero-argument results, chosen by the variant fixed at construction: a Koin
 * instance, Compose wrappers around Koin, values from Braze model accessors, a Koin built from the
 * player modules, or a default player theme. Each invoke runs its branch again, so branches that
 * construct objects return a new one on every call. No state is kept besides the variant.
 */
package app.compose.lambda2;

import androidx.compose.runtime.ProvidableCompositionLocal;

import app.di.setup.ModuleAndListLambda;
import app.sourcepoint.responses.BrazeModelProvider;

import com.braze.models.outgoing.BrazeLocation;
import com.braze.models.outgoing.BrazeProperties;
import com.braze.models.outgoing.h;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.models.response.m;

import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext;
import de.cyletra.player.basic.ui.di.PlayerBasicUiKoinModules;
import de.cyletra.player.basic.ui.themes.PlayerBasicTheme;
import de.cyletra.player.basic.ui.themes.PlayerBasicThemeKt;
import de.cyletra.vp2gen.di.PlayerCoreKoinModules;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.koin.compose.ComposeContextWrapper;
import org.koin.compose.KoinApplicationKt;
import org.koin.mp.KoinPlatform;

public final class KoinBrazeFactory implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own case, and any other value,
     * negative ones included, falls to the default theme branch.
     */
    public final /* synthetic */ int variant;

    public /* synthetic */ KoinBrazeFactory(int i) {
        this.variant = i;
    }

    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ProvidableCompositionLocal compositionLocal = KoinApplicationKt.a;
                // Returns the Koin held by the global KoinPlatform context; cases 3 and 5 do
                // exactly the same.
                return KoinPlatform.INSTANCE.getKoin();
            case 1:
                ProvidableCompositionLocal compositionLocal2 = KoinApplicationKt.a;
                // Pairs the global Koin with a fresh variant-0 instance of this class, so the
                // wrapper's supplier also yields the global Koin when it is invoked.
                return new ComposeContextWrapper<>(KoinPlatform.INSTANCE.getKoin(), new KoinBrazeFactory(0));
            case 2:
                return new ComposeContextWrapper<>(KoinApplicationKt.a(), new BrazeModelProvider(29));
            case 3:
                ProvidableCompositionLocal compositionLocal3 = KoinApplicationKt.a;
                return KoinPlatform.INSTANCE.getKoin();
            case 4:
                return KoinApplicationKt.a();
            case 5:
                ProvidableCompositionLocal compositionLocal4 = KoinApplicationKt.a;
                return KoinPlatform.INSTANCE.getKoin();
            case 6:
                return KoinApplicationKt.a();
            case 7:
                // Cases 7 to 18 and 20 to 28 each return the result of one static accessor called
                // with no argument, with no logic of their own.
                return BrazeLocation.b();
            case 8:
                return BrazeProperties.d();
            case 9:
                return BrazeProperties.b();
            case 10:
                return BrazeProperties.c();
            case 11:
                return com.braze.models.outgoing.d.a();
            case 12:
                return com.braze.models.outgoing.d.b();
            case 13:
                return h.b();
            case 14:
                return com.braze.models.outgoing.event.a_2.b();
            case 15:
                return com.braze.models.outgoing.event.a_2.a();
            case 16:
                return com.braze.models.outgoing.event.b.b();
            case 17:
                return BrazeNotificationPayload.Companion.h();
            case 18:
                return BrazeNotificationPayload.Companion.e();
            case 19:
                PlayerBasicUIKoinContext playerBasicUIKoinContext = PlayerBasicUIKoinContext.INSTANCE;
                // listOfNotNull drops the trailing null, so the list holds the four getter
                // results, or fewer if any of them is null.
                List listOfNotNull = CollectionsKt.listOfNotNull(PlayerCoreKoinModules.INSTANCE.getAll(), PlayerBasicUiKoinModules.INSTANCE.getAll(), PlayerBasicUiKoinModules.INSTANCE.getBasicUi$library_basic_ui_release(), PlayerBasicUiKoinModules.INSTANCE.getViewModels$library_basic_ui_release(), (Object) null);
                // Builds a Koin application from that list through koinApplication and returns its
                // Koin. Nothing is cached, so every call with this variant creates a new
                // application.
                return org.koin.dsl.KoinApplicationKt.koinApplication(new ModuleAndListLambda(listOfNotNull, 0)).getKoin();
            case 20:
                return m.d();
            case 21:
                return m.i();
            case 22:
                return m.h();
            case 23:
                return m.f();
            case 24:
                return m.e();
            case 25:
                return m.b();
            case 26:
                return m.c();
            case 27:
                return m.a();
            case 28:
                return m.g();
            default:
                ProvidableCompositionLocal providableCompositionLocal = PlayerBasicThemeKt.LocalPlayerBasicComposition;
                // Fallback for every variant outside 0 to 28: a new PlayerBasicTheme built from
                // fixed constructor arguments.
                return new PlayerBasicTheme(true, false, 2, null);
        }
    }
}
