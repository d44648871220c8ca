/*
 * Registers a back-press callback on a dispatcher for a lifecycle owner, then returns a disposal
 * result built around that same callback, acting as the body of a disposable effect. Kind 0 treats
 * the stored callback as a PredictiveBackHandlerCallback. Any other kind treats it as the plain
 * back-handler callback. The callback passed in must therefore match the kind, or the cast throws
 * ClassCastException.
 */
package androidx.activity.compose;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

public final class d implements Function1 {
    public final OnBackPressedCallback $backCallback;
    public final OnBackPressedDispatcher $dispatcher;
    public final LifecycleOwner $owner;
    public final int kind;

    public d(OnBackPressedDispatcher dispatcher, LifecycleOwner owner, OnBackPressedCallback backCallback, int i) {
        this.kind = i;
        this.$dispatcher = dispatcher;
        this.$owner = owner;
        this.$backCallback = backCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scope) {
        if (this.kind != 0) {
            OnBackPressedDispatcher onBackPressedDispatcher = this.$dispatcher;
            LifecycleOwner owner = this.$owner;
            BackHandlerKt$BackHandler$backCallback$1$1 backCb = (BackHandlerKt$BackHandler$backCallback$1$1) this.$backCallback;
            // Passing the owner ties the callback to that lifecycle, which is how
            // OnBackPressedDispatcher.addCallback handles a LifecycleOwner.
            onBackPressedDispatcher.addCallback(owner, backCb);
            return new BackHandlerKt$BackHandler$lambda$7$lambda$6$$inlined$onDispose$1(backCb);
        }
        OnBackPressedDispatcher dispatcher = this.$dispatcher;
        LifecycleOwner owner = this.$owner;
        PredictiveBackHandlerCallback callback = (PredictiveBackHandlerCallback) this.$backCallback;
        dispatcher.addCallback(owner, callback);
        return new PredictiveBackHandlerKt$PredictiveBackHandler$lambda$7$lambda$6$$inlined$onDispose$1(callback);
    }
}
