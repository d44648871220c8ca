/*
 * Lets one Function2 class stand for thirty composable call sites: the selector fixed at
 * construction picks which composable invoke() runs with the Composer it receives. In every branch
 * but one, the stored changed mask gets bit 0 set and goes through
 * RecomposeScopeImplKt.updateChangedFlags before the call, and the second argument is cast to
 * Integer but otherwise ignored. Branch 26 instead renders the stored integer as text and uses the
 * incoming Integer as its own change mask to decide whether to run or skip. Every branch returns
 * Unit.
 */
package app.compose.lambda;

import androidx.activity.compose.ReportDrawnKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import de.cyletra.player.basic.ui.components.content.PlayerUIAudioKt;
import de.cyletra.player.basic.ui.components.content.PlayerUILiveKt;
import de.cyletra.player.basic.ui.components.content.PlayerUIVodKt;
import de.cyletra.player.basic.ui.components.content.video.PlayerBasicUIVideoPosterKt;
import de.cyletra.player.basic.ui.components.partials.ControlBarKt;
import de.cyletra.player.basic.ui.components.partials.HelperComponentsKt;
import de.cyletra.player.basic.ui.components.partials.SeekbarKt;
import de.cyletra.player.basic.ui.components.partials.StatusContentKt;
import de.cyletra.player.basic.ui.components.partials.audio.AudioContentRowKt;
import de.cyletra.player.basic.ui.components.partials.audio.PosterImageUIKt;
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarDropdownKt;
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarSubtitleButtonKt;
import de.obvovan.forceUpdate.ForceUpdateScreenKt;
import de.obvovan.stern.ui.common.components.buttons.AppBorderButtonKt;
import de.obvovan.stern.ui.common.components.buttons.AppButtonKt;
import de.obvovan.stern.ui.common.theme.AppTheme;
import de.obvovan.stern.ui.mediaplayer.components.StandardAudioPlayerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposablePreviewRunner implements Function2 {
    /**
     * Chooses the branch in invoke(); 0 through 28 are listed, and any other value falls to the
     * AppButtonPreview default.
     */
    public final int selector;
    /**
     * Change mask forwarded to the called composable in most branches; branch 26 instead shows it
     * as the displayed number.
     */
    public final int changed;

    /**
     * Argument order is swapped relative to the fields: the first int is the change mask and the
     * second is the selector, so new ComposablePreviewRunner(6, 2) runs branch 2 with changed 6.
     */
    public ComposablePreviewRunner(int i, int i2) {
        this.selector = i2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // In every branch obj must be a Composer and obj2 an Integer; any other type makes the
        // cast throw ClassCastException before a composable runs.
        switch (this.selector) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Worked example of the shared pattern: with changed = 6, 6 | 1 gives 7, which
                // passes through updateChangedFlags before reaching the composable; bit 0 is set
                // whatever the stored value is, so changed = 7 produces the same input as 6.
                PlayerBasicUIVideoPosterKt.BasicUIVideoSplashScreenPreviewsWithShareButton(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                // Returning Unit.INSTANCE satisfies the Object result of Function2; callers get
                // nothing else back from any branch.
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerBasicUIVideoPosterKt.BasicUIVideoSplashScreenPreviewsWithDuration(composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerBasicUIVideoPosterKt.BasicUIVideoSplashScreenPreviewsWithoutDuration(composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerBasicUIVideoPosterKt.BasicUIVideoSplashScreenPreviewsWithFullscreenButtonShareButtonSpeedButton(composer4, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerBasicUIVideoPosterKt.BasicUIVideoSplashScreenPreviewsWithSpeedButton(composer5, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerBasicUIVideoPosterKt.BasicUIVideoSplashScreenPreviewsWithFullscreenButton(composer6, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                ControlBarKt.ControlBarDefaultButtonsPreview(composer7, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                ControlBarKt.ControlBarPreview(composer8, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).intValue();
                ControlBarKt.ControlBarButtonPreview(composer9, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).intValue();
                // KeepScreenOn is called with exactly the same two arguments as the preview
                // functions around it; no branch passes anything beyond the Composer and the mask.
                HelperComponentsKt.KeepScreenOn(composer10, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                ((Integer) obj2).intValue();
                SeekbarKt.LiveSeekbarPreview(composer11, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                ((Integer) obj2).intValue();
                SeekbarKt.LiveSeekbar(composer12, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                ((Integer) obj2).intValue();
                StatusContentKt.LiveStatusText(composer13, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                ((Integer) obj2).intValue();
                StatusContentKt.PlayerLiveStatusPreview(composer14, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                ((Integer) obj2).intValue();
                AudioContentRowKt.AudioContentPreview(composer15, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                ((Integer) obj2).intValue();
                PosterImageUIKt.PosterImagePreview(composer16, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer) obj;
                ((Integer) obj2).intValue();
                PosterImageUIKt.ShimmerBox(composer17, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 17:
                Composer composer18 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The same pattern is applied to the androidx ReportDrawn composable, so the
                // selector also covers library composables, not only the app's own.
                ReportDrawnKt.ReportDrawn(composer18, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 18:
                Composer composer19 = (Composer) obj;
                ((Integer) obj2).intValue();
                // ForceUpdateScreen receives only the Composer and the mask here, so what it shows
                // is decided entirely inside that composable.
                ForceUpdateScreenKt.ForceUpdateScreen(composer19, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 19:
                Composer composer20 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerUIAudioKt.PlayerUIAudioPreviewDark(composer20, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 20:
                Composer composer21 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerUIAudioKt.PlayerUIAudioPreviewAlternativePadding(composer21, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 21:
                Composer composer22 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerUIAudioKt.PlayerUIAudioPreviewLight(composer22, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 22:
                Composer composer23 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerUILiveKt.PlayerUILivePreview(composer23, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 23:
                Composer composer24 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerUIVodKt.PlayerUIVodPreview(composer24, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 24:
                Composer composer25 = (Composer) obj;
                ((Integer) obj2).intValue();
                ControlBarDropdownKt.ControlBarMenuPreview(composer25, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 25:
                Composer composer26 = (Composer) obj;
                ((Integer) obj2).intValue();
                ControlBarSubtitleButtonKt.ControlBarSubtitleButtonPreview(composer26, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 26:
                Composer composer27 = (Composer) obj;
                // Unlike the other branches, this one reads the incoming Integer and uses it as
                // the body's change mask.
                int intValue = ((Integer) obj2).intValue();
                // The first argument is true whenever the low two bits differ from 2; e.g.
                // intValue = 2 gives 2 & 3 = 2, so false, with 2 & 1 = 0 as the flag, which leaves
                // the decision to the Composer, while intValue = 3 passes true.
                if (composer27.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // The trace label names the source location of this body; it is
                        // informational and does not change what is rendered.
                        ComposerKt.traceEventStart(129369355, intValue, -1, "de.obvovan.stern.ui.developerOptions.imageLoading.WidthOptions.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ImageLoadingScreen.kt:404)");
                    }
                    // The stored change mask is shown as decimal text; e.g. changed = 300 renders
                    // 300.
                    String text = String.valueOf(this.changed);
                    // The text style is resolved before the colour palette is read.
                    TextStyle style = com.google.android.gms.ads.internal.util.client.a_2.g(AppTheme.INSTANCE, composer27, AppTheme.$stable);
                    // Only the text, the palette's default text colour and the resolved style are
                    // supplied; the other parameters are passed as null, zero or false.
                    TextKt.Text_Nvy7gAk(text, null, AppTheme.INSTANCE.getSternColorsPalette(composer27, AppTheme.$stable).getTxtDefault_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer27, 0, 0, 131066);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When the Composer decides not to run the body, skipping to the group end
                    // keeps its group structure balanced without emitting the Text.
                    composer27.skipToGroupEnd();
                }
                // Returns Unit whether the body ran or was skipped, matching the other branches.
                return Unit.INSTANCE;
            case 27:
                Composer composer28 = (Composer) obj;
                ((Integer) obj2).intValue();
                StandardAudioPlayerKt.b(composer28, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 28:
                Composer composer29 = (Composer) obj;
                ((Integer) obj2).intValue();
                AppBorderButtonKt.BorderButtonPreview(composer29, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Selector 29 and any out-of-range value, negative ones included, end up here, so a
            // wrong selector renders AppButtonPreview instead of failing.
            default:
                Composer composer30 = (Composer) obj;
                ((Integer) obj2).intValue();
                AppButtonKt.AppButtonPreview(composer30, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
