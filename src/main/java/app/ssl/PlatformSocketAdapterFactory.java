/*
 * Accepts sockets whose class name lies in packagePrefix and builds a ReflectiveSocketAdapter from
 * the socket's OpenSSLSocketImpl superclass.
 */
package app.ssl;

import javax.net.ssl.SSLSocket;

import ads.mediation.NullChecks;

import app.text.StringMatcher;

/**
 * Creates socket adapters for sockets whose class lies in the given package.
 */
public final class PlatformSocketAdapterFactory
    implements DelegatingSocketAdapter.SocketAdapterFactory {

  public final String packagePrefix;

  public PlatformSocketAdapterFactory(String packagePrefix) {
    this.packagePrefix = packagePrefix;
  }

  @Override
  public boolean matchesSocket(SSLSocket sslSocket) {
    NullChecks.checkParameterNotNull(sslSocket, "sslSocket");

    String name = sslSocket.getClass().getName();

    // The added dot keeps prefix a.b from matching class a.bc.Impl while still matching a.b.Impl.
    return StringMatcher.startsWith(name, packagePrefix + '.', false, 2);
  }

  @Override
  public SocketAdapter createSocketAdapter(SSLSocket sslSocket) throws NoSuchMethodException {
    NullChecks.checkParameterNotNull(sslSocket, "sslSocket");

    ReflectiveSocketAdapter.Companion companion = ReflectiveSocketAdapter.Companion;
    Class openSocketClass;
    // socketClass keeps the starting class for the error message while openSocketClass moves up
    // the hierarchy.
    Class socketClass = openSocketClass = sslSocket.getClass();
    // Walk up the class hierarchy to the OpenSSL socket implementation
    while (!NullChecks.areEqual(openSocketClass.getSimpleName(), "OpenSSLSocketImpl")) {
      openSocketClass = openSocketClass.getSuperclass();
      if (openSocketClass == null) {
        String message = "No OpenSSLSocketImpl superclass of socket of type " + socketClass;
        throw new AssertionError(message);
      }
    }
    NullChecks.checkNotNull(openSocketClass);
    return new ReflectiveSocketAdapter(openSocketClass);
  }


}
