package de.obvovan.stern.functionality.shared.utils.network.di

import javax.inject.Qualifier

/**
 * Qualifier for the interceptor that adds the app's identification headers.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RequestHeaderInterceptorQualifier
