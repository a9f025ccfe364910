/*
 * Abstract binder-side base for AdvertisingIdService, with a NO_TRANSACTION constant of 0.
 */
package app.identifier;

import android.os.Binder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends Binder implements AdvertisingIdService, IInterface {
  public static final int NO_TRANSACTION;

  static {
    NO_TRANSACTION = 0;
  }
}
