package app.ssl;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

import app.http.ApplicationProtocol;

/**
 * Optional platform library functions which may not be supported on all platforms.
 */
public interface SocketAdapter {

    /**
     * Whether this adapter can be used to wrap an {@link SSLSocket}.
     */
    boolean matchesSocket(SSLSocket sslSocket);

    /**
     * Gets the selected protocol for {@code sslSocket}.
     */
    String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException;

    /**
     * Returns true, if this adapter is supported.
     */
    boolean isSupported();

    /**
     * Configures {@code sslSocket} with the given name and protocols.
     */
    void configureTlsExtensions(
            SSLSocket sslSocket, String str, List<? extends ApplicationProtocol> list)
            throws IOException, NoSuchMethodException;
}
