package de.obvovan.stern.functionality.shared.utils.network.di

import javax.inject.Qualifier

/**
 * Qualifier for the interceptor built from the login-state use case.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UserTokenHeaderInterceptor
