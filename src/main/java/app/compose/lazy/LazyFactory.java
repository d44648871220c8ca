/*
 * Defers a call that takes two ints, picked by the selector. Case 0 calls e.b, cases 1 to 3 create
 * Compose lazy list, grid and staggered-grid state objects, and the remaining cases call Braze
 * image, content-card and in-app-message helpers. Both ints are stored at construction and passed
 * in the same order to every target. For the state classes they therefore become those
 * constructors' first and second parameters.
 */
package app.compose.lazy;

import androidx.compose.foundation.lazy.LazyListMeasureResult;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;

import com.braze.requests.util.e;
import com.braze.support.BrazeImageUtils;
import com.braze.ui.contentcards.adapters.ContentCardAdapter;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper$open$2;

import kotlin.jvm.functions.Function0;

public final class LazyFactory implements Function0 {
    public final int selector;
    public final int firstArg;
    public final int secondArg;

    @Override
    public final Object invoke() {
        // Both ints are copied to locals once, so every case reads the same two values.
        int secondArg = this.secondArg;
        int firstArg = this.firstArg;
        switch (this.selector) {
            case 0: {
                return e.b(firstArg, secondArg);
            }
            case 1: {
                // Reading the field initialises the file class first
                LazyListMeasureResult listMeasureResult = LazyListStateKt.a;
                return new LazyListState(firstArg, secondArg);
            }
            case 2: {
                // Reading the field initialises the file class first
                LazyGridMeasureResult gridMeasureResult = LazyGridStateKt.a;
                return new LazyGridState(firstArg, secondArg);
            }
            case 3: {
                // Unlike cases 1 and 2, no file-level field is read before constructing.
                return new LazyStaggeredGridState(firstArg, secondArg);
            }
            case 4: {
                return BrazeImageUtils.v(firstArg, secondArg);
            }
            case 5: {
                return BrazeImageUtils.g(firstArg, secondArg);
            }
            case 6: {
                return BrazeImageUtils.h(firstArg, secondArg);
            }
            case 7: {
                return ContentCardAdapter.d(firstArg, secondArg);
            }
            default: {
                // Selector 8 and any other value outside 0 to 7 land here.
                return DefaultInAppMessageViewWrapper$open$2.a(firstArg, secondArg);
            }
        }
    }

    /**
     * The selector comes last, and both ints keep their constructor order when they are forwarded.
     */
    public LazyFactory(int firstArg, int secondArg, int selector) {
        this.selector = selector;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
