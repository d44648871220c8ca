/*
 * Wraps a UUID string; equality and hashing follow its value.
 */
package de.cyletra.vp2gen.zenvotor.model

data class ZenvoTorUuid(val uuid: String)
