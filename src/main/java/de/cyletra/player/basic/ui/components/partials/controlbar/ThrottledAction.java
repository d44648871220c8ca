/*
 * Wraps an action with click timing kept in a shared MutableLongState, and the kind picks the
 * rule. Kind 0 runs the action only if no time is recorded or more than 250 ms have passed. Kind 1
 * records the current time and always runs. Every other kind runs at most once per 300 ms,
 * recording the time when it does.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThrottledAction implements Function0 {
    public final Function0 action;
    public final MutableLongState lastClickTime;
    public final int kind;

    public ThrottledAction(Function0 action, MutableLongState lastClickTime, int kind) {
        this.kind = kind;
        this.action = action;
        this.lastClickTime = lastClickTime;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Kind 0 only reads the timestamp and never writes it, so it relies on something
                // else, such as kind 1 on the same state, to record clicks. For example, a time
                // recorded at 1000 blocks the action until the clock passes 1250.
                if (this.lastClickTime.getLongValue() == 0 || System.currentTimeMillis() - this.lastClickTime.getLongValue() > 250) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // The time is stored before the action runs, so a kind-0 check made during the
                // action already sees the new time.
                this.lastClickTime.setLongValue(System.currentTimeMillis());
                this.action.invoke();
                return Unit.INSTANCE;
            }
            default: {
                long currentTimeMillis = System.currentTimeMillis();
                // A gap of exactly 300 is allowed. With last 1000, now 1300 runs and stores 1300,
                // while now 1299 does nothing and keeps 1000. The time is stored even when the
                // action is null.
                if (currentTimeMillis - this.lastClickTime.getLongValue() >= 300) {
                    this.lastClickTime.setLongValue(currentTimeMillis);
                    if (this.action != null) {
                        this.action.invoke();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
