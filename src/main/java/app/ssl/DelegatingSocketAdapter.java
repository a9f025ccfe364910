/*
 * Wraps a SocketAdapterFactory and creates the real adapter lazily. The first socket the factory
 * accepts makes getDelegate build an adapter and cache it in delegate, and later calls reuse that
 * adapter. getSelectedProtocol and configureTlsExtensions forward to the cached adapter; while
 * none exists, they return null or do nothing.
 */
package app.ssl;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

import app.http.ApplicationProtocol;

import ads.mediation.NullChecks;

public final class DelegatingSocketAdapter implements SocketAdapter {

  public SocketAdapter delegate;
  public final SocketAdapterFactory adapterFactory;

  public DelegatingSocketAdapter(SocketAdapterFactory socketAdapterFactory) {
    NullChecks.checkParameterNotNull(socketAdapterFactory, "socketAdapterFactory");
    adapterFactory = socketAdapterFactory;
  }

  @Override
  public boolean matchesSocket(SSLSocket sslSocket) {
    return adapterFactory.matchesSocket(sslSocket);
  }

  @Override
  public String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException {

    SocketAdapter socketAdapter = getDelegate(sslSocket);
    if (socketAdapter != null) {
      return socketAdapter.getSelectedProtocol(sslSocket);
    }
    return null;
  }

  @Override
  public boolean isSupported() {
    // Reports true even before a delegate exists.
    return true;
  }

  @Override
  public void configureTlsExtensions(
          SSLSocket sslSocket, String str, List<? extends ApplicationProtocol> list)
          throws IOException, NoSuchMethodException {

    SocketAdapter socketAdapter = getDelegate(sslSocket);
    if (socketAdapter != null) {
      socketAdapter.configureTlsExtensions(sslSocket, str, list);
    }
  }

  /**
   * Synchronized so two threads cannot both create an adapter. Once delegate is set, it is
   * returned for any socket without asking the factory again.
   */
  public final synchronized SocketAdapter getDelegate(SSLSocket sslSocket) throws NoSuchMethodException {

    if (delegate == null && adapterFactory.matchesSocket(sslSocket)) {
      delegate = adapterFactory.createSocketAdapter(sslSocket);
    }

    return delegate;
  }

  /**
   * Factory for individual socket adapters.
   */
  public interface SocketAdapterFactory {

    boolean matchesSocket(SSLSocket sslSocket);

    SocketAdapter createSocketAdapter(SSLSocket sslSocket) throws NoSuchMethodException;
  }

}
