/*
 * Routes one argument to one of three PlayerCoreFragment error handlers, chosen by the id given at
 * construction, and returns that handler's result.
 */
package de.cyletra.vp2gen.ui;

import kotlin.jvm.functions.Function1;

public final class PlayerCoreFragmentErrorHandler implements Function1 {
    public final int id;
    public final PlayerCoreFragment fragment;

    public PlayerCoreFragmentErrorHandler(PlayerCoreFragment playerCoreFragment, int i) {
        this.id = i;
        this.fragment = playerCoreFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Ids 0 and 1 reach the media-style and player handlers; every other id reaches the
        // load-error handler. Each branch casts to Throwable, so a non-Throwable argument throws
        // ClassCastException.
        switch (this.id) {
            case 0:
                return PlayerCoreFragment.onMediaStyleError(this.fragment, (Throwable) obj);
            case 1:
                return PlayerCoreFragment.onPlayerError(this.fragment, (Throwable) obj);
            default:
                return PlayerCoreFragment.onLoadError(this.fragment, (Throwable) obj);
        }
    }
}
