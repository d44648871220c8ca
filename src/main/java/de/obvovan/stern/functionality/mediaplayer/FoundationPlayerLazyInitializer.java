/*
 * One Function0 class serves two lazy values, chosen by caseId. Id 0 builds an inner AudioPlayer
 * of a FoundationPlayer target, and any other id decodes the fallback notification bitmap.
 */
package de.obvovan.stern.functionality.mediaplayer;

import android.graphics.BitmapFactory;

import kotlin.jvm.functions.Function0;

public final class FoundationPlayerLazyInitializer implements Function0 {
    public final int caseId;
    public final Object target;

    public FoundationPlayerLazyInitializer(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return ((FoundationPlayer) this.target).new AudioPlayer();
            default:
                // Every caseId other than 0 lands here, so target must then be a
                // FoundationPlayerSessionCallback, or the cast fails.
                return BitmapFactory.decodeResource(((FoundationPlayerSessionCallback) this.target).application.getResources(), R.drawable.audio_notification_fallback_image);
        }
    }
}
