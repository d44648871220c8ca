package de.obvovan.stern.functionality.shared.utils.network.di

import javax.inject.Qualifier

/**
 * Qualifier for the interceptor that sends the stored user tokens as a Cookie header.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UserCookiesHeaderInterceptor
