/*
 * Hilt module in the singleton component that binds the repository abstraction to its
 * implementation, so injecting VgwortRepository yields VgwortRepositoryImpl.
 */
package de.obvovan.stern.functionality.vgwort.data.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.vgwort.abstractions.VgwortRepository
import de.obvovan.stern.functionality.vgwort.data.VgwortRepositoryImpl

@Module
@InstallIn(SingletonComponent::class)
interface VgwortModule {

	@Binds
	fun provideVgwortRepository(vgwortRepositoryImpl: VgwortRepositoryImpl): VgwortRepository
}
