/*
 * Defines three environment name constants, exposed to Java as static fields of EnvironmentKt.
 */
@file:JvmName("EnvironmentKt")

package de.obvovan.stern.functionality.shared.utils.network.environment

const val STAGING = "stage"

const val DEVELOPMENT = "debug"

const val PRODUCTION = "prod"
