/*
 * Qualifier marking the Retrofit aimed at baseVgwortUrl on the shared client.
 */
package de.obvovan.stern.functionality.stern.api

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RetrofitVgwortQualifier
