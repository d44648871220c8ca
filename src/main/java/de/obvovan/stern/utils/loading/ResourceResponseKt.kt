package de.obvovan.stern.utils.loading

/**
 * Throw the underlying error.
 * - [ResourceResponse.Error.Exception]: The wrapped exception is thrown.
 * - [ResourceResponse.Error.Message]: The error message is wrapped into a [RuntimeException] and thrown
 * - [ResourceResponse.Error.Custom]: The wrapped value is thrown as an exception, if it is one, or wrapped
 * into a [RuntimeException] and thrown
 */
public fun ResourceResponse.Error.doThrow(): Nothing {
  // Returns Nothing because every branch throws, so callers can use it wherever any type is
  // expected.
  when (this) {
    is ResourceResponse.Error.Exception -> throw error
    is ResourceResponse.Error.Message -> throw RuntimeException(message)
    is ResourceResponse.Error.Custom -> {
      val e = error
      if (e is Throwable) {
        throw e
      } else {
        // A non-Throwable value cannot be thrown, so its string form becomes the RuntimeException
        // message.
        throw RuntimeException("Non-throwable custom error: $e")
      }
    }
  }
}
