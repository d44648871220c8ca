package de.obvovan.stern.di.impl

/**
 * Hard-coded to PROD; switching stage means changing this constant and rebuilding.
 */
val appEnvironment: AppEnvironment = AppEnvironment.PROD
