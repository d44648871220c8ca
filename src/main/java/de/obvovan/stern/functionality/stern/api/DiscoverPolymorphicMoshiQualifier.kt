/*
 * Dagger qualifier kept in class files that distinguishes bindings of the same type.
 */
package de.obvovan.stern.functionality.stern.api

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DiscoverPolymorphicMoshiQualifier
