/*
 * Keeps the old package name as a deprecated alias of the core RenewableLicense type.
 */
package de.cyletra.vp2gen.offline.model

@Deprecated(
    "Will be removed soon. Use de.cyletra.player.core.model.offline.RenewableLicense.kt " +
        "instead."
)
typealias RenewableLicense = de.cyletra.player.core.model.offline.RenewableLicense
