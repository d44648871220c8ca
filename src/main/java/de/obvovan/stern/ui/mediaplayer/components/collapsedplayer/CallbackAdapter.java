/*
 * Wraps a no-argument callback and picks its behaviour by kind. For kinds 0 to 9 it runs the
 * delegate and returns Unit, discarding whatever the delegate returned. Every other kind hands the
 * delegate to Handshake.a and returns that call's result instead.
 */
package de.obvovan.stern.ui.mediaplayer.components.collapsedplayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Handshake;

public final class CallbackAdapter implements Function0 {
    /**
     * Selects the branch taken in invoke and is set once in the constructor.
     */
    public final int kind;
    public final Function0 delegate;

    public CallbackAdapter(int kind, Function0 delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.delegate.invoke();
                return Unit.INSTANCE;
            case 1:
                this.delegate.invoke();
                return Unit.INSTANCE;
            case 2:
                this.delegate.invoke();
                return Unit.INSTANCE;
            case 3:
                this.delegate.invoke();
                return Unit.INSTANCE;
            case 4:
                this.delegate.invoke();
                return Unit.INSTANCE;
            case 5:
                this.delegate.invoke();
                return Unit.INSTANCE;
            case 6:
                this.delegate.invoke();
                return Unit.INSTANCE;
            case 7:
                this.delegate.invoke();
                return Unit.INSTANCE;
            case 8:
                this.delegate.invoke();
                return Unit.INSTANCE;
            case 9:
                this.delegate.invoke();
                return Unit.INSTANCE;
            // Negative kinds land here, as do kinds above 9.
            default:
                return Handshake.a(this.delegate);
        }
    }
}
