/*
 * Captures the arguments of a FoundationMediaPlayer call, including media, aspect ratio, player
 * state, header, caption and the muted and autoPlay flags, so the Compose runtime can run it
 * again. invoke casts the first argument to a Composer and unboxes the Integer without using it.
 * It then sets the lowest bit of the stored changed mask, refreshes it with updateChangedFlags and
 * forwards everything to ContentLayoutKt.FoundationMediaPlayer along with the untouched changed1.
 */
package de.obvovan.stern.ui.shared;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.entities.ContentDataUiModel;
import de.obvovan.stern.ui.entities.HeaderUiModel;
import de.obvovan.stern.ui.entities.ImageAspectRatio;
import de.obvovan.stern.ui.home.components.HomeLambdaSwitch;
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FoundationMediaPlayerUpdater implements Function2 {
    /**
     * Taken from the trailing constructor parameter; it only picks a switch branch in invoke.
     */
    public final int classId;
    public final ContentDataUiModel.Media media;
    public final ImageAspectRatio.AspectRatio aspectRatio;
    public final Function2 content;
    public final boolean autoPlay;
    public final EmbeddedUiPlayerState playerState;
    public final Function1 onPlayerEvent;
    public final Modifier modifier;
    public final HeaderUiModel header;
    public final String caption;
    public final boolean muted;
    /**
     * Mask that is refreshed on each invoke, whereas changed1 is forwarded exactly as stored.
     */
    public final int changed;
    public final int changed1;

    public FoundationMediaPlayerUpdater(ContentDataUiModel.Media media, ImageAspectRatio.AspectRatio aspectRatio, Function2 content, boolean autoPlay, EmbeddedUiPlayerState playerState, Function1 onPlayerEvent, Modifier modifier, HeaderUiModel header, String caption, boolean muted, int changed, int changed1, int i) {
        classId = i;
        this.media = media;
        this.aspectRatio = aspectRatio;
        this.content = content;
        this.autoPlay = autoPlay;
        this.playerState = playerState;
        this.onPlayerEvent = onPlayerEvent;
        this.modifier = modifier;
        this.header = header;
        this.caption = caption;
        this.muted = muted;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Read into a local once so both branches build their flags from the same value.
        int changed = this.changed;
        // Case 0 and default make the same FoundationMediaPlayer call with the same arguments, so
        // every classId gives the same result.
        switch (classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                HomeLambdaSwitch homeLambdaSwitch = ContentLayoutKt.homeLambdaSwitch;
                // Example: a stored changed of 2 becomes 3 before updateChangedFlags, so the
                // lowest bit is always on in the forwarded mask.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // The Composer and the two masks follow muted, which is the order
                // FoundationMediaPlayer expects.
                ContentLayoutKt.FoundationMediaPlayer(media, aspectRatio, content, autoPlay, playerState, onPlayerEvent, modifier, header, caption, muted, composer, updateChangedFlags, changed1);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                HomeLambdaSwitch homeLambdaSwitch2 = ContentLayoutKt.homeLambdaSwitch;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ContentLayoutKt.FoundationMediaPlayer(media, aspectRatio, content, autoPlay, playerState, onPlayerEvent, modifier, header, caption, muted, composer2, updateChangedFlags2, changed1);
                return Unit.INSTANCE;
        }
    }
}
