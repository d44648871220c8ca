/*
 * Defers a no-argument call chosen by caseIndex: indices 0 to 19 call static methods on
 * Sourcepoint request classes and their nested types, and 20 onward call static methods of
 * BrazeGeofenceManager. Each invoke() repeats the call and returns its result; the index is the
 * only state kept.
 */
package braze.request.factories;

import com.braze.managers.BrazeGeofenceManager;
import com.sourcepoint.mobile_core.network.requests.ConsentStatusRequest;
import com.sourcepoint.mobile_core.network.requests.CustomConsentRequest;
import com.sourcepoint.mobile_core.network.requests.GDPRChoiceRequest;
import com.sourcepoint.mobile_core.network.requests.IDFAStatusReportRequest;
import com.sourcepoint.mobile_core.network.requests.IncludeData;
import com.sourcepoint.mobile_core.network.requests.MessagesRequest;
import com.sourcepoint.mobile_core.network.requests.USNatChoiceRequest;

import kotlin.jvm.functions.Function0;

public final class ConsentRequestSupplier implements Function0 {
    // Selects which call invoke() makes.
    public final int caseIndex;

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            // Cases are grouped by request class: 1 to 3 CustomConsentRequest, 5 and 6
            // IDFAStatusReportRequest, 7 to 11 IncludeData, and 12 to 18 MessagesRequest with its
            // nested campaign types.
            case 0:
                return ConsentStatusRequest.MetaData.USNatCampaign.a();
            case 1:
                return CustomConsentRequest.c();
            case 2:
                return CustomConsentRequest.b();
            case 3:
                return CustomConsentRequest.a();
            case 4:
                return GDPRChoiceRequest.a();
            case 5:
                return IDFAStatusReportRequest.a();
            case 6:
                return IDFAStatusReportRequest.AppleTrackingPayload.a();
            case 7:
                return IncludeData.GPPConfig.b();
            case 8:
                return IncludeData.GPPConfig.c();
            case 9:
                return IncludeData.GPPConfig.a();
            case 10:
                return IncludeData.MspaBinaryFlag.a();
            case 11:
                return IncludeData.MspaTernaryFlag.a();
            case 12:
                return MessagesRequest.Body.a();
            case 13:
                return MessagesRequest.Body.b();
            case 14:
                return MessagesRequest.Body.Campaigns.CCPACampaign.b();
            case 15:
                return MessagesRequest.Body.Campaigns.CCPACampaign.a();
            case 16:
                return MessagesRequest.Body.Campaigns.Campaign.a();
            case 17:
                return MessagesRequest.Body.Campaigns.IOS14Campaign.b();
            case 18:
                return MessagesRequest.Body.Campaigns.IOS14Campaign.a();
            case 19:
                return USNatChoiceRequest.a();
            // From here the targets switch to Braze: 20 to 28 and the default reach ten
            // BrazeGeofenceManager methods, none of them among those BrazeStaticSupplier calls.
            case 20:
                return BrazeGeofenceManager.v();
            case 21:
                return BrazeGeofenceManager.H();
            case 22:
                return BrazeGeofenceManager.g();
            case 23:
                return BrazeGeofenceManager.j();
            case 24:
                return BrazeGeofenceManager.i();
            case 25:
                return BrazeGeofenceManager.B();
            case 26:
                return BrazeGeofenceManager.a();
            case 27:
                return BrazeGeofenceManager.l();
            case 28:
                return BrazeGeofenceManager.f();
            // Index 29 and any value outside 0 to 28, negative ones included, call y.
            default:
                return BrazeGeofenceManager.y();
        }
    }

    /**
     * The index is kept as is, and no range check takes place.
     */
    public ConsentRequestSupplier(int i) {
        this.caseIndex = i;
    }
}
