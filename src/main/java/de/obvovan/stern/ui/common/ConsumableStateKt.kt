/*
 * Remembers a ConsumableState across recomposition and saved-state restore, then feeds it the
 * current value, so the value counts as unconsumed again only when it changes under the policy.
 */
@file:JvmName("ConsumableStateKt")

package de.obvovan.stern.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Remembers a [ConsumableState] for [value] that becomes unconsumed again whenever [value] changes.
 */
@Composable
fun <T> rememberConsumableState(
    value: T,
    policy: SnapshotMutationPolicy<T> = referentialEqualityPolicy(),
): ConsumableState<T> {
    // Only the consumed flag is saved, and restore rebuilds the state from the value passed at
    // that time.
    val state = rememberSaveable(
        saver = ConsumableState.saver(
            initialValue = value,
            policy = policy,
        ),
    ) {
        ConsumableState(
            initialValue = value,
            initialWasConsumed = false,
            policy = policy,
        )
    }
    state.onNewValue(value)
    return state
}
