/*
 * Qualifier selecting the plain Dispatchers.Main binding that DispatcherModule provides for
 * injection.
 */
package de.obvovan.stern.utils.dispatchers.di.qualifier

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@Qualifier
internal annotation class MainDispatcher
