/*
 * Reads a ScrollState each time it is invoked rather than once, so every call reflects the scroll
 * state's current maximum, whichever mode is chosen.
 */
package de.obvovan.stern.ui.common.components.htmltext;

import androidx.compose.foundation.ScrollState;

import kotlin.jvm.functions.Function0;

public final class ScrollMaxValueProvider implements Function0<Object> {
    // 0: the maximum scroll value; otherwise whether the content can scroll at all
    public final int mode;
    public final ScrollState scrollState;

    public ScrollMaxValueProvider(ScrollState scrollState, int mode) {
        this.mode = mode;
        this.scrollState = scrollState;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Integer.valueOf(this.scrollState.getMaxValue());
            case 1:
                // Example: a getMaxValue() of 0 gives false, and 1 or more gives true. The default
                // branch gives the same answer, so every mode other than 0 behaves like mode 1.
                return Boolean.valueOf(this.scrollState.getMaxValue() > 0);
            default:
                return Boolean.valueOf(this.scrollState.getMaxValue() > 0);
        }
    }
}
