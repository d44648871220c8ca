/*
 * Captures every argument of one ExpandableText_d8Lwe9I call so that the call can be run again
 * later with the same values. The constructor stores the values in fields. invoke(Composer, int)
 * replays the call with whatever composer it is handed. The boxed invoke(Composer, Integer)
 * unboxes the number, delegates to that method and returns Unit, so the object fits the Function2
 * type. On the way through, only the two changed words are rewritten; every other value reaches
 * the call exactly as captured.
 */
package de.obvovan.stern.ui.common.components.htmltext;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ExpandableTextContent2 implements Function2<Composer, Integer, Unit> {
    public final Function2 $content;
    public final String $expandLabel;
    public final boolean $expanded;
    public final int $maxLines;
    public final Function1 $onTextLayout;
    public final Function0 $onToggle;
    public final Modifier $modifier;
    /**
     * Flag words for the call: two changed masks and one default mask. The constructor copies them
     * without change, and invoke rewrites only the changed pair.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    public final String $label;
    public final Color $color;
    public final MutableInteractionSource $interactionSource;
    public final ScrollState $scrollState;
    public final String $text;
    public final TextStyle $textStyle;
    public final TextStyle $titleStyle;

    public ExpandableTextContent2(String text, TextStyle textStyle, boolean expanded, MutableInteractionSource interactionSource, String label, Function0 onToggle, Function2 content, ScrollState scrollState, Modifier modifier, String expandLabel, TextStyle titleStyle, Function1 onTextLayout, int maxLines, Color color, int changed, int changed1, int defaults) {
        this.$text = text;
        this.$textStyle = textStyle;
        this.$expanded = expanded;
        this.$interactionSource = interactionSource;
        this.$label = label;
        this.$onToggle = onToggle;
        this.$content = content;
        this.$scrollState = scrollState;
        this.$modifier = modifier;
        this.$expandLabel = expandLabel;
        this.$titleStyle = titleStyle;
        this.$onTextLayout = onTextLayout;
        this.$maxLines = maxLines;
        this.$color = color;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    /**
     * Reads each field into a local in the same order as the target's parameter list, then makes
     * the call with the fresh composer. The flags come from the captured fields rather than from
     * the int argument.
     */
    public final void invoke(Composer composer, int changed) {
        String text = this.$text;
        TextStyle textStyle = this.$textStyle;
        boolean expanded = this.$expanded;
        MutableInteractionSource interactionSource = this.$interactionSource;
        String label = this.$label;
        Function0 onToggle = this.$onToggle;
        Function2 content = this.$content;
        ScrollState scrollState = this.$scrollState;
        Modifier modifier = this.$modifier;
        String expandLabel = this.$expandLabel;
        TextStyle titleStyle = this.$titleStyle;
        Function1 onTextLayout = this.$onTextLayout;
        int maxLines = this.$maxLines;
        Color color = this.$color;
        // Sets the lowest bit of the first changed word before passing it through
        // updateChangedFlags. The second word is passed through without that bit, and the default
        // mask goes on untouched.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        int defaults = this.$$default;
        ExpandableTextKt.ExpandableText_d8Lwe9I(text, textStyle, expanded, interactionSource, label, onToggle, content, scrollState, modifier, expandLabel, titleStyle, onTextLayout, maxLines, color, composer, changedFlags, changedFlags1, defaults);
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        // Unboxes the Integer, so a null argument throws NullPointerException before any replay
        // happens.
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }
}
