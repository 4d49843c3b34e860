/*
 * Sets ALPN protocol names on Bouncy Castle JSSE sockets through their own parameters object and
 * reads the chosen protocol back; configuring leaves any other socket type unchanged.
 */
package net.ralmero.adapter

import net.ralmero.platform.BouncyCastlePlatform
import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {
  override fun matchesSocket(sslSocket: SSLSocket): Boolean {
    return sslSocket is BCSSLSocket
  }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    if (matchesSocket(sslSocket)) {
      val bcSocket = sslSocket as BCSSLSocket
      val bcParameters = bcSocket.parameters
      val protocolNames = protocols.protocolStrings()
      bcParameters.applicationProtocols = protocolNames.toTypedArray()
      bcSocket.parameters = bcParameters
    }
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    // The cast needs matchesSocket to be true, and any other socket type throws ClassCastException
    // here.
    val selectedProtocol = (sslSocket as BCSSLSocket).applicationProtocol
    return when (selectedProtocol) {
      // An empty string and null both mean that no protocol was agreed.
      null, "" -> null
      else -> selectedProtocol
    }
  }

  override val isSupported: Boolean
    get() = BouncyCastlePlatform.isSupported

  companion object {
    val instance: SocketFactory = BcSocketFactory()
  }
}
