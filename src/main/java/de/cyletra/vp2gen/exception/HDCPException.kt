/*
 * Unchecked exception with no message or cause; only its type carries meaning.
 */
package de.cyletra.vp2gen.exception

class HDCPException: RuntimeException()
