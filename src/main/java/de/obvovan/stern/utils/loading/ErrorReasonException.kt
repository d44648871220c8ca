/*
 * Carries an ErrorReason value inside a throwable exception.
 */
package de.obvovan.stern.utils.loading

/**
 * Equality compares only reason; the message and cause stay null.
 */
data class ErrorReasonException(val reason: ErrorReason) : Exception()
