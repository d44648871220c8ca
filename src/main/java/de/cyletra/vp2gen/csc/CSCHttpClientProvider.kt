package de.cyletra.vp2gen.csc

import okhttp3.OkHttpClient
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.decodeCertificatePem

/**
 * builds an instance of OkHttpClient that implements the CSC trust chain
 *
 * @param okHttpClient OkHttpClient to be used as a base
 */
class CSCHttpClientProvider(
    okHttpClient: OkHttpClient,
    customCertificates: List<String> = listOf()
) {

    val client: OkHttpClient

    init {
        // Custom PEM certificates are trusted alongside the platform roots; a malformed PEM throws
        // here and fails construction.
        val handshakeCertificates = HandshakeCertificates.Builder().apply {
            customCertificates.forEach {
                addTrustedCertificate(it.decodeCertificatePem())
            }
        }.addPlatformTrustedCertificates().build()

        // Keeps the base client's settings, replacing only the TLS socket factory and trust
        // manager.
        client = okHttpClient.newBuilder()
            .sslSocketFactory(
                handshakeCertificates.sslSocketFactory(),
                handshakeCertificates.trustManager
            )
            .build()
    }
}
