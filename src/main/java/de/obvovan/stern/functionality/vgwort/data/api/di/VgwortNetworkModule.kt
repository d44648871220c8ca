/*
 * Hilt module in the singleton component that binds the remote data source interface to its
 * implementation and builds the Retrofit API from the Retrofit instance tagged with the Vgwort
 * qualifier.
 */
package de.obvovan.stern.functionality.vgwort.data.api.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.stern.api.RetrofitVgwortQualifier
import de.obvovan.stern.functionality.vgwort.data.api.VgwortApi
import de.obvovan.stern.functionality.vgwort.data.api.VgwortRemoteDataSource
import de.obvovan.stern.functionality.vgwort.data.api.VgwortRemoteDataSourceImpl
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
interface VgwortNetworkModule {

	@Binds
	fun provideVgwortRemoteDataSource(vgwortRemoteDataSourceImpl: VgwortRemoteDataSourceImpl): VgwortRemoteDataSource

	companion object {
		/**
		 * Reusable lets Dagger keep and share the created proxy instead of calling Retrofit create
		 * on each injection, but it does not promise a single instance.
		 */
		@Provides
		@Reusable
		@JvmName("provideVgwortApi\$vgwort_api_release")
		internal fun provideVgwortApi(@RetrofitVgwortQualifier retrofit: Retrofit): VgwortApi {
			return retrofit.create(VgwortApi::class.java)
		}
	}
}
