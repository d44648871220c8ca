/*
 * A sealed hierarchy of player configuration errors, each an IllegalStateException with a fixed
 * message; cases that carry no data are singleton objects.
 */
package de.cyletra.player.core.model.exception

/**
 * The private constructor lets only the subclasses nested here extend it, so a when over this type
 * can be exhaustive.
 */
sealed class PlayerConfigException private constructor(message: String?, cause: Throwable? = null) : IllegalStateException(message, cause) {
    /**
     * Open, so callers may subclass it; the field name appears twice in the message, e.g. "tenant"
     * yields "tenant is null or empty. Please provide a valid tenant...".
     */
    open class PlayerConfigIllegalConfigurationException(val field: String) : PlayerConfigException(
        "$field is null or empty. Please provide a valid $field. Contact the player team if you do not know your $field."
    )

    object PlayerConfigInitialisationException : PlayerConfigException("Video configs are not in place.")

    class PlayerConfigMissingContentTagException(val id: String?) : PlayerConfigException(
        "The media item with the id $id does not contain a ContentMediaTag."
    )

    object PlayerConfigMissingLicenseServerEncryptionTypeException : PlayerConfigException(
        "The LicenseServers encryptionType is EncryptionType.NONE."
    )

    object PlayerConfigMissingLicenseServerException : PlayerConfigException(
        "The LicenseServer of the selected manifest is null."
    )

    object PlayerConfigMissingManifestSourceException : PlayerConfigException("The sources of the manifest is empty.")
}
