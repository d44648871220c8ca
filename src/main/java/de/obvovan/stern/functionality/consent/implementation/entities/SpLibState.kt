/*
 * Memberless sealed marker; implementers must share this module and package.
 */
package de.obvovan.stern.functionality.consent.implementation.entities

internal sealed interface SpLibState
