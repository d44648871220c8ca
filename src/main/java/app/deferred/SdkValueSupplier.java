/*
 * A Function0 with no arguments: the kind code alone chooses which static library accessor runs.
 * Codes 0 to 7 call into the communication package, 8 to 12 into native-message model classes, 13
 * to 16 into the configuration builder, and 17 onward into the configuration provider. Nothing is
 * cached, so every invoke calls the target again and returns whatever it yields.
 */
package app.deferred;

import com.braze.communication.dust.h;
import com.braze.communication.dust.i_2;
import com.braze.communication.g;
import com.braze.configuration.BrazeConfig;
import com.braze.configuration.BrazeConfigurationProvider;
import com.sourcepoint.cmplibrary.core.nativemessage.MessageComponents;
import com.sourcepoint.cmplibrary.core.nativemessage.NativeAction;
import com.sourcepoint.cmplibrary.core.nativemessage.NativeComponent;

import kotlin.jvm.functions.Function0;

public final class SdkValueSupplier implements Function0 {
    public final int kind;

    public SdkValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Codes run without gaps from 0 to 28. Code 29 and every value outside that range,
        // negatives included, go to the default branch, so a new case must take the next free
        // number and keep the default's target reachable.
        switch (kind) {
            case 0:
                return g.b();
            case 1:
                return com.braze.communication.dust.d.a();
            case 2:
                return h.a();
            case 3:
                return h.d();
            case 4:
                return h.b();
            case 5:
                return h.c();
            case 6:
                return h.e();
            case 7:
                return i_2.a();
            case 8:
                return MessageComponents.b();
            case 9:
                return MessageComponents.a();
            case 10:
                return NativeAction.a();
            case 11:
                return NativeAction.b();
            case 12:
                return NativeComponent.a();
            case 13:
                return BrazeConfig.Builder.b();
            case 14:
                return BrazeConfig.Builder.c();
            case 15:
                return BrazeConfig.Builder.d();
            case 16:
                return BrazeConfig.Builder.e();
            case 17:
                return BrazeConfigurationProvider.p();
            case 18:
                return BrazeConfigurationProvider.h();
            case 19:
                return BrazeConfigurationProvider.j();
            case 20:
                return BrazeConfigurationProvider.g();
            case 21:
                return BrazeConfigurationProvider.q();
            case 22:
                return BrazeConfigurationProvider.n();
            case 23:
                return BrazeConfigurationProvider.m();
            case 24:
                return BrazeConfigurationProvider.t();
            case 25:
                return BrazeConfigurationProvider.o();
            case 26:
                return BrazeConfigurationProvider.k();
            case 27:
                return BrazeConfigurationProvider.i();
            case 28:
                return BrazeConfigurationProvider.l();
            default:
                return BrazeConfigurationProvider.s();
        }
    }
}
