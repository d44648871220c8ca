/*
 * Qualifier that selects the DataStoreManager backed by the ds_user_data preferences file.
 */
package de.obvovan.stern.functionality.shared.dataStore.di.qualifier

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UserDataStoreDispatcher
