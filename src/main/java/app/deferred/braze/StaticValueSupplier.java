/*
 * Argument-free supplier that maps an integer kind, fixed at construction, to one value produced
 * on each invoke call. The values are results of static Braze UI helpers, a boxed zero long, or a
 * kotlinx serializer for one of three enums, and one kind throws instead. The supplier keeps no
 * cache, so each call reruns the chosen helper or builds a new serializer.
 */
package app.deferred.braze;

import com.braze.ui.inappmessage.views.IInAppMessageBackEventListener;
import com.braze.ui.inappmessage.views.InAppMessageFullView;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView$messageWebView$6;
import com.braze.ui.inappmessage.views.InAppMessageImageView;
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView;
import com.braze.ui.inappmessage.views.InAppMessageModalView;
import com.braze.ui.inappmessage.views.InAppMessageSlideupView;
import com.braze.ui.support.ViewUtils;
import com.braze.ui.support.WebViewUtilsKt;

import de.obvovan.stern.ui.developerOptions.crashlytics.ComposableSingletons$CrashlyticsScreenKt;
import de.gartenia.error.codes.Message;
import de.gartenia.player.api.ClientEnvironment;
import de.gartenia.player.api.ClipType;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.EnumsKt;

import org.mobilenativefoundation.store.cache5.LocalCache;

public final class StaticValueSupplier implements Function0 {
    public final int kind;

    public StaticValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 to 28 each have their own case; any other value, including negatives and 29 or
        // above, yields the ClipType serializer, so an out-of-range kind fails silently rather
        // than with an error.
        switch ( this.kind )
        {
            case 0:
                return IInAppMessageBackEventListener.a();
            case 1:
                return InAppMessageFullView.i();
            case 2:
                return InAppMessageFullView.k();
            case 3:
                return InAppMessageFullView.l();
            case 4:
                return InAppMessageHtmlBaseView.b();
            case 5:
                return InAppMessageHtmlBaseView.h();
            case 6:
                return InAppMessageHtmlBaseView.a();
            case 7:
                return InAppMessageHtmlBaseView.g();
            case 8:
                return InAppMessageHtmlBaseView.d();
            case 9:
                return InAppMessageHtmlBaseView.c();
            case 10:
                return InAppMessageHtmlBaseView$messageWebView$6.b();
            case 11:
                return InAppMessageHtmlBaseView$messageWebView$6.d();
            case 12:
                return InAppMessageImageView.a();
            case 13:
                return InAppMessageImageView.b();
            case 14:
                return InAppMessageImmersiveBaseView.g();
            case 15:
                return InAppMessageImmersiveBaseView.h();
            case 16:
                return InAppMessageModalView.j();
            case 17:
                return InAppMessageSlideupView.d();
            case 18:
                LocalCache.Companion companion = LocalCache.Companion_2;
                // Kinds 18 and 19 both return the literal 0L, which boxes to a Long, so a caller
                // casting the result to Integer would get a ClassCastException.
                return 0L;
            case 19:
                return 0L;
            case 20:
                return ViewUtils.c();
            case 21:
                return ViewUtils.e();
            case 22:
                return ViewUtils.g();
            case 23:
                return ViewUtils.d();
            case 24:
                return ViewUtils.h();
            case 25:
                return WebViewUtilsKt.a();
            case 26:
                ComposableSingletons$CrashlyticsScreenKt crashlyticsSingletons = ComposableSingletons$CrashlyticsScreenKt.INSTANCE;
                // Kind 26 never returns: invoking it throws IllegalArgumentException with the
                // message Test Crash, so the caller receives the exception instead of a result.
                throw new IllegalArgumentException("Test Crash");
            case 27:
                // Each serializer is built from the enum's fully qualified name and its constant
                // array from values(); kotlinx serialization encodes a constant by its name, so
                // renaming a constant changes the serialized form.
                return EnumsKt.createSimpleEnumSerializer("de.gartenia.error.codes.Message", Message.values());
            case 28:
                return EnumsKt.createSimpleEnumSerializer("de.gartenia.player.api.ClientEnvironment", ClientEnvironment.values());
            default:
                // The default case serves kind 29 and every unmatched kind alike, so the three
                // enum kinds 27, 28 and default share one construction pattern.
                return EnumsKt.createSimpleEnumSerializer("de.gartenia.player.api.ClipType", ClipType.values());
        }
    }
}
