/*
 * Flattens the state hierarchy into two accessors, so callers need not match on subtypes. Loading
 * counts as refreshing with no error, Initial.Error gives its reason without refreshing, and
 * Content forwards its own fields.
 */
@file:JvmName("ForceUpdateScreenStateKt")

package de.obvovan.forceUpdate.state

import de.obvovan.stern.utils.loading.ErrorReason

internal val ForceUpdateScreenState.errorOrNull: ErrorReason?
    get() = when (this) {
        is ForceUpdateScreenState.Content -> error
        is ForceUpdateScreenState.Initial.Error -> reason
        ForceUpdateScreenState.Initial.Loading -> null
    }

internal val ForceUpdateScreenState.isRefreshing: Boolean
    get() = when (this) {
        is ForceUpdateScreenState.Content -> isRefreshing
        is ForceUpdateScreenState.Initial.Error -> false

        ForceUpdateScreenState.Initial.Loading -> true
    }
