/*
 * Captures nothing but a selector and, on invoke, calls one of 30 argument-free static methods,
 * returning whatever it produces. Selectors 0 to 11 and 14 reach the Braze event classes, while
 * 12, 13 and 15 onward reach the Sourcepoint campaign and consent model classes. The selector is
 * the only state, so there are no per-call inputs and each invoke on an instance repeats the same
 * call.
 */
package app.subscriber;

import com.sourcepoint.mobile_core.models.SPCampaignEnv;
import com.sourcepoint.mobile_core.models.SPCampaignType;
import com.sourcepoint.mobile_core.models.consents.AttCampaign;
import com.sourcepoint.mobile_core.models.consents.CCPAConsent;
import com.sourcepoint.mobile_core.models.consents.ConsentStatus;
import com.sourcepoint.mobile_core.models.consents.GDPRConsent;

import kotlin.jvm.functions.Function0;

/**
 * Selector-guarded Function0 for no-arg lambdas.
 *
 * Usage: new NoArgThunk(selector)
 */
public final class NoArgThunk implements Function0<Object> {

    /**
     * Fixed at construction with no setter, so getting a different call means creating a new
     * instance.
     */
    public final int sel;

    public NoArgThunk(int selector) {
        this.sel = selector;
    }

    @Override
    public Object invoke() {
        // Selectors 16 to 19 each call a different CCPAConsent method, and 23 to 28 plus the
        // default go to GDPRConsent. Neighbouring numbers are therefore not interchangeable.
        switch (sel) {
            case 0: return com.braze.events.a_2.e();
            case 1: return com.braze.events.a_2.J();
            case 2: return com.braze.events.a_2.K();
            case 3: return com.braze.events.a_2.P();
            case 4: return com.braze.events.a_2.Q();
            case 5: return com.braze.events.a_2.Y();
            case 6: return com.braze.events.a_2.Z();
            case 7: return com.braze.events.a_2.c();
            case 8: return com.braze.events.a_2.d();
            case 9: return com.braze.events.a_2.V();
            case 10: return com.braze.events.a_2.W();
            case 11: return com.braze.events.d.b();
            case 12: return SPCampaignEnv.a();
            case 13: return SPCampaignType.a();
            case 14: return com.braze.events.internal.dispatchmanager.a_2.a();
            case 15: return AttCampaign.a();
            case 16: return CCPAConsent.c();
            case 17: return CCPAConsent.b();
            case 18: return CCPAConsent.d();
            case 19: return CCPAConsent.a();
            case 20: return CCPAConsent.CCPAConsentStatus.a();
            case 21: return ConsentStatus.a();
            case 22: return ConsentStatus.b();
            case 23: return GDPRConsent.g();
            case 24: return GDPRConsent.d();
            case 25: return GDPRConsent.b();
            case 26: return GDPRConsent.a();
            case 27: return GDPRConsent.f();
            case 28: return GDPRConsent.e();
            // Selector 29 and any out-of-range value, for example 30 or -1, call GDPRConsent.c().
            default: return GDPRConsent.c();
        }
    }
}
