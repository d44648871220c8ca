/*
 * Qualifier marking the Retrofit bound to the main API base URL.
 */
package de.obvovan.stern.functionality.stern.api

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RetrofitQualifier
