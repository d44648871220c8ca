/*
 * Captures an int and a String and, on invoke(), passes them to one of three static calls. The
 * callees take them in different orders: the int comes first for selector 0 and the default, and
 * the String comes first for selector 1. Check the callee's signature before moving a case.
 */
package app.actions;

import com.braze.BrazeUser;
import com.braze.support.BrazeFileUtils;

import kotlin.jvm.functions.Function0;

/** Calls taking a number and a string; the selector picks which one invoke() makes. */
public final class BrazeIndexedStringCalls implements Function0 {
    public final int index;
    public final String key;
    public final int selector;

    /**
     * This two-argument form always selects the BrazeFileUtils branch, and it takes the int before
     * the String, unlike the three-argument constructor.
     */
    public BrazeIndexedStringCalls(int i, String str) {
        this.selector = 2;
        this.index = i;
        this.key = str;
    }

    public BrazeIndexedStringCalls(String str, int i, int i2) {
        this.selector = i2;
        this.key = str;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                String str = this.key;
                return BrazeUser.K(this.index, str);
            case 1:
                return com.braze.models.outgoing.event.a_2.b(this.key, this.index);
            default:
                return BrazeFileUtils.d(this.index, this.key);
        }
    }
}
