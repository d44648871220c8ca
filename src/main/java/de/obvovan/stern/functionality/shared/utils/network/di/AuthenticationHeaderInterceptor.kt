/*
 * Qualifier annotation that marks the authentication interceptor binding for injection.
 */
package de.obvovan.stern.functionality.shared.utils.network.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthenticationHeaderInterceptor
