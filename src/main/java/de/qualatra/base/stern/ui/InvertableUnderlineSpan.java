/*
 * Replaces every URLSpan in a text with a link span whose colour follows the app's
 * inverted-colours mode. removeUnderlines swaps the spans in place, and onUpdateDrawState picks
 * the pressed, normal or inverted colour from the pressed flag and the global mode.
 */
package de.qualatra.base.stern.ui;

import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;

import de.qualatra.base.stern.context.AppContext;
import de.mineus.android.generic.ui.UnderlineSpan;

public class InvertableUnderlineSpan extends UnderlineSpan {

    private final int colorInverted;

    private InvertableUnderlineSpan(String url, int color, int colorInverted) {
        super(url, color, false);
        this.colorInverted = colorInverted;
    }

    @Override
    protected void onUpdateDrawState(TextPaint ds) {

        ds.setUnderlineText(this.underline);

        if (this.pressed) {
            ds.setColor(this.colorPressed);
        } else {
            // In inverted mode a colorInverted of zero leaves the paint colour untouched, so zero
            // means no inverted colour.
            if (!AppContext.isInInvertedColoursMode()) {
                ds.setColor(color_2);
            } else if (colorInverted != 0) {
                ds.setColor(colorInverted);
            }
        }
    }

    public static Spannable removeUnderlines(Spanned n, int color, int colorInverted) {
        // The cast requires a mutable text; a Spanned that is not Spannable throws
        // ClassCastException. The same object is changed and returned.
        Spannable s = (Spannable) n;
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);

        for (URLSpan span : spans) {
            // Start and end are read before removeSpan because the positions cannot be queried
            // once the span is gone; the replacement is set with flags 0.
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new InvertableUnderlineSpan(span.getURL(), color, colorInverted);
            s.setSpan(span, start, end, 0);
        }

        return s;
    }

}
