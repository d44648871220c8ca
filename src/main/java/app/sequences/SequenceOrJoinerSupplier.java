/*
 * A Supplier that, by kind, either wraps a Kotlin Sequence in an ordered Spliterator or creates a
 * string joiner using the argument as its separator. The argument's type must match the kind, or
 * get throws ClassCastException.
 */
package app.sequences;

import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Supplier;

import kotlin.sequences.Sequence;

import org.jsoup.internal.StringUtil;

public final class SequenceOrJoinerSupplier implements Supplier {
    public final int kind;
    public final Object argument;

    public SequenceOrJoinerSupplier(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object get() {
        // Only kind 0 builds a spliterator; any other value creates a joiner.
        switch (kind) {
            case 0:
                // The size stays unknown because a Sequence may be lazy or endless.
                return Spliterators.spliteratorUnknownSize(((Sequence) argument).iterator(), Spliterator.ORDERED);
            default:
                // A new joiner is created on each get, so repeated calls share no joined text.
                return new StringUtil.StringJoiner((String) argument);
        }
    }
}
