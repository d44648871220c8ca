/*
 * Moves the media position ten seconds forward or backward and hands the new position to onSeek as
 * a boxed Duration. The current position is first clamped into the range from zero to the media
 * duration, then shifted and clamped again, so the result stays within that range.
 */
package de.obvovan.stern.ui.mediaplayer.components;

import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class SeekTenSecondsAction implements Function0 {
  // 0 seeks forward, any other value seeks backward
  public final int variant;
  /**
   * coerceIn throws IllegalArgumentException when the duration is below zero, because the range
   * from zero to the duration would then be empty.
   */
  public final StickyMediaState.Available $this_with;
  public final Function1 $onSeek;

  public SeekTenSecondsAction(StickyMediaState.Available available, Function1 onSeek, int variant) {
    this.variant = variant;
    this.$this_with = available;
    this.$onSeek = onSeek;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0: {
        // Example: a position of 95 s with a duration of 100 s stays 95 after clamping, becomes
        // 105 after adding, and is capped at 100. A position of 120 s is first clamped to 100 and
        // stays there.
        StickyMediaState.Available state = this.$this_with;
        // Current position clamped to [0, duration], plus ten seconds, capped at the duration
        Comparable target = RangesKt.coerceAtMost(Duration.box_impl(Duration.plus_LRDsOJo(((Duration) RangesKt.coerceIn(Duration.box_impl(state.getCurrentPosition_UwyO8pc()),
            Duration.box_impl(Duration.Companion.getZERO_UwyO8pc()),
            Duration.box_impl(state.getDuration_UwyO8pc()))).unbox_impl(),
            DurationKt.toDuration(10, DurationUnit.SECONDS))),
            Duration.box_impl(state.getDuration_UwyO8pc()));
        // onSeek receives a Duration object, not a raw long.
        this.$onSeek.invoke(target);
        return Unit.INSTANCE;
      }
      default: {
        StickyMediaState.Available state = this.$this_with;
        // Example: a position of 3 s gives 3 - 10 = -7 s, which is raised to zero; a position of
        // 40 s gives 30 s.
        Duration position = Duration.box_impl(state.getCurrentPosition_UwyO8pc());
        Duration.Companion companion = Duration.Companion;
        // Current position clamped to [0, duration], minus ten seconds, not below zero
        Comparable target = RangesKt.coerceAtLeast(Duration.box_impl(Duration.minus_LRDsOJo(((Duration) RangesKt.coerceIn(position,
            Duration.box_impl(companion.getZERO_UwyO8pc()), Duration.box_impl(state.getDuration_UwyO8pc())))
            .unbox_impl(), DurationKt.toDuration(10, DurationUnit.SECONDS))),
            Duration.box_impl(companion.getZERO_UwyO8pc()));
        // onSeek is called once per invoke, even when the target equals the current position.
        this.$onSeek.invoke(target);
        return Unit.INSTANCE;
      }
    }
  }
}
