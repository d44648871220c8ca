/*
 * Qualifier annotation that marks the cookie-reading interceptor binding for injection.
 */
package de.obvovan.stern.functionality.shared.utils.network.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CookiesInterceptorQualifier
