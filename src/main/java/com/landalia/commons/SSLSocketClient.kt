/*
 * Builds TLS pieces from the platform defaults: an SSL socket factory, the X509 trust manager it
 * uses and the default hostname verifier, so an OkHttp client can be configured with matching
 * parts.
 */
package com.landalia.commons

import android.util.Log
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SSLSocketClient {
    fun getSSLSocketFactory(): SSLSocketFactory {
        try {
            val sslContext = SSLContext.getInstance("TLS")
            // getTrustManager builds a new factory on each call, so this context and a caller's
            // separate getTrustManager call get distinct instances over the same default trust
            // store.
            sslContext.init(null, arrayOf<TrustManager>(getTrustManager()), SecureRandom())
            return sslContext.socketFactory
        } catch (e: Exception) {
            Log.d("getSSLSocketFactory", e.toString())
            // Failure is logged, then rethrown unchecked so callers need no checked-exception
            // handling.
            throw RuntimeException(e)
        }
    }

    // Checks certificate chains against the platform's default trust store
    fun getTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system's default CA certificates.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if no X509 trust manager is offered.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    // Checks host names with the platform's default verifier
    fun getHostnameVerifier(): HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
}
