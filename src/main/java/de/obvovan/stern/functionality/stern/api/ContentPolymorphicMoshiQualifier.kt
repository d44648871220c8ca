/*
 * Qualifier selecting the JsonAdapter.Factory that provideMoshiBuilder adds to Moshi.
 */
package de.obvovan.stern.functionality.stern.api

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ContentPolymorphicMoshiQualifier
