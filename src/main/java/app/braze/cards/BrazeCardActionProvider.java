/*
 * Wraps one card and a selector fixed at construction, and on each invoke() passes that card to a
 * single static helper on Card, BrazeContentCardUtils, ContentCardAdapter or BaseCardView,
 * returning whatever that helper returns. The object keeps no other state, so repeated calls reach
 * the same helper with the same card.
 */
package app.braze.cards;

import com.braze.models.cards.Card;
import com.braze.ui.contentcards.BrazeContentCardUtils;
import com.braze.ui.contentcards.adapters.ContentCardAdapter;
import com.braze.ui.widget.BaseCardView;

import kotlin.jvm.functions.Function0;

public final class BrazeCardActionProvider implements Function0 {
    /**
     * Picks the branch in invoke(); 0 through 15 map to fixed helpers, and every other value,
     * negative ones included, reaches the default.
     */
    public final int selector;
    public final Card card;

    public BrazeCardActionProvider(Card card, int i) {
        this.selector = i;
        this.card = card;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return Card.j(this.card);
            case 1:
                return Card.h(this.card);
            case 2:
                return Card.a(this.card);
            case 3:
                return Card.f(this.card);
            case 4:
                return Card.c(this.card);
            case 5:
                return Card.e(this.card);
            case 6:
                return BrazeContentCardUtils.c(this.card);
            case 7:
                return BrazeContentCardUtils.f(this.card);
            case 8:
                return BrazeContentCardUtils.d(this.card);
            case 9:
                return BrazeContentCardUtils.b(this.card);
            case 10:
                return ContentCardAdapter.c(this.card);
            case 11:
                return ContentCardAdapter.h(this.card);
            case 12:
                return BaseCardView.a(this.card);
            case 13:
                return BaseCardView.d(this.card);
            case 14:
                return BaseCardView.e(this.card);
            case 15:
                return BaseCardView.b(this.card);
            // Reached for 16 and for any value outside 0–15, e.g. a selector of 99 or -1.
            default:
                return BaseCardView.c(this.card);
        }
    }
}
