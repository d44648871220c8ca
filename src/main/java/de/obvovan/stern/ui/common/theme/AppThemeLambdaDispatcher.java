/*
 * Serves many small zero-argument lambdas from a single class, choosing its behaviour by the int
 * code fixed at construction. Codes 0 to 4 throw IllegalStateException naming a missing theme
 * definition, 5 and 6 produce theme values, 8 yields null, the other codes up to 28 return Unit,
 * and any other code returns 4.
 */
package de.obvovan.stern.ui.common.theme;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.unit.Dp;

import de.obvovan.stern.ui.mediaplayer.components.AudioControllerKt;
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.ComposableSingletons$CollapsedAudioPlayerContentKt;
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.ComposableSingletons$CollapsedAudioPlayerKt;
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.ComposableSingletons$PlayPauseButtonKt;
import de.obvovan.stern.ui.opulentaudioplayer.ComposableSingletons$OpulentAudioPlayerControlButtonsKt;
import de.obvovan.stern.ui.opulentaudioplayer.ComposableSingletons$OpulentAudioPlayerKt;
import de.obvovan.stern.ui.teasers.gallery.ComposableSingletons$EmbedImageGalleryKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppThemeLambdaDispatcher implements Function0 {
    /**
     * Selector read by invoke() on every call; it never changes after construction, so each
     * instance always takes the same branch.
     */
    public final int action;

    /**
     * Accepts any int with no range check, so out-of-range codes reach the default branch rather
     * than failing.
     */
    public AppThemeLambdaDispatcher(int i) {
        this.action = i;
    }

    @Override
    public final Object invoke() {
        // Dispatch happens per call: new AppThemeLambdaDispatcher(5).invoke() returns a zero Dp,
        // while new AppThemeLambdaDispatcher(2).invoke() throws.
        switch (action) {
            // Codes 0 to 4 never return: each throws with a message naming the absent definition
            // (AppTypography, AppShapes or AppDimensions), and codes 3 and 4 both name AppAlpha.
            case 0:
                ProvidableCompositionLocal localAppTypography = AppThemeKt.getLocalAppTypography();
                throw new IllegalStateException("No AppTypography definition provided");
            case 1:
                ProvidableCompositionLocal localAppTypography2 = AppThemeKt.getLocalAppTypography();
                throw new IllegalStateException("No AppShapes definition provided");
            case 2:
                ProvidableCompositionLocal localAppTypography3 = AppThemeKt.getLocalAppTypography();
                throw new IllegalStateException("No AppDimensions definition provided");
            case 3:
                ProvidableCompositionLocal localAppTypography4 = AppThemeKt.getLocalAppTypography();
                throw new IllegalStateException("No AppAlpha definition provided");
            case 4:
                ProvidableCompositionLocal localAppTypography5 = AppThemeKt.getLocalAppTypography();
                throw new IllegalStateException("No AppAlpha definition provided");
            // Code 5 returns a boxed Dp of 0, so the caller receives a zero dimension rather than
            // an exception.
            case 5:
                ProvidableCompositionLocal localAppTypography6 = AppThemeKt.getLocalAppTypography();
                // Dp.constructor_impl(0) makes the inline value and box_impl wraps it as an
                // object, since invoke() must return Object.
                return Dp.box_impl(Dp.constructor_impl(0));
            // Code 6 builds a fresh AppThemeSwitcher on each call, so two invocations never return
            // the same object.
            case 6:
                ProvidableCompositionLocal localAppTypography7 = AppThemeKt.getLocalAppTypography();
                return new AppThemeSwitcher();
            // Codes 7, 9, 10 and 26 to 28 do nothing and return Unit.
            case 7:
                return Unit.INSTANCE;
            // Code 8 returns null instead of Unit, so its caller must accept a null result.
            case 8:
                ProvidableCompositionLocal localAudioController = AudioControllerKt.getLocalAudioController();
                return null;
            case 9:
                return Unit.INSTANCE;
            case 10:
                return Unit.INSTANCE;
            // Codes 11 to 25 each read the INSTANCE of one player-related ComposableSingletons
            // holder, which loads that class if needed, then return Unit: 11 to 14 use the
            // collapsed content holder, 15 and 16 the collapsed player, 17 the play/pause button,
            // 18 to 21 the control buttons, and 22 to 25 the opulent player.
            case 11:
                ComposableSingletons$CollapsedAudioPlayerContentKt collapsedAudioPlayerContentKt = ComposableSingletons$CollapsedAudioPlayerContentKt.INSTANCE;
                return Unit.INSTANCE;
            case 12:
                ComposableSingletons$CollapsedAudioPlayerContentKt collapsedAudioPlayerContentKt2 = ComposableSingletons$CollapsedAudioPlayerContentKt.INSTANCE;
                return Unit.INSTANCE;
            case 13:
                ComposableSingletons$CollapsedAudioPlayerContentKt collapsedAudioPlayerContentKt3 = ComposableSingletons$CollapsedAudioPlayerContentKt.INSTANCE;
                return Unit.INSTANCE;
            case 14:
                ComposableSingletons$CollapsedAudioPlayerContentKt collapsedAudioPlayerContentKt4 = ComposableSingletons$CollapsedAudioPlayerContentKt.INSTANCE;
                return Unit.INSTANCE;
            case 15:
                ComposableSingletons$CollapsedAudioPlayerKt collapsedAudioPlayerKt = ComposableSingletons$CollapsedAudioPlayerKt.INSTANCE;
                return Unit.INSTANCE;
            case 16:
                ComposableSingletons$CollapsedAudioPlayerKt collapsedAudioPlayerKt2 = ComposableSingletons$CollapsedAudioPlayerKt.INSTANCE;
                return Unit.INSTANCE;
            case 17:
                ComposableSingletons$PlayPauseButtonKt playPauseButtonKt = ComposableSingletons$PlayPauseButtonKt.INSTANCE;
                return Unit.INSTANCE;
            case 18:
                ComposableSingletons$OpulentAudioPlayerControlButtonsKt opulentAudioPlayerControlButtonsKt = ComposableSingletons$OpulentAudioPlayerControlButtonsKt.INSTANCE;
                return Unit.INSTANCE;
            case 19:
                ComposableSingletons$OpulentAudioPlayerControlButtonsKt opulentAudioPlayerControlButtonsKt2 = ComposableSingletons$OpulentAudioPlayerControlButtonsKt.INSTANCE;
                return Unit.INSTANCE;
            case 20:
                ComposableSingletons$OpulentAudioPlayerControlButtonsKt opulentAudioPlayerControlButtonsKt3 = ComposableSingletons$OpulentAudioPlayerControlButtonsKt.INSTANCE;
                return Unit.INSTANCE;
            case 21:
                ComposableSingletons$OpulentAudioPlayerControlButtonsKt opulentAudioPlayerControlButtonsKt4 = ComposableSingletons$OpulentAudioPlayerControlButtonsKt.INSTANCE;
                return Unit.INSTANCE;
            case 22:
                ComposableSingletons$OpulentAudioPlayerKt opulentAudioPlayerKt = ComposableSingletons$OpulentAudioPlayerKt.INSTANCE;
                return Unit.INSTANCE;
            case 23:
                ComposableSingletons$OpulentAudioPlayerKt opulentAudioPlayerKt2 = ComposableSingletons$OpulentAudioPlayerKt.INSTANCE;
                return Unit.INSTANCE;
            case 24:
                ComposableSingletons$OpulentAudioPlayerKt opulentAudioPlayerKt3 = ComposableSingletons$OpulentAudioPlayerKt.INSTANCE;
                return Unit.INSTANCE;
            case 25:
                ComposableSingletons$OpulentAudioPlayerKt opulentAudioPlayerKt4 = ComposableSingletons$OpulentAudioPlayerKt.INSTANCE;
                return Unit.INSTANCE;
            case 26:
                return Unit.INSTANCE;
            case 27:
                return Unit.INSTANCE;
            case 28:
                return Unit.INSTANCE;
            // Any code outside 0 to 28, such as -1 or 29, lands here and returns the boxed Integer
            // 4 after reading the gallery singleton.
            default:
                ComposableSingletons$EmbedImageGalleryKt embedImageGalleryKt = ComposableSingletons$EmbedImageGalleryKt.INSTANCE;
                return 4;
        }
    }
}
