/*
 * Qualifier marking the Moshi that provideMoshiBuilder builds and that provideBasicRetrofit
 * consumes.
 */
package de.obvovan.stern.functionality.stern.api

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MoshiQualifier
