/*
 * Defers a no-argument call picked by caseIndex: 0 to 18 call static methods on Sourcepoint
 * consent models and their nested status, subtype and metadata types, 19 to 27 call Braze image
 * classes, and the last two reach Sourcepoint request classes. The chosen call's result is
 * returned on every invoke(), and nothing is cached.
 */
package consent.factories;

import com.braze.images.DefaultBrazeImageLoader;
import com.braze.images.c_2;
import com.braze.images.d;
import com.sourcepoint.mobile_core.models.consents.GDPRConsent;
import com.sourcepoint.mobile_core.models.consents.GlobalCmpConsent;
import com.sourcepoint.mobile_core.models.consents.PreferencesConsent;
import com.sourcepoint.mobile_core.models.consents.SPUserData;
import com.sourcepoint.mobile_core.models.consents.State;
import com.sourcepoint.mobile_core.models.consents.USNatConsent;
import com.sourcepoint.mobile_core.models.consents.UserConsents;
import com.sourcepoint.mobile_core.network.requests.ChoiceAllRequest;
import com.sourcepoint.mobile_core.network.requests.ConsentStatusRequest;

import kotlin.jvm.functions.Function0;

public final class ConsentSupplier implements Function0 {
    // Selects which call invoke() makes.
    public final int caseIndex;

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return GDPRConsent.VendorGrantsValue.a();
            case 1:
                return GlobalCmpConsent.a();
            case 2:
                return PreferencesConsent.a();
            case 3:
                return PreferencesConsent.b();
            case 4:
                return PreferencesConsent.PreferencesStatus.b();
            case 5:
                return PreferencesConsent.PreferencesStatus.a();
            case 6:
                return PreferencesConsent.PreferencesSubType.a();
            // SPUserData alone covers five indices, 7 to 11, each calling a different method.
            case 7:
                return SPUserData.c();
            case 8:
                return SPUserData.b();
            case 9:
                return SPUserData.e();
            case 10:
                return SPUserData.a();
            case 11:
                return SPUserData.d();
            case 12:
                return State.GlobalCmpState.GlobalCmpMetaData.a();
            case 13:
                return State.PreferencesState.PreferencesMetaData.a();
            case 14:
                return State.USNatState.UsNatMetaData.a();
            case 15:
                return USNatConsent.a();
            case 16:
                return USNatConsent.b();
            case 17:
                return UserConsents.b();
            case 18:
                return UserConsents.a();
            // The Braze image block starts here; c_2 and d are imported by simple name, while a_2
            // at 22 is written in full because other classes share that name.
            case 19:
                return DefaultBrazeImageLoader.c();
            case 20:
                return DefaultBrazeImageLoader.n();
            case 21:
                return DefaultBrazeImageLoader.o();
            case 22:
                return com.braze.images.a_2.b();
            case 23:
                return c_2.a();
            case 24:
                return d.a();
            case 25:
                return d.b();
            case 26:
                return d.c();
            case 27:
                return d.d();
            // Index 28 returns to Sourcepoint with ChoiceAllRequest.a, and 29 or any other value
            // falls through to ConsentStatusRequest.MetaData.Campaign.a.
            case 28:
                return ChoiceAllRequest.a();
            default:
                return ConsentStatusRequest.MetaData.Campaign.a();
        }
    }

    /**
     * Any int is accepted, and values outside 0 to 28 take the default branch.
     */
    public ConsentSupplier(int i) {
        this.caseIndex = i;
    }
}
