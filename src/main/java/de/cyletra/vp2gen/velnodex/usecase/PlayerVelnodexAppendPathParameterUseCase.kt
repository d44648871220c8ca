package de.cyletra.vp2gen.velnodex.usecase

/**
 * Gives the url from which a Velnodex live session is created. Its query parameters (consent,
 * user id, client parameters) are already filled in by PlayerManifestUrlParameterReplaceUseCase
 * when the manifest is prepared, so the url is passed on as it is.
 */
class PlayerVelnodexAppendPathParameterUseCase {
    fun fillVelnodexPathParameters(url: String): String = url
}
