package arrow.fx.coroutines

import java.util.concurrent.CancellationException

/**
 * Describes how a computation ended.
 *
 * [Cancelled] represents a failure, but with the distinction that it was caused by a coroutine cancellation,
 * instead of a regular logical failure.
 * [Failure] represents any other failure.
 * [Completed] signals that the computation finished successfully.
 */
sealed class ExitCase {
  /** The computation completed successfully. */
  object Completed : ExitCase() {
    override fun toString(): String = "ExitCase.Completed"
  }

  /** The computation failed with [failure]. */
  data class Failure(val failure: Throwable) : ExitCase()

  /** The computation was cancelled by a coroutine cancellation. */
  data class Cancelled(val exception: CancellationException) : ExitCase()

  companion object {
    /**
     * Any CancellationException, subclasses included, maps to Cancelled. Every other throwable
     * maps to Failure, so callers can tell cancellation apart from real errors.
     */
    fun ExitCase(error: Throwable): ExitCase =
      if (error is CancellationException) Cancelled(error) else Failure(error)
  }
}
