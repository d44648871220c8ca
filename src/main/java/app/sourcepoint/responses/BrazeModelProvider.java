/*
 * Supplies a value without input when invoked, with the branch fixed by the selector given at
 * construction. Selectors 0 to 17 return whatever static methods on Sourcepoint response types and
 * Braze model classes return, 18 to 26 return Unit, 27 returns the global Koin from KoinPlatform,
 * and 28 and every other value call KoinApplicationKt.a(). Instances keep no state beyond the
 * selector, so each call repeats the same branch.
 */
package app.sourcepoint.responses;

import androidx.compose.runtime.ProvidableCompositionLocal;

import com.braze.models.Banner;
import com.braze.models.FeatureFlag;
import com.braze.models.cards.Card;
import com.braze.models.p;
import com.sourcepoint.mobile_core.network.responses.MessagesResponse;
import com.sourcepoint.mobile_core.network.responses.MetaDataResponse;
import com.sourcepoint.mobile_core.network.responses.PreferencesChoiceResponse;
import com.sourcepoint.mobile_core.network.responses.USNatChoiceResponse;

import de.cyletra.player.basic.ui.components.partials.ComposableSingletons$ControlBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.koin.compose.KoinApplicationKt;
import org.koin.mp.KoinPlatform;

public final class BrazeModelProvider implements Function0 {
    /**
     * The only field; its value alone decides what invoke() returns, e.g. 9 reaches Banner and 14
     * to 17 reach Card.
     */
    public final int selector;

    public BrazeModelProvider(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return MessagesResponse.USNat.c();
            case 1:
                return MessagesResponse.USNat.d();
            case 2:
                return MetaDataResponse.MetaDataResponseGlobalCmp.a();
            case 3:
                return MetaDataResponse.MetaDataResponsePreferences.a();
            case 4:
                return MetaDataResponse.MetaDataResponseUSNat.a();
            case 5:
                return PreferencesChoiceResponse.b();
            case 6:
                return PreferencesChoiceResponse.a();
            case 7:
                return USNatChoiceResponse.a();
            case 8:
                return USNatChoiceResponse.b();
            case 9:
                return Banner.c();
            case 10:
                return FeatureFlag.f();
            case 11:
                return com.braze.models.a_2.a();
            case 12:
                return com.braze.models.a_2.b();
            case 13:
                return p.b();
            case 14:
                return Card.g();
            case 15:
                return Card.b();
            case 16:
                return Card.i();
            case 17:
                return Card.d();
            case 18:
                // Selectors 18 through 26 all end in Unit.INSTANCE, so for them the result carries
                // no value.
                return Unit.INSTANCE;
            case 19: {
                ComposableSingletons$ControlBarKt singletons = ComposableSingletons$ControlBarKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 20: {
                ComposableSingletons$ControlBarKt singletons = ComposableSingletons$ControlBarKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 21: {
                ComposableSingletons$ControlBarKt singletons = ComposableSingletons$ControlBarKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 22:
                return Unit.INSTANCE;
            case 23:
                return Unit.INSTANCE;
            case 24:
                return Unit.INSTANCE;
            case 25:
                return Unit.INSTANCE;
            case 26:
                return Unit.INSTANCE;
            case 27: {
                ProvidableCompositionLocal koinApplicationLocal = KoinApplicationKt.a;
                // Unlike 28 and the default, this branch asks KoinPlatform for its global Koin.
                return KoinPlatform.INSTANCE.getKoin();
            }
            case 28:
                return KoinApplicationKt.a();
            // Selector 28 and every unlisted value, e.g. 30 or -1, run the same call, so their
            // results cannot be told apart.
            default:
                return KoinApplicationKt.a();
        }
    }
}
