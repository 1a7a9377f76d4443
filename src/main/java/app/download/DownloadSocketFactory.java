/*
 * Socket factory whose sockets each request a 2048000-byte receive buffer before any connection is
 * made. Every connecting overload builds its socket through the no-argument createSocket,
 * optionally binds a local address, then connects without a timeout. On failure it closes the
 * socket before rethrowing.
 */
package app.download;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.SocketFactory;

@StabilityInferred(parameters = 1)
public final class DownloadSocketFactory extends SocketFactory {
    public static final int stabilityBits = 0;

   @Override
   public Socket createSocket() throws SocketException {
      Socket socket = new Socket();
      // Set on the unconnected socket because a receive buffer larger than 64 KB only takes effect
      // when requested before connecting; the value is a hint the system may lower.
      socket.setReceiveBufferSize(2048000);
      return socket;
   }

   // On connection failure the socket is closed and the exception is rethrown.
   @Override
   public Socket createSocket(String host, int port) throws IOException {
      Socket socket = this.createSocket();

      try {
         socket.connect(new InetSocketAddress(host, port));
      } catch (Exception e) {
         socket.close();
         throw e;
      }

      return socket;
   }

   @Override
   public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
      Socket socket = this.createSocket();

      // A failed bind or connect closes the socket, and the exception is rethrown to the
      // caller.
      try {
         // A local port of 0 lets the system choose a free port, and a null localHost binds the
         // wildcard address.
         socket.bind(new InetSocketAddress(localHost, localPort));
         socket.connect(new InetSocketAddress(host, port));
      } catch (Exception e) {
         socket.close();
         throw e;
      }

      return socket;
   }

   @Override
   public Socket createSocket(InetAddress address, int port) throws IOException {
      Socket socket = this.createSocket();

      try {
         socket.connect(new InetSocketAddress(address, port));
      } catch (Exception e) {
         socket.close();
         throw e;
      }

      return socket;
   }

   @Override
   public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
      Socket socket = this.createSocket();

      try {
         socket.bind(new InetSocketAddress(localAddress, localPort));
         socket.connect(new InetSocketAddress(address, port));
      } catch (Exception e) {
         socket.close();
         throw e;
      }

      return socket;
   }
}
