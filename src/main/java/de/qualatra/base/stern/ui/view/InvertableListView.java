/*
 * A ListView that adds a custom inverted drawable state, so state-list drawables on it can switch
 * to inverted styling. The flag starts from the global colour mode; invertColours changes it and
 * rebuilds the drawable state, into which onCreateDrawableState merges the inverted state.
 */
package de.qualatra.base.stern.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.interfaces.InvertableLayoutInterface;
import de.qualatra.base.stern.R;

public class InvertableListView extends ListView implements InvertableLayoutInterface {

    /**
     * The single custom state attribute merged into the drawable state while inverted.
     */
    private static final int[] STATE_INVERTED = {R.attr.state_inverted};

    private boolean inverted = false;

    // constructor

    public InvertableListView(Context context) {
        super(context);
        init();
    }

    public InvertableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InvertableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // init

    private void init() {
        // The field initialiser runs after the super constructor, so the state built during
        // construction lacks the inverted entry; refreshDrawableState rebuilds it with the real
        // flag.
        inverted = AppContext.isInInvertedColoursMode();
        refreshDrawableState();
    }

    // custom state

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The global mode is read once at construction; a value passed to invertColours
        // holds across later rebuilds.
        // The extra slot reserves room for the one state merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (inverted) {
            mergeDrawableStates(drawableState, STATE_INVERTED);
        }
        return drawableState;
    }

    @Override
    public void invertColours(boolean inverted) {
        // Skips the refresh when the value is unchanged, so repeated calls with the same flag do
        // no work.
        if (this.inverted != inverted) {
            this.inverted = inverted;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isInverted() {
        return this.inverted;
    }

}
