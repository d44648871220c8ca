package de.obvovan.stern.functionality.shared.utils.network.di

import javax.inject.Qualifier

/**
 * Qualifier for the client that does not follow redirects.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class OkHttpNoRedirectQualifier
