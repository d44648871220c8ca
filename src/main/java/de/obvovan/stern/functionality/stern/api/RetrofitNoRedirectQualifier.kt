/*
 * Qualifier marking the Retrofit that is built on the no-redirect OkHttp client.
 */
package de.obvovan.stern.functionality.stern.api

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RetrofitNoRedirectQualifier
