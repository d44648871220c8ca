package de.cyletra.vp2gen.zenvotor

/**
 * A failure of the zenvotor ad flow, sent to error reporting.
 */
class ZenvotorException(message: String) : Exception(message)
