/*
 * Carries one int and a kind code. invoke passes the int to the function selected by kind and
 * returns its result, boxing it when the result is a primitive. Both fields are final, so a given
 * instance makes the same call on every invoke.
 */
package app.dispatch3;

import androidx.compose.foundation.ScrollState;

import com.braze.configuration.BrazeConfig;
import com.braze.enums.Month;
import com.braze.managers.m;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.support.BrazeLogger;
import com.braze.support.PermissionUtils;
import com.braze.support.ValidationUtils;
import com.braze.support.o_2;
import com.braze.ui.contentcards.adapters.ContentCardAdapter;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView;

import kotlin.jvm.functions.Function0;

public final class IntArgCall implements Function0 {
    public final int kind;
    public final int value;

    public IntArgCall(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 25 are explicit; 26 and any other value, negatives included, fall to the
        // default branch.
        switch (kind) {
            case 0:
                return BrazeConfig.Builder.a(this.value);
            case 1:
                return ((Month.Companion) null).a(this.value);
            case 2:
                return m.a(this.value);
            case 3:
                return m.b(this.value);
            case 4:
                // Kind 4 builds a new ScrollState whose initial scroll position is value; for
                // example, 0 starts at the top.
                return new ScrollState(this.value);
            case 5:
                return BrazeLogger.f(this.value);
            case 6:
                return PermissionUtils.f(this.value);
            case 7:
                return PermissionUtils.d(this.value);
            case 8:
                return PermissionUtils.b(this.value);
            case 9:
                return ValidationUtils.b(this.value);
            case 10:
                return ValidationUtils.c(this.value);
            case 11:
                return o_2.a(this.value);
            case 12:
                return InAppMessageBase.a(this.value);
            case 13:
                return InAppMessageBase.d(this.value);
            case 14:
                return BrazeNotificationUtils.s(this.value);
            case 15:
                return BrazeNotificationUtils.Z(this.value);
            case 16:
                return BrazeNotificationUtils.Y(this.value);
            case 17:
                return BrazeNotificationUtils.d(this.value);
            case 18:
                return BrazePushReceiver.Companion.h(this.value);
            case 19:
                return ContentCardAdapter.i(this.value);
            case 20:
                return ContentCardAdapter.j(this.value);
            case 21:
                return DefaultInAppMessageViewWrapper.k(this.value);
            case 22:
                return DefaultInAppMessageViewWrapper.r(this.value);
            case 23:
                // Kind 23 returns value itself, autoboxed, so a value of 7 yields Integer 7.
                return this.value;
            case 24:
                return com.braze.triggers.managers.c_2.a(this.value);
            case 25:
                return InAppMessageHtmlBaseView.e(this.value);
            default:
                return InAppMessageImmersiveBaseView.d(this.value);
        }
    }
}
