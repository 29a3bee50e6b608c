/*
 * Chooses a socket adapter for each TLS socket and hands it the socket's TLS setup and the lookup
 * of the negotiated protocol. Certificate-chain cleaning and cleartext checks come from the
 * Android platform. create returns an instance on Android API 29 and newer, otherwise null.
 */
package app.tls

import android.annotation.SuppressLint
import android.os.Build
import android.security.NetworkSecurityPolicy
import certificates.CertificateChainCleaner
import http.Protocol
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import tlsadapters.DefaultSocketAdapter
import tlsadapters.FactorySocketAdapter
import tlsadapters.PrimaryTlsProvider
import tlsadapters.SecondaryTlsProvider
import tlsadapters.SocketAdapter
import tlsadapters.TertiaryTlsProvider
import tlsadapters.TrustManagerChainCleaner

class ProviderPlatform : Platform() {
	/**
	 * Order matters because both socket methods take the first matching adapter, so the default
	 * adapter is tried before the factory-backed ones. Adapters that are not supported are dropped
	 * once, when the platform is built.
	 */
	private val providers: List<SocketAdapter> =
		listOfNotNull(
			DefaultSocketAdapter.build(),
			FactorySocketAdapter(PrimaryTlsProvider.factory),
			FactorySocketAdapter(SecondaryTlsProvider.factory),
			FactorySocketAdapter(TertiaryTlsProvider.factory),
		).filter { it.isSupported() }

	/**
	 * Falls back to the base Platform cleaner when TrustManagerChainCleaner.build returns null.
	 */
	override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner =
		TrustManagerChainCleaner.build(trustManager) ?: super.buildCertificateChainCleaner(trustManager)

	/**
	 * Lets the first adapter that matches [sslSocket] configure it.
	 */
	override fun configureTlsSocket(
		sslSocket: SSLSocket,
		hostname: String?,
		protocols: List<Protocol>,
	) {
		// When no adapter matches, the socket is left unconfigured and no error is raised.
		providers
			.firstOrNull { it.matchesSocket(sslSocket) }
			?.configureTlsExtensions(sslSocket, hostname, protocols)
	}

	/**
	 * Uses the same first-match lookup as configureTlsSocket and returns null when nothing
	 * matches.
	 */
	override fun selectProtocol(sslSocket: SSLSocket): String? =
		providers
			.firstOrNull { it.matchesSocket(sslSocket) }
			?.getSelectedProtocol(sslSocket)

	/**
	 * The API-level lint check is suppressed because create builds this platform only when
	 * alpnSupported holds.
	 */
	@SuppressLint("NewApi")
	override fun isCleartextTrafficPermitted(hostname: String): Boolean =
		NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

	companion object {
		/** True on Android API 29 and newer. */
		private val alpnSupported: Boolean =
			Platform.isAndroid() && (Build.VERSION.SDK_INT >= 29)

		fun create(): Platform? =
			if (isSupported2()) {
				ProviderPlatform()
			} else {
				null
			}

		fun isSupported2(): Boolean = alpnSupported
	}
}
