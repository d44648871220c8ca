/*
 * Source-only annotation with no members, discarded at compile time.
 */
package de.obvovan.stern.functionality.shared.utils.network.environment

@Retention(AnnotationRetention.SOURCE)
annotation class Environment
