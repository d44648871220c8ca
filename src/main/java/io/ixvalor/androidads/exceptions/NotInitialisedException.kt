package io.ixvalor.androidads.exceptions

/**
 * Thrown when an ad slot is created or loaded before AdaAdsInterface.setup was called.
 */
class NotInitialisedException(message: String = "Ad SDK not initialised: call setup first") : Exception(message)
