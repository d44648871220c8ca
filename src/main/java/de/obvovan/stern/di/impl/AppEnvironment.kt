/*
 * The three build environments: production, staging and development.
 */
package de.obvovan.stern.di.impl

enum class AppEnvironment {
	PROD,
	STAGE,
	DEV,
}
