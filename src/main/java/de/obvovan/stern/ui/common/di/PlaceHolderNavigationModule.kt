/*
 * Binds PlaceholderNavigationViewModelImpl as what Hilt injects wherever
 * PlaceholderNavigationViewModel is requested in the singleton component; Dagger generates the
 * binding from this abstract method.
 */
package de.obvovan.stern.ui.common.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import de.obvovan.stern.ui.common.navigation.PlaceholderNavigationViewModel
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigationViewModelImpl

@Module
@InstallIn(SingletonComponent::class)
interface PlaceHolderNavigationModule {

    @Binds
    fun providePlaceholderNavigationViewModel(contentRepositoryImpl: PlaceholderNavigationViewModelImpl): PlaceholderNavigationViewModel
}
