package de.obvovan.stern.functionality.abstractions.environment

import kotlinx.coroutines.flow.Flow

/**
 * The environment chosen in the developer options, stored by its name.
 */
interface EnvironmentRepository {
    fun getEnvironment(): Flow<String?>

    suspend fun saveEnvironment(env: String)
}
