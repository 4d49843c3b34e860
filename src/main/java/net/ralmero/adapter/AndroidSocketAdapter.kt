/*
 * Configures TLS on sockets that Android's SSLSockets API supports by turning on session tickets
 * and setting the ALPN protocol names before the handshake, then reads back the negotiated
 * protocol.
 */
package net.ralmero.adapter

import android.net.ssl.SSLSockets
import java.io.IOException
import javax.net.ssl.SSLSocket

class AndroidSocketAdapter : SocketAdapter {
  override fun matchesSocket(sslSocket: SSLSocket): Boolean {
    return SSLSockets.isSupportedSocket(sslSocket)
  }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    try {
      // Enable session tickets.
      SSLSockets.setUseSessionTickets(sslSocket, true)

      // Enable ALPN.
      val sslParameters = sslSocket.sslParameters
      val protocolNames = protocols.protocolStrings()
      sslParameters.applicationProtocols = protocolNames.toTypedArray()
      sslSocket.sslParameters = sslParameters
    } catch (e: IllegalArgumentException) {
      // Platform argument failures are rethrown as IOException, so callers treat them like any
      // other connection error.
      throw IOException("Android internal error", e)
    }
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    val selectedProtocol = sslSocket.applicationProtocol
    return when (selectedProtocol) {
      // Both an empty string and null mean that no protocol was negotiated, so both map to null.
      null, "" -> null
      else -> selectedProtocol
    }
  }

  override val isSupported: Boolean
    get() = Companion.isSupported()

  companion object {
    fun isSupported(): Boolean = Android.get().isAndroidSupported()
  }
}
