/*
 * Resolves the app's host URLs from BuildConfig constants. The content, user and image getters ask
 * GetEnvironmentUseCase for the current environment on every read and return the matching field of
 * one AppEnvironmentUrl built at construction. The vgwort and player getters only tell Development
 * apart from the other environments.
 */
package de.obvovan.stern.di.impl

import de.obvovan.stern.BuildConfig
import de.obvovan.stern.functionality.buildinfo.abstractions.AppEnvironmentUrl
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase
import javax.inject.Inject

/**
 * Fixed to PROD at compile time. The getters below do not read it; they take the environment from
 * GetEnvironmentUseCase.
 */
val appEnvironment: AppEnvironment = AppEnvironment.PROD

/**
 * Hosts of the app. The content, image and user hosts follow the environment chosen in the
 * developer options (the build's own environment when none is saved).
 */
class SternBuildConfigProvider @Inject constructor(
	private val environmentUseCase: GetEnvironmentUseCase,
) : BuildConfigProvider {

	override val appEnvironmentUrls: AppEnvironmentUrl = AppEnvironmentUrl(
		devUrl = BuildConfig.DEV_BASE_URL,
		stageUrl = BuildConfig.STAGE_BASE_URL,
		prodUrl = BuildConfig.PROD_BASE_URL,
		devImageUrl = BuildConfig.DEV_IMAGE_URL,
		stageImageUrl = BuildConfig.STAGE_IMAGE_URL,
		prodImageUrl = BuildConfig.PROD_IMAGE_URL,
		devUserUrl = BuildConfig.DEV_USER_URL,
		stageUserUrl = BuildConfig.STAGE_USER_URL,
		prodUserUrl = BuildConfig.PROD_USER_URL,
	)

	/**
	 * Not cached, so a change saved in the developer options applies on the next read. The when
	 * has no else, so a new EnvironmentTypes case needs a branch here and in the two getters
	 * below.
	 */
	override val baseUrl: String
		get() = when (environmentUseCase()) {
			EnvironmentTypes.Development -> appEnvironmentUrls.devUrl
			EnvironmentTypes.Staging -> appEnvironmentUrls.stageUrl
			EnvironmentTypes.Production -> appEnvironmentUrls.prodUrl
		}

	override val baseUserUrl: String
		get() = when (environmentUseCase()) {
			EnvironmentTypes.Development -> appEnvironmentUrls.devUserUrl
			EnvironmentTypes.Staging -> appEnvironmentUrls.stageUserUrl
			EnvironmentTypes.Production -> appEnvironmentUrls.prodUserUrl
		}

	override val baseImageUrl: String
		get() = when (environmentUseCase()) {
			EnvironmentTypes.Development -> appEnvironmentUrls.devImageUrl
			EnvironmentTypes.Staging -> appEnvironmentUrls.stageImageUrl
			EnvironmentTypes.Production -> appEnvironmentUrls.prodImageUrl
		}

	/**
	 * Staging and Production share one URL; only Development has its own.
	 */
	override val baseVgwortUrl: String
		get() = if (environmentUseCase() == EnvironmentTypes.Development) BuildConfig.DEV_VGWORT_URL else BuildConfig.BASE_VGWORT_URL

	/**
	 * Null for Staging and Production, so callers must handle a missing player host.
	 */
	override val basePlayerUrl: String?
		get() = if (environmentUseCase() == EnvironmentTypes.Development) BuildConfig.DEV_PLAYER_URL else null

	override val appDomain: String = BuildConfig.APP_DOMAIN

	override val baseMigrationUrl: String = BuildConfig.BASE_MIGRATION_URL
}
