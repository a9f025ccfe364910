/*
 * Contract for opening a connection for a request within a millisecond timeout, and for closing.
 */
package ads.mediation;

public interface ConnectionFactory {

  Connection createConnection(ConnectionRequest request, long timeoutMs);

  void close();
}
