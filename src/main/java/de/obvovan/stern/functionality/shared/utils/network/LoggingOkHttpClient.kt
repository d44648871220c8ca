/*
 * Dagger qualifier for selecting a particular OkHttpClient binding at injection sites.
 */
package de.obvovan.stern.functionality.shared.utils.network

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class LoggingOkHttpClient
