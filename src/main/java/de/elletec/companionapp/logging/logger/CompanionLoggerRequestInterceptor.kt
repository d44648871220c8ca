/*
 * Records each HTTP exchange that passes through OkHttp in the network logger, with the values of
 * chosen headers and query parameters masked. Before the call it captures a log-safe URL, the
 * request's metadata and its formatted headers. It then times `chain.proceed`. On success it logs
 * one record with the response headers, code and body details. On an exception it logs one record
 * with code -1 and no headers, then rethrows. The two redaction sets are volatile, so another
 * thread can assign new sets while requests run, and each `intercept` reads whatever sets are
 * current at that moment.
 */
package de.elletec.companionapp.logging.logger

import java.io.IOException
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

class CompanionLoggerRequestInterceptor(
    private val logger: CompanionLogger.Logger,
) : Interceptor {

    /**
     * Header names whose values are logged as the mask. Assign a new set to change them, because
     * the field holds a read-only set.
     */
    @Volatile var redactedHeaders = emptySet<String>()
    /**
     * Query parameter names whose values are masked in the logged URL. Unlike header names, they
     * are matched case-sensitively through `contains`.
     */
    @Volatile var redactedQueryParams = emptySet<String>()

    /**
     * Produces one "name:value" line per header, each ending in a newline, so an empty `Headers`
     * yields "". Repeated header names appear as separate lines.
     */
    private fun formatHeaders(headers: Headers): String {
        val stringBuilder = StringBuilder()
        for (i in 0 until headers.size) {
            // Header names are matched ignoring case, as HTTP reads them.
            val value = if (redactedHeaders.any { it.equals(headers.name(i), ignoreCase = true) }) "██" else headers.value(i)
            stringBuilder
                .append(headers.name(i))
                .append(':')
                .append(value)
                .append('\n')
        }
        return stringBuilder.toString()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestBody = request.body
        val method = request.method

        val originalHttpUrl = request.url
        // The URL is rebuilt only when there is something to mask. The query is cleared and every
        // parameter is re-added in its original order, so repeated names keep their positions. For
        // example, `?token=abc&page=2` with `{"token"}` becomes `token=██&page=2`, with the mask
        // percent-encoded by `addQueryParameter`.
        val redactedUrl = if (redactedQueryParams.isEmpty() || originalHttpUrl.querySize == 0) {
            originalHttpUrl.toString()
        } else {
            val newUrl = originalHttpUrl.newBuilder().query(null)
            for (i in 0 until originalHttpUrl.querySize) {
                val name = originalHttpUrl.queryParameterName(i)
                newUrl.addQueryParameter(
                    name,
                    if (redactedQueryParams.contains(name)) "██" else originalHttpUrl.queryParameterValue(i),
                )
            }
            newUrl.toString()
        }

        val connection = chain.connection()
        // `chain.connection()` is null in an application interceptor, so `protocol` can be null.
        val protocol = connection?.protocol()?.name

        val startedAt: Date = Date()
        val requestHeaders = request.headers
        val requestHost = request.url.host
        var requestContentType = ""
        var requestContentLength = -1L
        // The body's content type and length are recorded only when no explicit header carries
        // them. When a header exists, the value already appears in the headers text, and the
        // fields stay "" and -1.
        if (requestBody != null) {
            requestContentType = requestBody.contentType()?.let {
                if (requestHeaders["Content-Type"] == null) {
                    it.toString()
                } else ""
            } ?: ""
            if (requestBody.contentLength() != -1L) {
                requestContentLength = if (requestHeaders["Content-Length"] == null) {
                    requestBody.contentLength()
                } else -1L
            }
        }
        val requestHeadersValue = formatHeaders(requestHeaders)

        // The monotonic `nanoTime` measures the duration, while the `Date` values give the
        // wall-clock timestamps.
        val startNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            // Failed requests are logged without headers and with the duration in milliseconds
            logger.networkLogger.log(
                url = redactedUrl,
                host = requestHost,
                requestDate = startedAt.time,
                method = method,
                protocol = protocol,
                requestContentLength = requestContentLength,
                requestContentType = requestContentType,
                responseDate = Date().time,
                responseCode = -1,
                responseContentLength = -1L,
                responseContentType = null,
                responseMessage = null,
                error = e.message ?: e.toString(),
                duration = (System.nanoTime() - startNs).toDuration(DurationUnit.NANOSECONDS).inWholeMilliseconds,
            )
            // Rethrowing after logging means the caller sees the same exception it would without
            // this interceptor.
            throw e
        }
        val took = (System.nanoTime() - startNs).toDuration(DurationUnit.NANOSECONDS)

        val responseMessage = response.message
        val responseCode = response.code
        // -1 stands for no body or an unknown length.
        val responseContentLength = response.body?.contentLength() ?: -1L
        // Only the top-level media type is kept, for example "application" for application/json.
        // The request side logs the full string.
        val responseContentType = response.body?.contentType()?.type ?: ""
        val responseHeadersValue = formatHeaders(response.headers)

        // The duration here is in milliseconds, like the failure path's.
        logger.networkLogger.log(
            url = redactedUrl,
            host = requestHost,
            requestDate = startedAt.time,
            method = method,
            protocol = protocol,
            requestHeaders = requestHeadersValue,
            requestContentLength = requestContentLength,
            requestContentType = requestContentType,
            responseHeaders = responseHeadersValue,
            responseDate = Date().time,
            responseCode = responseCode,
            responseContentLength = responseContentLength,
            responseContentType = responseContentType,
            responseMessage = responseMessage,
            error = null,
            duration = took.inWholeMilliseconds,
        )

        return response
    }
}
