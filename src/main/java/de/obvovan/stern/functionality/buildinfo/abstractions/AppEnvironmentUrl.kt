/*
 * Holds the content, image and user host URLs for development, staging and production.
 */
package de.obvovan.stern.functionality.buildinfo.abstractions

data class AppEnvironmentUrl(
	val devUrl: String,
	val stageUrl: String,
	val prodUrl: String,
	val devImageUrl: String,
	val stageImageUrl: String,
	val prodImageUrl: String,
	val devUserUrl: String,
	val stageUserUrl: String,
	val prodUserUrl: String,
)
