/*
 * Injection qualifier that tells apart bindings of the same type; it is kept in class files but
 * not visible at runtime.
 */
package de.obvovan.stern.functionality.shared.utils.network.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RequestIdHeaderInterceptor
