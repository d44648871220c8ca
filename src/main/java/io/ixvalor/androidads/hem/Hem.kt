package io.ixvalor.androidads.hem

import android.net.Uri

import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

import io.ixvalor.androidads.util.AdaNetworkClient
import io.ixvalor.androidads.util.AdaUtil

import java.net.URL
import java.nio.charset.Charset

import kotlin.text.Charsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import timber.log.Timber

/**
 * Hashed email sender
 */
object Hem {

	private fun onSendResponse(response: String) {
		Timber.i("HemSender response: $response")
	}

	private fun onSendError(error: VolleyError) {
		Timber.e("HemSender Error", "error => $error")
	}

	private fun sendDelete(hem: String) {
		try {
			// Uri.Builder percent-encodes hem as a query value.
			val url = Uri.Builder()
				.scheme("https")
				.authority("securepubads.g.doubleclick.net")
				.appendPath("user_data_deletion")
				.appendQueryParameter("ppid", hem)
				.appendQueryParameter("iu", "6032").build().toString()
			// Blocking GET whose response body is discarded; only reaching the endpoint matters.
			URL(AdaUtil.serverUrl(url)).readText(Charsets.UTF_8)
		} catch (e: Exception) {
			// Any failure is only logged; callers of delete get no result or error.
			Timber.e("Hem delete Error", "error => $e")
		}
	}

	/**
	 * Perform a hashed email deletion request in a coroutine
	 *
	 * @param hem Hashed email to delete
	 */
	fun delete(hem: String) {
		// Runs the blocking request off the caller's thread, in a fresh scope that nothing
		// cancels.
		CoroutineScope(Dispatchers.IO).launch {
			sendDelete(hem)
		}
	}

	/**
	 * Send a request with the hashed email
	 *
	 * @param hem Hashed email
	 * @param consentString The consent string
	 * @param bundleIdentifier Bundle ID of current app
	 * @param userId User ID
	 */
	fun send(hem: String, consentString: String, bundleIdentifier: String, userId: String) {
		val url =
			"https://tr.technical-service.net/hashed_email?gdpr_consent=$consentString&gdpr=1&url=$bundleIdentifier&fptthc=$userId&hem=$hem"
		// The POST body is always an empty JSON object; all data travels in the query string.
		val jsonBody = JSONObject().toString()
		val stringRequest: StringRequest = object : StringRequest(
			Method.POST,
			AdaUtil.serverUrl(url),
			Response.Listener { response -> onSendResponse(response) },
			Response.ErrorListener { error ->
				onSendError(error)
			}
		) {
			override fun getBody(): ByteArray {
				return jsonBody.toByteArray(Charset.defaultCharset())
			}
		}

		AdaNetworkClient.doStringRequest(stringRequest)
	}
}
