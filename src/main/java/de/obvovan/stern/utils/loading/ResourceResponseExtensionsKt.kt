/*
 * Changes the success payload of a ResourceResponse, singly or across a Flow, with a caller's
 * transform, and passes every non-Data state through without calling the transform.
 */
package de.obvovan.stern.utils.loading

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

public fun <T, R> ResourceResponse<T>.mapSuccess(transform: (value: T) -> R): ResourceResponse<R> {
  return when (val this_ = this) {
    is ResourceResponse.Data -> {
      // Only the value is transformed; fromFetcher is carried over unchanged.
      ResourceResponse.Data(value = transform(this_.value), fromFetcher = this_.fromFetcher)
    }
    is ResourceResponse.Initial -> {
      // Can't do "this" inside branch
      @Suppress("USELESS_CAST")
      this as ResourceResponse<R>
    }
    is ResourceResponse.Error.Exception -> this_.copy()
    is ResourceResponse.Error.Message -> this_.copy()
    is ResourceResponse.Loading -> this_.copy()
    is ResourceResponse.NoNewData -> this_.copy()
    is ResourceResponse.Error.Custom -> this_.copy()
  }
}

public fun <T, R> Flow<ResourceResponse<T>>.mapSuccess(
  transform: (value: T) -> R,
): Flow<ResourceResponse<R>> {
  // Each emitted item is mapped on its own, so transform runs once per Data emission.
  return map { it.mapSuccess(transform) }
}
