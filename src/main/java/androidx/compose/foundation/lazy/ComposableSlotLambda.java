/*
 * Holds the arguments of one of eleven composable calls and replays that call when invoked with a
 * Composer and an Int, the shape of a Compose restart lambda. Each constructor records a numeric
 * $r8$classId and spreads its arguments over shared Object fields whose names do not describe what
 * they hold. invoke switches on that id, casts the fields back to the types the chosen composable
 * expects and calls it with the same Composer. The constructor that built an instance and the
 * branch that reads it must agree on which field carries which argument. Every branch sets bit 0
 * of the saved $$changed mask and forwards $$default unchanged.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DatePickerState;
import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.material3.DateRangePickerState;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.Stroke;
import androidx.compose.ui.state.ToggleableState;

import de.obvovan.stern.ui.common.components.buttons.AppIconButtonKt;
import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.ContentDataUiModel;
import de.obvovan.stern.ui.entities.ImageAspectRatio;
import de.obvovan.stern.ui.mediaplayer.components.StandardAudioPlayerKt;
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState;
import de.obvovan.stern.ui.shared.ExtraTeaserBlockKt;
import de.obvovan.stern.ui.teasers.TeaserImageKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ComposableSlotLambda implements Function2 {
    /**
     * Chooses the branch of invoke. Ids 0 to 9 have their own case. The AppIconButton constructor
     * stores 10, and any id outside 0 to 9 lands in the default branch.
     */
    public final int $r8$classId;
    /**
     * Leading data argument of the chosen call. It is a LazyListState for ids 0 and 1, a Function0
     * for ids 2, 6 and 10, and the state or model object for ids 3, 4, 5, 7, 8 and 9.
     */
    public final Object $this_LazyColumn;
    /**
     * Holds the Modifier under every id, and each branch passes it without a cast.
     */
    public final Modifier $userScrollEnabled;
    /**
     * Changed mask saved from the call being replayed. invoke sets bit 0 and passes the result
     * through updateChangedFlags before forwarding it.
     */
    public final int $$changed;
    /**
     * Default mask, forwarded untouched so that parameters which took their defaults in the first
     * call take them again on replay.
     */
    public final int $$default;
    public final Object $alignment;
    public final Object $flingBehavior;
    /**
     * The only boolean slot. Each branch passes it at the position where its composable takes its
     * boolean argument.
     */
    public final boolean $this_LazyRow;
    public final Object $verticalArrangement;
    public final Object $reverseLayout;
    public final Object $content;

    /**
     * Builds id 3 for TriStateCheckbox. The Function0 goes to $verticalArrangement, the two
     * Strokes to $flingBehavior and $alignment, the colors to $reverseLayout and the interaction
     * source to $content, which are the slots case 3 casts.
     */
    public ComposableSlotLambda(ToggleableState toggleableState, Function0 function0, Stroke stroke, Stroke stroke2, Modifier modifier, boolean z, CheckboxColors checkboxColors, MutableInteractionSource mutableInteractionSource, int i, int i2) {
        this.$r8$classId = 3;
        this.$this_LazyColumn = toggleableState;
        this.$verticalArrangement = function0;
        this.$flingBehavior = stroke;
        this.$alignment = stroke2;
        this.$userScrollEnabled = modifier;
        this.$this_LazyRow = z;
        this.$reverseLayout = checkboxColors;
        this.$content = mutableInteractionSource;
        this.$$changed = i;
        this.$$default = i2;
    }

    /**
     * Builds id 9 for TeaserImage. The Function0 sits in $flingBehavior and the padding in
     * $verticalArrangement, which is where case 9 reads them back.
     */
    public ComposableSlotLambda(ContentDataUiModel.Image image, Function0 function0, WindowType windowType, Function2 function2, Modifier modifier, boolean z, PaddingValues paddingValues, ImageAspectRatio.AspectRatio aspectRatio, int i, int i2) {
        this.$r8$classId = 9;
        this.$this_LazyColumn = image;
        this.$flingBehavior = function0;
        this.$alignment = windowType;
        this.$reverseLayout = function2;
        this.$userScrollEnabled = modifier;
        this.$this_LazyRow = z;
        this.$verticalArrangement = paddingValues;
        this.$content = aspectRatio;
        this.$$changed = i;
        this.$$default = i2;
    }

    /**
     * Builds id 8 for ExtraTeaserBlock. The list goes in $verticalArrangement, the String in
     * $flingBehavior, the Function1 in $content and the Function4 in $reverseLayout.
     */
    public ComposableSlotLambda(ContentDataUiModel.TeaserGroup teaserGroup, List list, String str, WindowType windowType, Function1 function1, Modifier modifier, boolean z, Function4 function4, int i, int i2) {
        this.$r8$classId = 8;
        this.$this_LazyColumn = teaserGroup;
        this.$verticalArrangement = list;
        this.$flingBehavior = str;
        this.$alignment = windowType;
        this.$content = function1;
        this.$userScrollEnabled = modifier;
        this.$this_LazyRow = z;
        this.$reverseLayout = function4;
        this.$$changed = i;
        this.$$default = i2;
    }

    /**
     * Builds id 7 for StandardAudioPlayer. Case 7 passes the callbacks back in constructor order:
     * $verticalArrangement, $content and $flingBehavior after the state, then $alignment and
     * $reverseLayout after the Modifier.
     */
    public ComposableSlotLambda(StickyMediaState.Available available, Function0 function0, Function1 function1, Function1 function12, Modifier modifier, Function0 function02, Function0 function03, boolean z, int i, int i2) {
        this.$r8$classId = 7;
        this.$this_LazyColumn = available;
        this.$verticalArrangement = function0;
        this.$content = function1;
        this.$flingBehavior = function12;
        this.$userScrollEnabled = modifier;
        this.$alignment = function02;
        this.$reverseLayout = function03;
        this.$this_LazyRow = z;
        this.$$changed = i;
        this.$$default = i2;
    }

    /**
     * Shared by ids 4 and 5, with the id taken from i3. Case 4 casts the first argument to
     * DatePickerState and case 5 casts it to DateRangePickerState; both cases read every other
     * slot the same way.
     */
    public ComposableSlotLambda(Object obj, Modifier modifier, DatePickerFormatter datePickerFormatter, DatePickerColors datePickerColors, Function2 function2, Function2 function22, boolean z, FocusRequester focusRequester, int i, int i2, int i3) {
        this.$r8$classId = i3;
        this.$this_LazyColumn = obj;
        this.$userScrollEnabled = modifier;
        this.$verticalArrangement = datePickerFormatter;
        this.$flingBehavior = datePickerColors;
        this.$alignment = function2;
        this.$reverseLayout = function22;
        this.$this_LazyRow = z;
        this.$content = focusRequester;
        this.$$changed = i;
        this.$$default = i2;
    }

    /**
     * Builds id 10, which only the default branch serves. It stores the Shape in $flingBehavior,
     * the colors in $alignment and the padding in $verticalArrangement, whereas the next
     * constructor puts its Shape in $verticalArrangement.
     */
    public ComposableSlotLambda(Function0 function0, Modifier modifier, boolean z, Shape shape, IconButtonColors iconButtonColors, MutableInteractionSource mutableInteractionSource, PaddingValues paddingValues, Function2 function2, int i, int i2) {
        this.$r8$classId = 10;
        this.$this_LazyColumn = function0;
        this.$userScrollEnabled = modifier;
        this.$this_LazyRow = z;
        this.$flingBehavior = shape;
        this.$alignment = iconButtonColors;
        this.$reverseLayout = mutableInteractionSource;
        this.$verticalArrangement = paddingValues;
        this.$content = function2;
        this.$$changed = i;
        this.$$default = i2;
    }

    /**
     * Shared by ids 2 and 6 through i3. For id 2 the two Objects are CardColors and CardElevation
     * and the Function is a Function3. For id 6 they are IconButtonColors and a BorderStroke and
     * the Function is a Function2.
     */
    public ComposableSlotLambda(Function0 function0, Modifier modifier, boolean z, Shape shape, Object obj, Object obj2, MutableInteractionSource mutableInteractionSource, Function function, int i, int i2, int i3) {
        this.$r8$classId = i3;
        this.$this_LazyColumn = function0;
        this.$userScrollEnabled = modifier;
        this.$this_LazyRow = z;
        this.$verticalArrangement = shape;
        this.$flingBehavior = obj;
        this.$alignment = obj2;
        this.$reverseLayout = mutableInteractionSource;
        this.$content = function;
        this.$$changed = i;
        this.$$default = i2;
    }

    /**
     * Shared by ids 0 and 1 through i3. The arrangement and alignment Objects must fit the axis:
     * vertical arrangement with horizontal alignment for id 0, and horizontal arrangement with
     * vertical alignment for id 1.
     */
    public ComposableSlotLambda(Modifier modifier, LazyListState lazyListState, PaddingValues paddingValues, boolean z, Object obj, Object obj2, FlingBehavior flingBehavior, Function1 function1, int i, int i2, int i3) {
        this.$r8$classId = i3;
        this.$flingBehavior = obj;
        this.$alignment = obj2;
        this.$reverseLayout = flingBehavior;
        this.$content = function1;
        this.$userScrollEnabled = modifier;
        this.$this_LazyColumn = lazyListState;
        this.$verticalArrangement = paddingValues;
        this.$$changed = i;
        this.$$default = i2;
        this.$this_LazyRow = z;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Setting bit 0 before updateChangedFlags makes the replayed LazyColumn run as a
                // forced call instead of being skipped.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                LazyDslKt.LazyColumn(this.$userScrollEnabled, (LazyListState) this.$this_LazyColumn, (PaddingValues) this.$verticalArrangement, this.$this_LazyRow, (Arrangement.Vertical) this.$flingBehavior, (Alignment.Horizontal) this.$alignment, (FlingBehavior) this.$reverseLayout, (Function1) this.$content, composer, iUpdateChangedFlags, this.$$default);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Uses the same slots as case 0, but the arrangement is cast to
                // Arrangement.Horizontal and the alignment to Alignment.Vertical.
                LazyDslKt.LazyRow(this.$userScrollEnabled, (LazyListState) this.$this_LazyColumn, (PaddingValues) this.$verticalArrangement, this.$this_LazyRow, (Arrangement.Horizontal) this.$flingBehavior, (Alignment.Vertical) this.$alignment, (FlingBehavior) this.$reverseLayout, (Function1) this.$content, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Reads the Shape from $verticalArrangement, the slot that the constructor shared
                // by ids 2 and 6 fills.
                CardKt.ElevatedCard((Function0) this.$this_LazyColumn, this.$userScrollEnabled, this.$this_LazyRow, (Shape) this.$verticalArrangement, (CardColors) this.$flingBehavior, (CardElevation) this.$alignment, (MutableInteractionSource) this.$reverseLayout, (Function3) this.$content, composer3, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                float checkboxConstant = CheckboxKt.a;
                // Passes the two Stroke slots in the order they were stored, $flingBehavior before
                // $alignment.
                CheckboxKt.TriStateCheckbox((ToggleableState) this.$this_LazyColumn, (Function0) this.$verticalArrangement, (Stroke) this.$flingBehavior, (Stroke) this.$alignment, this.$userScrollEnabled, this.$this_LazyRow, (CheckboxColors) this.$reverseLayout, (MutableInteractionSource) this.$content, composer4, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                float datePickerConstant = DatePickerKt.a;
                // Cases 4 and 5 differ only in the cast of the first field and in the function
                // they call.
                DatePickerKt.DatePicker((DatePickerState) this.$this_LazyColumn, this.$userScrollEnabled, (DatePickerFormatter) this.$verticalArrangement, (DatePickerColors) this.$flingBehavior, (Function2) this.$alignment, (Function2) this.$reverseLayout, this.$this_LazyRow, (FocusRequester) this.$content, composer5, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                PaddingValues dateRangePickerPadding = DateRangePickerKt.a;
                DateRangePickerKt.DateRangePicker((DateRangePickerState) this.$this_LazyColumn, this.$userScrollEnabled, (DatePickerFormatter) this.$verticalArrangement, (DatePickerColors) this.$flingBehavior, (Function2) this.$alignment, (Function2) this.$reverseLayout, this.$this_LazyRow, (FocusRequester) this.$content, composer6, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Uses the same slot layout as case 2; only the types of the colors, border and
                // content differ.
                IconButtonKt.OutlinedIconButton((Function0) this.$this_LazyColumn, this.$userScrollEnabled, this.$this_LazyRow, (Shape) this.$verticalArrangement, (IconButtonColors) this.$flingBehavior, (BorderStroke) this.$alignment, (MutableInteractionSource) this.$reverseLayout, (Function2) this.$content, composer7, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                StandardAudioPlayerKt.StandardAudioPlayer((StickyMediaState.Available) this.$this_LazyColumn, (Function0) this.$verticalArrangement, (Function1) this.$content, (Function1) this.$flingBehavior, this.$userScrollEnabled, (Function0) this.$alignment, (Function0) this.$reverseLayout, this.$this_LazyRow, composer8, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The Function4 from $reverseLayout comes last before the Composer, after the
                // Modifier and the boolean.
                ExtraTeaserBlockKt.ExtraTeaserBlock((ContentDataUiModel.TeaserGroup) this.$this_LazyColumn, (List) this.$verticalArrangement, (String) this.$flingBehavior, (WindowType) this.$alignment, (Function1) this.$content, this.$userScrollEnabled, this.$this_LazyRow, (Function4) this.$reverseLayout, composer9, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).intValue();
                TeaserImageKt.TeaserImage((ContentDataUiModel.Image) this.$this_LazyColumn, (Function0) this.$flingBehavior, (WindowType) this.$alignment, (Function2) this.$reverseLayout, this.$userScrollEnabled, this.$this_LazyRow, (PaddingValues) this.$verticalArrangement, (ImageAspectRatio.AspectRatio) this.$content, composer10, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            default:
                Composer composer11 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Serves id 10 and any id without its own case, reading the layout of the id-10
                // constructor: the Shape from $flingBehavior and the PaddingValues from
                // $verticalArrangement.
                AppIconButtonKt.AppIconButton((Function0) this.$this_LazyColumn, this.$userScrollEnabled, this.$this_LazyRow, (Shape) this.$flingBehavior, (IconButtonColors) this.$alignment, (MutableInteractionSource) this.$reverseLayout, (PaddingValues) this.$verticalArrangement, (Function2) this.$content, composer11, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }
}
