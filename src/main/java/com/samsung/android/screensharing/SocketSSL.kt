/*
 * Sets up a socket.io client's options so that both its HTTP calls and its WebSocket go through
 * one OkHttp client. That client's TLS trust comes from a key store filled by loadCertFromAsset.
 * getNameFromCert separately turns an X.509 certificate into a CertInfo holding a name and the
 * certificate's version.
 */
package com.samsung.android.screensharing

import android.content.Context
import com.samsung.android.screensharing.model.CertInfo
import com.samsung.android.screensharing.util.ASSET_CERT_FILE_NAME
import io.socket.client.IO
import okhttp3.OkHttpClient
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS for the display's signalling server: the socket trusts the CA certificate shipped in
 * assets (ASSET_CERT_FILE_NAME), and only that CA.
 */
object SocketSSL {
    fun set(context: Context, options: IO.Options) {
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // Loading with null creates an empty in-memory key store, so the asset certificate under
        // alias "ca" is its only entry.
        keyStore.load(null, null)
        keyStore.setCertificateEntry("ca", loadCertFromAsset(context))
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(keyStore)
        // The cast throws ClassCastException if the factory's first trust manager is not an
        // X509TrustManager.
        val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustManager), null)
        val client = OkHttpClient.Builder().sslSocketFactory(sslContext.socketFactory, trustManager).build()
        // Both the polling call factory and the WebSocket factory are set, so each transport the
        // socket may use carries the same TLS settings.
        options.callFactory = client
        options.webSocketFactory = client
    }

    fun loadCertFromAsset(context: Context): Certificate {
        // The use block closes the asset stream after parsing, even when generateCertificate
        // throws.
        return context.assets.open(ASSET_CERT_FILE_NAME).use {
            CertificateFactory.getInstance("X.509").generateCertificate(it)
        }
    }

    /**
     * The name is the subject's common name (the whole subject when it has none).
     */
    fun getNameFromCert(cert: X509Certificate): CertInfo {
        val subject = cert.subjectX500Principal.name
        // X500Principal.name is in RFC 2253 form, with no spaces after commas. So
        // "O=Example,CN=Display" splits into parts, and the one starting "CN=" gives "Display".
        val commonName = subject.split(",").firstOrNull { it.startsWith("CN=") }?.substringAfter("CN=")
        return CertInfo(commonName ?: subject, cert.version)
    }
}
