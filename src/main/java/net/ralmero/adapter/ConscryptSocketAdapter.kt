/*
 * Configures Conscrypt sockets through the Conscrypt API by setting session tickets and the ALPN
 * list, then reads the chosen protocol back; both calls check matchesSocket first.
 */
package net.ralmero.adapter

import javax.net.ssl.SSLSocket
import a9.ConscryptPlatform
import org.conscrypt.Conscrypt

class ConscryptSocketAdapter : SocketAdapter {

  override fun matchesSocket(sslSocket: SSLSocket): Boolean {
    return Conscrypt.isConscrypt(sslSocket)
  }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    if (matchesSocket(sslSocket)) {
      // Enable session tickets.
      Conscrypt.setUseSessionTickets(sslSocket, true)

      // Enable ALPN.
      Conscrypt.setApplicationProtocols(
        sslSocket,
        protocols.protocolStrings().toTypedArray(),
      )
    }
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return if (matchesSocket(sslSocket)) {
      // This result is returned as given, with no mapping of an empty string to null.
      Conscrypt.getApplicationProtocol(sslSocket)
    } else {
      null
    }
  }

  override val isSupported: Boolean
    get() = ConscryptPlatform.isSupported

  companion object {

    val instance: SocketFactory = ConscryptSocketFactory()
  }
}
