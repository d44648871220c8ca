package de.obvovan.stern.ui.common

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.saveable.Saver

/**
 * A state containing value that must be consumed once.
 */
@Stable
class ConsumableState<T>
/**
 * Built only by rememberConsumableState or the saver.
 */
internal constructor(
    initialValue: T,
    initialWasConsumed: Boolean = false,
    internal val policy: SnapshotMutationPolicy<T> = referentialEqualityPolicy(),
) {
    /**
     * The state that holds the value.
     * May or may not be consumed.
     */
    internal val valueState = mutableStateOf(initialValue, referentialEqualityPolicy())

    /**
     * Starts unconsumed by default, so the first value is delivered once.
     */
    internal val wasConsumedState = mutableStateOf(initialWasConsumed)

    /**
     * The value if not consumed yet.
     */
    internal val unconsumedValue: T? get() = if (wasConsumedState.value) null else valueState.value

    /**
     * Sets the value as consumed.
     * Call this function when you consume the value.
     */
    internal fun onConsumed() {
        // A snapshot-state write makes readers of unconsumedValue recompose and see null.
        wasConsumedState.value = true
    }

    internal fun onNewValue(newValue: T) {
        val currentValue = valueState.value
        // With the default referential policy only the same instance counts as unchanged; an
        // unchanged value keeps its consumed flag and is not delivered again.
        if (policy.equivalent(currentValue, newValue)) {
            // No change
            return
        }

        valueState.value = newValue
        // A changed value resets the flag so it is delivered exactly once more.
        wasConsumedState.value = false
    }

    /**
     * Only the consumed flag is saved; the value is restored from the initialValue given when the
     * saver was built.
     */
    internal companion object {
        /**
         * The default [Saver] implementation for [ConsumableState] (saving purposes).
         */
        fun <T> saver(
            initialValue: T,
            policy: SnapshotMutationPolicy<T>,
        ): Saver<ConsumableState<T>, *> = Saver(
            save = { rememberedState ->
                rememberedState.wasConsumedState.value
            },
            restore = { saved ->
                ConsumableState(
                    initialValue,
                    saved,
                    policy = policy,
                )
            },
        )
    }
}
