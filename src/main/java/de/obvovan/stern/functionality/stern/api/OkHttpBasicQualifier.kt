/*
 * Qualifier marking the singleton OkHttpClient shared by the main Retrofit providers.
 */
package de.obvovan.stern.functionality.stern.api

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class OkHttpBasicQualifier
