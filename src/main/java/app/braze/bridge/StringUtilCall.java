/*
 * Routes one captured String to one of thirty static helpers, chosen by the selector when invoke
 * runs. Each helper call can then be passed around as a Function0 without a class of its own. The
 * targets are storage classes, Braze support utilities and one navigation builder, and the text is
 * passed unchanged to each of them.
 */
package app.braze.bridge;

import androidx.navigation.NavDeepLink;

import com.braze.storage.l;
import com.braze.storage.p;
import com.braze.storage.p1;
import com.braze.storage.q1;
import com.braze.storage.u1;
import com.braze.storage.w0;
import com.braze.storage.x0_2;
import com.braze.support.BrazeFileUtils;
import com.braze.support.BrazeImageUtils;
import com.braze.support.BrazeLogger;
import com.braze.support.DateTimeUtils;
import com.braze.support.JsonUtils;
import com.braze.support.PermissionUtils;
import com.braze.support.ReflectionUtils;
import com.braze.support.ValidationUtils;

import kotlin.jvm.functions.Function0;

public final class StringUtilCall implements Function0 {
    public final int selector;
    public final String text;

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                // Cases 0 to 7 all target l, in this order of its methods: g, h, j, k, n, o, p,
                // then e.
                return l.g(this.text);
            }
            case 1: {
                return l.h(this.text);
            }
            case 2: {
                return l.j(this.text);
            }
            case 3: {
                return l.k(this.text);
            }
            case 4: {
                return l.n(this.text);
            }
            case 5: {
                return l.o(this.text);
            }
            case 6: {
                return l.p(this.text);
            }
            case 7: {
                return l.e(this.text);
            }
            case 8: {
                return p.a(this.text);
            }
            case 9: {
                // The only case with a second argument, a fixed string literal passed along with
                // the text.
                return p1.a(this.text, "40.0.2");
            }
            case 10: {
                return q1.a(this.text);
            }
            case 11: {
                return u1.a(this.text);
            }
            case 12: {
                return w0.a(this.text);
            }
            case 13: {
                return x0_2.a(this.text);
            }
            case 14: {
                // Builds a NavDeepLink whose URI pattern is the text. A fresh Builder is made on
                // each call, so no builder state carries over between invocations.
                return new NavDeepLink.Builder().setUriPattern(this.text).build();
            }
            case 15: {
                return BrazeFileUtils.a(this.text);
            }
            case 16: {
                return BrazeFileUtils.b(this.text);
            }
            case 17: {
                return BrazeImageUtils.p(this.text);
            }
            case 18: {
                // Cases 18 to 22 go to BrazeLogger, 23 to DateTimeUtils, 24 and 25 to JsonUtils,
                // 26 to PermissionUtils and 27 to ReflectionUtils.
                return BrazeLogger.g(this.text);
            }
            case 19: {
                return BrazeLogger.c(this.text);
            }
            case 20: {
                return BrazeLogger.e(this.text);
            }
            case 21: {
                return BrazeLogger.a(this.text);
            }
            case 22: {
                return BrazeLogger.h(this.text);
            }
            case 23: {
                return DateTimeUtils.b(this.text);
            }
            case 24: {
                return JsonUtils.b(this.text);
            }
            case 25: {
                return JsonUtils.e(this.text);
            }
            case 26: {
                return PermissionUtils.h(this.text);
            }
            case 27: {
                return ReflectionUtils.b(this.text);
            }
            case 28: {
                return ValidationUtils.a(this.text);
            }
            default: {
                // Selector 29 and every value outside 0 to 28 end up here.
                return ValidationUtils.k(this.text);
            }
        }
    }

    /**
     * The argument order is text then selector, as in MapStoreCall and ObjectDispatchCall.
     */
    public StringUtilCall(String text, int selector) {
        this.selector = selector;
        this.text = text;
    }
}
