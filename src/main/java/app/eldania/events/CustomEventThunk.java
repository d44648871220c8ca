package app.eldania.events;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.braze.models.outgoing.BrazeProperties;

import java.math.BigDecimal;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Zero-argument callback carrying one of two argument sets. The constructor used fixes kind, and
 * kind decides which set invoke() reads.
 */
public final class CustomEventThunk implements Function0 {
    // Selects which call invoke() makes.
    public final int kind;
    public final int number;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Kind 0 passes these values unchanged, and in this order, to the event call in invoke().
     */
    public CustomEventThunk(BrazeProperties brazeProperties, String firstText, String secondText, BigDecimal bigDecimal, int number) {
        this.kind = 0;
        this.first = brazeProperties;
        this.second = firstText;
        this.third = secondText;
        this.fourth = bigDecimal;
        this.number = number;
    }

    /**
     * Kind 1 treats number as a list index to select, and onSelect receives the item stored at
     * that index.
     */
    public CustomEventThunk(int number, Function1 onSelect, List items, MutableIntState selectedIndex, MutableState expanded) {
        this.kind = 1;
        this.number = number;
        this.first = onSelect;
        this.second = items;
        this.third = selectedIndex;
        this.fourth = expanded;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                MutableIntState selectedIndex = (MutableIntState) this.third;
                selectedIndex.setIntValue(this.number);
                ((MutableState) this.fourth).setValue(Boolean.FALSE);
                // The index is stored and the flag cleared before the lookup. An index outside the
                // list throws IndexOutOfBoundsException from get().
                int index = selectedIndex.getIntValue();
                Object item = ((List) this.second).get(index);
                ((Function1) this.first).invoke(item);
                return Unit.INSTANCE;
            // Every kind other than 1 lands here, not only 0. It built Braze's internal purchase
            // event through com.braze.models.outgoing.event.a_2.a, an obfuscated member that no
            // Braze artifact has; the app logs purchases through Braze.logPurchase instead.
            default:
                throw new UnsupportedOperationException("com.braze.models.outgoing.event.a_2.a");
        }
    }
}
