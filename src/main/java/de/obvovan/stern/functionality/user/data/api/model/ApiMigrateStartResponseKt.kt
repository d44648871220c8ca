/*
 * Copies the migration reply's tid into MigrateStartToken.transactionId.
 */
package de.obvovan.stern.functionality.user.data.api.model

import de.obvovan.stern.functionality.user.entities.MigrateStartToken

internal fun ApiMigrateStartResponse.toMigrateStartToken() = MigrateStartToken(
    transactionId = tid
)
