/*
 * A Function0 with no arguments; the kind code picks one static accessor from configuration
 * providers, consent data models, coroutine helpers, a TLS helper or dispatch classes. Kinds 5 to
 * 7 and 10 to 25 reach US national, CCPA and GDPR consent classes, 26 the TLS helper, and 27
 * onward the dispatch package. Each invoke calls the target anew; no result is stored here.
 */
package app.dispatch3;

import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.configuration.CachedConfigurationProvider;
import com.braze.configuration.RuntimeAppConfigurationProvider;
import com.braze.configuration.e;
import com.braze.coroutine.BrazeCoroutineScope;
import com.braze.coroutine.f;
import com.sourcepoint.cmplibrary.data.network.model.optimized.USNatConsentData;
import com.sourcepoint.cmplibrary.legacy.CCPALegacyConsent;
import com.sourcepoint.cmplibrary.legacy.GDPRLegacyConsent;
import com.sourcepoint.cmplibrary.legacy.LegacyMetaData;
import com.sourcepoint.cmplibrary.legacy.USNatLegacyConsent;

import kotlin.jvm.functions.Function0;

import okhttp3.tls.internal.TlsUtil;

public final class SdkDefaultsSupplier implements Function0 {
    public final int kind;

    public SdkDefaultsSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Every code from 0 to 28 has its own case. Code 29 and all unlisted values, negatives
        // included, go to the default branch, so the default performs a real call rather than
        // signalling an unknown code.
        switch (kind) {
            case 0:
                return BrazeConfigurationProvider.u();
            case 1:
                return CachedConfigurationProvider.a();
            case 2:
                return CachedConfigurationProvider.e();
            case 3:
                return RuntimeAppConfigurationProvider.b();
            case 4:
                return e.b();
            case 5:
                return USNatConsentData.a();
            case 6:
                return USNatConsentData.UserConsents.a();
            case 7:
                return USNatConsentData.UserConsents.b();
            case 8:
                return BrazeCoroutineScope.a();
            case 9:
                return f.b();
            case 10:
                return CCPALegacyConsent.a();
            case 11:
                return CCPALegacyConsent.d();
            case 12:
                return CCPALegacyConsent.c();
            case 13:
                return CCPALegacyConsent.b();
            case 14:
                return GDPRLegacyConsent.a();
            case 15:
                return GDPRLegacyConsent.f();
            case 16:
                return GDPRLegacyConsent.e();
            case 17:
                return GDPRLegacyConsent.c();
            case 18:
                return GDPRLegacyConsent.d();
            case 19:
                return GDPRLegacyConsent.b();
            case 20:
                return GDPRLegacyConsent.g();
            case 21:
                return LegacyMetaData.USNAT.a();
            case 22:
                return USNatLegacyConsent.b();
            case 23:
                return USNatLegacyConsent.a();
            case 24:
                return USNatLegacyConsent.UserConsents.b();
            case 25:
                return USNatLegacyConsent.UserConsents.a();
            case 26:
                return TlsUtil.a();
            case 27:
                return com.braze.dispatch.c_2.a();
            case 28:
                return com.braze.dispatch.c_2.b();
            default:
                return com.braze.dispatch.e.a();
        }
    }
}
