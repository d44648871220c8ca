/*
 * Persists the consent identity in private shared preferences and creates it on first read.
 */
package de.qualatra.newsapp.features

import android.content.Context
import android.content.SharedPreferences

import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.log

import java.util.UUID

internal class ConsentLayerLogicStorage private constructor(prefs: SharedPreferences) : ConsentLayerStorage,
    SharedPreferences by prefs {

    companion object {
        private const val NAME = "consentlayerdata"
        private const val FIELD_AUTH_ID = "authId"

        /**
         * Lets callers build the storage from a Context as if with a constructor, while the real
         * constructor stays private.
         */
        operator fun invoke(context: Context) =
            ConsentLayerLogicStorage(context.getSharedPreferences(NAME, Context.MODE_PRIVATE))
    }

    override val authId: String
        get() = getString(FIELD_AUTH_ID, null)
            ?: UUID.randomUUID().toString().uppercase().also {
                environment.log("ConsentLayer first time loading authId, saving... $it")
                storeAuthId(it)
            }

    private fun storeAuthId(authId: String) = edit()
        .putString(FIELD_AUTH_ID, authId)
        .commit()
}
