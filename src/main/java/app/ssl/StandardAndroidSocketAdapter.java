/*
 * Specializes ReflectiveSocketAdapter with a constructor that hands sslSocketClass to the
 * superclass. It offers a shared AdapterFactory, built with a null ConstructorMarker, as
 * DEFAULT_FACTORY.
 */
package app.ssl;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.util.ConstructorMarker;

public final class StandardAndroidSocketAdapter extends ReflectiveSocketAdapter {

  public StandardAndroidSocketAdapter(Class<? super SSLSocket> sslSocketClass,
      Class<? super SSLSocketFactory> sslSocketFactoryClass, Class<?> paramClass)
      throws NoSuchMethodException {
    super(sslSocketClass);
  }

  public static final class AdapterFactory {

    public AdapterFactory(ConstructorMarker marker) {
    }
  }

  public static final AdapterFactory DEFAULT_FACTORY = new AdapterFactory(null);

}
