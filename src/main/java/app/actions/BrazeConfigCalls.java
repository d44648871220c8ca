/*
 * Captures a BrazeConfig and a selector, then hands the config unchanged to one of three static
 * calls when invoke() runs: 0 goes to Braze, 1 goes to Braze.Companion, and any other value goes
 * to RuntimeAppConfigurationProvider.
 */
package app.actions;

import com.braze.Braze;
import com.braze.configuration.BrazeConfig;
import com.braze.configuration.RuntimeAppConfigurationProvider;

import kotlin.jvm.functions.Function0;

/** Calls taking a BrazeConfig; the selector picks which one invoke() makes. */
public final class BrazeConfigCalls implements Function0 {
    public final int selector;
    public final BrazeConfig config;

    public BrazeConfigCalls(BrazeConfig brazeConfig, int i) {
        this.selector = i;
        this.config = brazeConfig;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return Braze.w2(this.config);
            case 1:
                return Braze.Companion.j(this.config);
            default:
                return RuntimeAppConfigurationProvider.a(this.config);
        }
    }
}
