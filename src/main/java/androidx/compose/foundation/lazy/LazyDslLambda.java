/*
 * Rebuilds a LazyColumn, LazyRow or AppAlertDialog call from fields saved at construction. The
 * twelve-argument constructor fixes id 2 and packs the dialog's texts, flags, callbacks and icon
 * into fields named for list parameters. The thirteen-argument constructor stores the list
 * arguments under matching names. invoke casts the fields back for the current id and hands the
 * same Composer to the chosen call.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import de.obvovan.stern.ui.common.components.AppAlertDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda shared by three composables. classId picks which one invoke re-enters, and
 * what each field holds depends on that id, not on the field's name.
 */
public final class LazyDslLambda implements Function2 {
    public final int classId;
    /**
     * Holds the LazyListState for ids 0 and 1 and the dialog title String for id 2.
     */
    public final Object state;
    public final boolean userScrollEnabled;
    /**
     * Holds PaddingValues for the lists, or the dialog message String.
     */
    public final Object contentPadding;
    public final int changedFlags;
    public final int defaultFlags;
    /**
     * Holds the arrangement for the lists, or the confirm-button text for the dialog.
     */
    public final Object arrangement;
    public final boolean reverseLayout;
    /**
     * Holds the cross-axis alignment for the lists, or the dismiss-button text for the dialog.
     */
    public final Object alignment;
    /**
     * Holds the FlingBehavior for the lists, or the dialog's confirm Function0.
     */
    public final Object flingBehavior;
    public final Modifier modifier;
    /**
     * Holds the OverscrollEffect for the lists, or the dialog's dismiss Function0.
     */
    public final Object overscrollEffect;
    /**
     * Holds the Function1 item content for the lists, or the dialog's ImageVector icon.
     */
    public final Object content;

    /**
     * In this layout, reverseLayout carries dismissOnBackPress and userScrollEnabled carries
     * dismissOnClickOutside. The default branch passes them back in that order.
     */
    public LazyDslLambda(String title, String message, Modifier modifier, boolean dismissOnBackPress, boolean dismissOnClickOutside, String confirmText, String dismissText, Function0 onConfirm, Function0 onDismiss, ImageVector icon, int changedFlags, int defaultFlags) {
        this.classId = 2;
        this.state = title;
        this.contentPadding = message;
        this.modifier = modifier;
        this.reverseLayout = dismissOnBackPress;
        this.userScrollEnabled = dismissOnClickOutside;
        this.arrangement = confirmText;
        this.alignment = dismissText;
        this.flingBehavior = onConfirm;
        this.overscrollEffect = onDismiss;
        this.content = icon;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * classId must be 0 (LazyColumn) or 1 (LazyRow). Any other id reaches the dialog branch and throws
     * when the list state is cast to String. arrangement and alignment take the arrangement and
     * alignment for the chosen axis.
     */
    public LazyDslLambda(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout, Object arrangement, Object alignment, FlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, Function1 content, int changedFlags, int defaultFlags, int classId) {
        this.classId = classId;
        this.state = state;
        this.contentPadding = contentPadding;
        this.modifier = modifier;
        this.reverseLayout = reverseLayout;
        this.arrangement = arrangement;
        this.alignment = alignment;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.overscrollEffect = overscrollEffect;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.classId) {
            case 0:
                // Setting bit 0 of the saved changed mask forces the re-invoked call. defaultFlags is
                // passed on unchanged, so the same parameters fall back to their defaults again.
                LazyDslKt.LazyColumn(this.modifier, (LazyListState) this.state, (PaddingValues) this.contentPadding, this.reverseLayout, (Arrangement.Vertical) this.arrangement, (Alignment.Horizontal) this.alignment, (FlingBehavior) this.flingBehavior, this.userScrollEnabled, (OverscrollEffect) this.overscrollEffect, (Function1) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 1:
                // Mirrors case 0 for the other axis: the arrangement is cast to
                // Arrangement.Horizontal and the alignment to Alignment.Vertical.
                LazyDslKt.LazyRow(this.modifier, (LazyListState) this.state, (PaddingValues) this.contentPadding, this.reverseLayout, (Arrangement.Horizontal) this.arrangement, (Alignment.Vertical) this.alignment, (FlingBehavior) this.flingBehavior, this.userScrollEnabled, (OverscrollEffect) this.overscrollEffect, (Function1) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            default:
                // Casts state, contentPadding, arrangement and alignment back to String,
                // flingBehavior and overscrollEffect to Function0, and content to ImageVector.
                AppAlertDialogKt.AppAlertDialog((String) this.state, (String) this.contentPadding, this.modifier, this.reverseLayout, this.userScrollEnabled, (String) this.arrangement, (String) this.alignment, (Function0) this.flingBehavior, (Function0) this.overscrollEffect, (ImageVector) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
