/*
 * Returns the result of one static Sourcepoint response method when invoked, with the method
 * chosen by the selector fixed at construction. Selector 0 uses ChoiceAllResponse.USNAT, 1 to 7
 * use GDPRChoiceResponse, 8 and 9 use MessageWithCategorySubCategory, and 10 onward use
 * MessagesResponse or one of its nested types. No arguments are passed, and no state besides the
 * selector is kept.
 */
package app.sourcepoint.responses;

import com.sourcepoint.mobile_core.network.responses.ChoiceAllResponse;
import com.sourcepoint.mobile_core.network.responses.GDPRChoiceResponse;
import com.sourcepoint.mobile_core.network.responses.MessageWithCategorySubCategory;
import com.sourcepoint.mobile_core.network.responses.MessagesResponse;

import kotlin.jvm.functions.Function0;

public final class SourcepointResponseProvider implements Function0 {
    /**
     * Decides the branch; 0 to 28 are listed explicitly, and anything else uses the default.
     */
    public final int selector;

    public SourcepointResponseProvider(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Branches return objects from different types, so a caller must know its selector before
        // casting the returned Object.
        switch (this.selector) {
            case 0:
                return ChoiceAllResponse.USNAT.c();
            case 1:
                return GDPRChoiceResponse.a();
            case 2:
                return GDPRChoiceResponse.d();
            case 3:
                return GDPRChoiceResponse.g();
            case 4:
                return GDPRChoiceResponse.f();
            case 5:
                return GDPRChoiceResponse.c();
            case 6:
                return GDPRChoiceResponse.b();
            case 7:
                return GDPRChoiceResponse.e();
            case 8:
                return MessageWithCategorySubCategory.a();
            case 9:
                return MessageWithCategorySubCategory.b();
            case 10:
                // From here on every branch goes through MessagesResponse: first the outer type,
                // then CCPA, Campaign, GDPR, GlobalCmp, Ios14, Message, Message.GDPRCategory,
                // Preferences and finally USNat.
                return MessagesResponse.a();
            case 11:
                return MessagesResponse.CCPA.b();
            case 12:
                return MessagesResponse.CCPA.e();
            case 13:
                return MessagesResponse.CCPA.d();
            case 14:
                return MessagesResponse.CCPA.f();
            case 15:
                return MessagesResponse.CCPA.c();
            case 16:
                return MessagesResponse.Campaign.a();
            case 17:
                return MessagesResponse.GDPR.b();
            case 18:
                return MessagesResponse.GDPR.c();
            case 19:
                return MessagesResponse.GDPR.d();
            case 20:
                return MessagesResponse.GlobalCmp.b();
            case 21:
                return MessagesResponse.Ios14.b();
            case 22:
                return MessagesResponse.Message.a();
            case 23:
                return MessagesResponse.Message.b();
            case 24:
                return MessagesResponse.Message.GDPRCategory.b();
            case 25:
                return MessagesResponse.Message.GDPRCategory.a();
            case 26:
                return MessagesResponse.Message.GDPRCategory.c();
            case 27:
                return MessagesResponse.Message.GDPRCategory.d();
            case 28:
                return MessagesResponse.Preferences.b();
            // Selector 29 and any out-of-range value, e.g. 42 or -1, land here and call
            // MessagesResponse.USNat instead of failing.
            default:
                return MessagesResponse.USNat.b();
        }
    }
}
